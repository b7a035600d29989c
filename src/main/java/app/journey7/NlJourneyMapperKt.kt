/*
 * Converts one raw journey response into a Journey model by parsing enum names, numeric strings
 * and timestamps. When incomplete-journey info is given, it builds a full journey and wraps it in
 * Journey.Incomplete; otherwise it returns the full journey directly. A missing required field or
 * an unparsable value throws.
 */
package app.journey7

import app.incompletejourneys.IncompleteJourneysInfo
import app.journey6.Journey
import app.journey6.JourneyCompletionType
import app.util.parseDate
import travel.history.JourneyTaxReason

/**
 * ceiling supplies ceilingAmount and ceilingReason only. contestState feeds trip building, and
 * isGallero is true only when contestState is non-null and its alterable is true.
 */
fun NlJourneyResponse.toJourneyModel(
    ceiling: OutstandingsCeilingResponse?,
    incompleteJourneys: IncompleteJourneysInfo?,
    contestState: GalleroJourneyResponse?
): Journey {
    if (incompleteJourneys != null) {
        // In this branch endDate is required and the transport type is resolved with no station. A
        // missing endDate throws NullPointerException, as does a missing reference, journeyType,
        // discountReason, pricingMode or beginDate. enumValueOf throws IllegalArgumentException on
        // an unknown name, and toInt throws NumberFormatException on a non-numeric amount or zone;
        // a null journeyAmount becomes 0 cents.
        val completeJourney = Journey.All(
            id = reference!!,
            journeyCompletionType = journeyCompletionType?.let { enumValueOf<JourneyCompletionType>(it) },
            journeyType = enumValueOf(journeyType!!),
            pricingMode = pricingMode?.let { it.toTransportType(null) }!!,
            discountReason = enumValueOf(discountReason!!),
            journeyTaxReason = journeyTaxReason?.let { enumValueOf<JourneyTaxReason>(it) },
            ceilingAmount = ceiling?.totalAmount,
            ceilingReason = ceiling?.discountReason,
            priceInCent = journeyAmount?.toInt() ?: 0,
            zoneMin = journeyZoneMin?.toInt(),
            zoneMax = journeyZoneMax?.toInt(),
            beginDate = beginDate?.let { it.parseDate("yyyy-MM-dd'T'HH:mm:ss") }!!,
            endDate = endDate?.let { it.parseDate("yyyy-MM-dd'T'HH:mm:ss") }!!,
            trips = travels.buildTrips(
                contestState,
                journeyType,
                journeyCompletionType
            ),
            isGallero = contestState?.alterable == true
        )
        // The wrapper keeps the incomplete-journey info beside an inner journey built with the
        // same fields as a complete one.
        return Journey.Incomplete(
            journey = completeJourney,
            incompleteJourneysInfo = incompleteJourneys
        )
    } else {
        // A complete journey may lack an end date. Its transport type uses the begin station of
        // the last travel, which is the latest once the caller has sorted them.
        return Journey.All(
            id = reference!!,
            journeyCompletionType = journeyCompletionType?.let { enumValueOf<JourneyCompletionType>(it) },
            journeyType = enumValueOf(journeyType!!),
            pricingMode = pricingMode?.let { it.toTransportType(travels.lastOrNull()?.beginStation) }!!,
            discountReason = enumValueOf(discountReason!!),
            journeyTaxReason = journeyTaxReason?.let { enumValueOf<JourneyTaxReason>(it) },
            ceilingAmount = ceiling?.totalAmount,
            ceilingReason = ceiling?.discountReason,
            priceInCent = journeyAmount?.toInt() ?: 0,
            zoneMin = journeyZoneMin?.toInt(),
            zoneMax = journeyZoneMax?.toInt(),
            beginDate = beginDate?.let { it.parseDate("yyyy-MM-dd'T'HH:mm:ss") }!!,
            endDate = endDate?.let { it.parseDate("yyyy-MM-dd'T'HH:mm:ss") },
            trips = travels.buildTrips(
                contestState,
                journeyType,
                journeyCompletionType
            ),
            isGallero = contestState?.alterable == true
        )
    }
}
