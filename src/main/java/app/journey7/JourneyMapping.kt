/*
 * Turns a list of TravelResponse items into TravelRecord entries. buildTrips walks the list by
 * position. For each item, toTrip picks an incomplete or complete record through
 * resolveJourneyType and fills it with parsed dates and a PricingMode from toTransportType. The
 * two journey strings are shared by every item, so all records of one list get the same
 * CompletedMode. Each record carries its neighbours, built by the same toTrip call but without an
 * id or neighbours of their own.
 */
package app.journey7

import logging.Logger2
import app.util.parseDate
import travel.history.CompletedMode
import travel.history.PricingMode
import travel.history.TravelRecord

fun resolveJourneyType(
    journeyType: String?,
    journeyCompletionType: String?
) : CompletedMode {
    // journeyType is tested before journeyCompletionType, so "INCOMPLET" gives INCOMPLETE whatever
    // the completion value is; every match is exact and case-sensitive.
    when {
    journeyType == "INCOMPLET" -> return CompletedMode.INCOMPLETE
    journeyType == "INCOMPLET_TS" -> return CompletedMode.INCOMPLETE_TS
        (journeyCompletionType == "AUTOMATIQUE") -> return CompletedMode.RECONSTITUED
        (journeyCompletionType == "MANUELLE") -> return CompletedMode.COMPLETED
        (journeyCompletionType == "AUTOMATIQUE_ET_MANUELLE") -> return CompletedMode.COMPLETED_PLUS
    else -> CompletedMode.COMPLETE
    }
    // Any other pair, two nulls included, ends here as COMPLETE.
    return CompletedMode.COMPLETE
}

fun List<TravelResponse>.buildTrips(
    contestState: GalleroJourneyResponse?,
    journeyType: String?,
    journeyCompletionType: String?,
): List<TravelRecord> {
    // An item whose mapping throws is logged and dropped, so the result can be shorter than the
    // list and later records no longer line up with their input positions.
    return mapIndexedNotNull { idx, travel ->
        var riderJourneyStep: TravelRecord? = null
        try {
            // The id is taken by position from contestState and is null when that list is absent
            // or shorter. For size 3 at idx 0, firstStation is true and lastStation false. The
            // next neighbour is item 1, with both its flags false. The previous one is
            // getOrNull(-1), which is null.
            riderJourneyStep = travel.toTrip(
                contestState?.travels?.getOrNull(idx)?.id,
                idx == 0, idx == size - 1,
                size,
                getOrNull(idx + 1)?.toTrip(null, idx + 1 == 0, idx + 1 == size - 1, size,
                    null, null, journeyType, journeyCompletionType),
                getOrNull(idx - 1)?.toTrip(null, idx - 1 == 0, idx - 1 == size - 1, size,
                    null, null, journeyType, journeyCompletionType),
                journeyType,
                journeyCompletionType,
            )
        } catch (e: Exception) {
            Logger2.error(e)
        }
        riderJourneyStep
    }
}

fun TravelResponse.toTrip(
    id: Int?,
    firstStation: Boolean,
    lastStation: Boolean,
    itemCount: Int,
    nextTrip: TravelRecord?,
    previousTrip: TravelRecord?,
    journeyType: String?,
    journeyCompletionType: String?,
): TravelRecord {

    val type = resolveJourneyType(journeyType, journeyCompletionType)

    // Only INCOMPLETE builds an IncompleteRecord; INCOMPLETE_TS and every other mode build a
    // CompleteRecord with the same fields.
    return when (type) {
        CompletedMode.INCOMPLETE -> {
            TravelRecord.IncompleteRecord(
                recordId = id,
                beginDate = beginDate?.parseDate("yyyy-MM-dd'T'HH:mm:ss"),
                endDate = endDate?.parseDate("yyyy-MM-dd'T'HH:mm:ss"),
                pricingMode = pricingMode?.toTransportType(beginStation),
                journeyType = type,
                beginStationLabel = beginStation,
                endStationLabel = endStation,
                firstStation = firstStation,
                isLastStation = lastStation,
                itemCount = itemCount,
                previousTrip = previousTrip,
                nextTrip = nextTrip
            )
        }
        else -> TravelRecord.CompleteRecord(
            recordId = id,
            beginDate = beginDate?.parseDate("yyyy-MM-dd'T'HH:mm:ss"),
            endDate = endDate?.parseDate("yyyy-MM-dd'T'HH:mm:ss"),
            pricingMode = pricingMode?.toTransportType(beginStation),
            journeyType = type,
            beginStationLabel = beginStation,
            endStationLabel = endStation,
            firstStation = firstStation,
            isLastStation = lastStation,
            itemCount = itemCount,
            previousTrip = previousTrip,
            nextTrip = nextTrip
        )
    }

}


/**
 * A null receiver or an unknown code gives UNDEFINED_INCOMPLET.
 */
fun String?.toTransportType(stationName : String?): PricingMode {
    return when (this) {
        "RESEAU_DE_SURFACE_ORDINAIRE" -> PricingMode.BUS_TRAM
        "RESEAU_DE_SURFACE_LONGUE_DISTANCE" -> PricingMode.BUS_TRAM_LONGUE_DISTANCE
        "FER" -> PricingMode.RER_TRAIN
        "METRO" -> {
            // The prefix test ignores case, so a METRO item whose station label begins with
            // "FUNICULAIRE" maps to the funicular mode; a null station gives METRO.
            if (stationName?.startsWith("funiculaire", true) == true) PricingMode.FINUCULAIRE_MONTMARTE
            else PricingMode.METRO
        }
        "ORLYBUS" -> PricingMode.ORLY_BUS
        "ROISSYBUS" -> PricingMode.ROISSY_BUS
        else -> PricingMode.UNDEFINED_INCOMPLET
    }
}
