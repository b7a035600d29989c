package app.journey

import app.gallero.GalleroJourney
import app.journey.JourneyListItem.JourneyItem
import app.journey6.Journey
import app.journey6.Journey.CompleteJourney
import app.journey6.Journey.IncompleteJourney
import app.journey6.JourneyCompletionType
import app.journey6.JourneyType
import app.travel.IncompleteJourneysInfo
import app.util.isGreaterThan
import travel.history.CompletedMode
import travel.history.DiscountReason
import travel.history.PricingMode

/**
 * Builds the display item shared by complete and incomplete journeys. isAutomatic is true only for
 * AUTOMATIQUE, not AUTOMATIQUE_ET_MANUELLE. The ceiling counts as applied only when its amount is
 * above 0. Without a gallero trip, isGallero is false.
 */
fun Journey.toJourneyItem(galleroTrip: GalleroJourney?) = JourneyItem.CompletedJourney(
    id = id,
    isAutomatic = journeyCompletionType == JourneyCompletionType.AUTOMATIQUE,
    completedMode = when {
        // The journey type is checked first, so an incomplete journey shows as incomplete whatever
        // its completion type.
        journeyType == JourneyType.INCOMPLET -> CompletedMode.INCOMPLETE
        journeyType == JourneyType.INCOMPLET_TS -> CompletedMode.INCOMPLETE_TS
        journeyCompletionType == JourneyCompletionType.AUTOMATIQUE -> CompletedMode.RECONSTITUED
        journeyCompletionType == JourneyCompletionType.MANUELLE -> CompletedMode.COMPLETED
        journeyCompletionType == JourneyCompletionType.AUTOMATIQUE_ET_MANUELLE -> CompletedMode.COMPLETED_PLUS
        else -> CompletedMode.COMPLETE
    },
    pricingMode = pricingMode,
    discountReason = discountReason,
    isDiscountAbattu = discountReason == DiscountReason.ABATTU,
    journeyTaxReason = journeyTaxReason,
    hasJourneyTaxReason = journeyTaxReason != null,

    ceilingIsApplied = ceilingAmount.isGreaterThan(0),
    ceilingAmount = ceilingAmount,
    ceilingReason = ceilingReason,

    priceInCent = priceInCent,
    zoneMin = zoneMin,
    zoneMax = zoneMax,
    beginDate = beginDate,
    endDate = endDate,
    trips = trips,
    isRerOrMetro = pricingMode in listOf(PricingMode.RER_TRAIN, PricingMode.METRO),

    isGallero = galleroTrip?.alterable ?: false,
    galleroTrip = galleroTrip
)

/**
 * The when covers both subtypes with no else, so a new subtype must be added here. An incomplete
 * journey passes its own incompleteJourneysInfo.
 */
fun Journey.toJourneyModel(galleroTrip: GalleroJourney?=null, incompleteJourneyPrice: Int?=null): JourneyItem = when(val journey = this) {
    is CompleteJourney -> journey.toSimpleJourneyItem(galleroTrip)
    is IncompleteJourney -> journey.toIncompleteJourneyModel(incompleteJourneysInfo, galleroTrip, incompleteJourneyPrice)
}

fun CompleteJourney.toSimpleJourneyItem(galleroTrip: GalleroJourney?) =
    toJourneyItem(galleroTrip)

/**
 * The shared fields come from toJourneyItem. The price is taken from the caller and stays null
 * unless given.
 */
fun IncompleteJourney.toIncompleteJourneyModel(incompleteJourneysInfo: IncompleteJourneysInfo?,
                                               galleroTrip: GalleroJourney?,
                                               incompleteJourneyPrice: Int?): JourneyItem.IncompleteJourney =
    JourneyItem.IncompleteJourney(
        complete = toJourneyItem(galleroTrip),
        hasIncompleteJourneysInfo = incompleteJourneysInfo != null,
        transportMode = incompleteJourneysInfo?.transportMode!!,
        validationType = incompleteJourneysInfo?.validationType,
        beginStationLabel = incompleteJourneysInfo?.beginStationLabel,
        endStationLabel = incompleteJourneysInfo?.endStationLabel,
        endDate = incompleteJourneysInfo?.endDate,
        beginDate = incompleteJourneysInfo?.beginDate,
        price = incompleteJourneyPrice
    )
