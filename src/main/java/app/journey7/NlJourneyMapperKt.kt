package app.journey7

import app.incompletejourneys.IncompleteJourneysInfo
import app.journey6.Journey
import app.util.parseDate

/**
 * Throws if reference, journeyType, discountReason, pricingMode or beginDate is null, if an enum
 * name is unknown, or if an amount or zone is not an integer. The list mapper catches this.
 */
fun NlJourneyResponse.toJourneyModel(
    ceiling: OutstandingsCeilingResponse?,
    incompleteJourneys: IncompleteJourneysInfo?,
    contestState: GalleroJourneyResponse?
): Journey {
    // The incomplete form also requires endDate, and resolves the transport type without a travel
    // category.
    if (incompleteJourneys != null) {
        val completeJourney = Journey.CompleteJourney(
            reference = reference!!,
            journeyCompletionType = journeyCompletionType?.let { enumValueOf(it) },
            journeyType = enumValueOf(journeyType!!),
            pricingMode = pricingMode?.let { toTransportType(it, null) }!!,
            discountReason = enumValueOf(discountReason!!),
            journeyTaxReason = journeyTaxReason?.let { enumValueOf(it) },
            discountAmount = ceiling?.totalAmount,
            discountReason2 = ceiling?.discountReason,
            price = journeyAmount?.toInt() ?: 0,
            journeyZoneMin = journeyZoneMin?.toInt(),
            journeyZoneMax = journeyZoneMax?.toInt(),
            beginDate = beginDate?.let { parseDate(it, "yyyy-MM-dd'T'HH:mm:ss") }!!,
            endDate = endDate?.let { parseDate(it, "yyyy-MM-dd'T'HH:mm:ss") }!!,
            travels = buildTrips(
                travels,
                contestState,
                journeyType,
                journeyCompletionType
            ),
            isGallero = contestState?.alterable == true
        )
        return Journey.IncompleteJourney(
            completeJourney = completeJourney,
            incompleteJourneysInfos = incompleteJourneys
        )
    } else {
        // A complete journey may lack an end date. Its transport type uses the category of the
        // last travel, which is the latest once the caller has sorted them.
        return Journey.CompleteJourney(
            reference = reference!!,
            journeyCompletionType = journeyCompletionType?.let { enumValueOf(it) },
            journeyType = enumValueOf(journeyType!!),
            pricingMode = pricingMode?.let { toTransportType(it, travels.lastOrNull()?.category) }!!,
            discountReason = enumValueOf(discountReason!!),
            journeyTaxReason = journeyTaxReason?.let { enumValueOf(it) },
            discountAmount = ceiling?.totalAmount,
            discountReason2 = ceiling?.discountReason,
            price = journeyAmount?.toInt() ?: 0,
            journeyZoneMin = journeyZoneMin?.toInt(),
            journeyZoneMax = journeyZoneMax?.toInt(),
            beginDate = beginDate?.let { parseDate(it, "yyyy-MM-dd'T'HH:mm:ss") }!!,
            endDate = endDate?.let { parseDate(it, "yyyy-MM-dd'T'HH:mm:ss") },
            travels = buildTrips(
                travels,
                contestState,
                journeyType,
                journeyCompletionType
            ),
            isGallero = contestState?.alterable == true
        )
    }
}
