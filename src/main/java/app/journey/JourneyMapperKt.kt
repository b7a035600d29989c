/*
 * Turns journey records into JourneyItem display models. toJourneyModel picks a path by the
 * journey's subtype, and every path ends in toJourneyItem, which derives the display flags and the
 * completion mode. The incomplete path wraps that item with the known validation data and a price
 * passed in separately. The optional gallero trip is passed down unchanged to toJourneyItem.
 */
package app.journey

import app.gallero.GalleroJourney
import app.journey.JourneyListItem.JourneyItem
import app.journey6.Journey
import app.journey6.Journey.All as CompleteJourney
import app.journey6.Journey.Incomplete as IncompleteJourney
import app.journey6.JourneyCompletionType
import app.journey6.JourneyType
import app.incompletejourneys.IncompleteJourneysInfo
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
    isReconstitued = journeyCompletionType == JourneyCompletionType.AUTOMATIQUE,
    completedMode = when {
        // The branches run in order, so the journey type wins over the completion type: an
        // INCOMPLET journey completed AUTOMATIQUE still maps to INCOMPLETE, not RECONSTITUED.
        journeyType == JourneyType.INCOMPLET -> CompletedMode.INCOMPLETE
        journeyType == JourneyType.INCOMPLET_TS -> CompletedMode.INCOMPLETE_TS
        journeyCompletionType == JourneyCompletionType.AUTOMATIQUE -> CompletedMode.RECONSTITUED
        journeyCompletionType == JourneyCompletionType.MANUELLE -> CompletedMode.COMPLETED
        // A completion type matching none of these, including null, falls through to COMPLETE.
        journeyCompletionType == JourneyCompletionType.AUTOMATIQUE_ET_MANUELLE -> CompletedMode.COMPLETED_PLUS
        else -> CompletedMode.COMPLETE
    },
    pricingMode = pricingMode,
    discountReason = discountReason,
    isTaxAllowance = discountReason == DiscountReason.ABATTU,
    journeyTaxReason = journeyTaxReason,
    hasSupplement = journeyTaxReason != null,

    hasCeiling = ceilingAmount.isGreaterThan(0),
    ceilingAmount = ceilingAmount,
    ceilingReason = ceilingReason,

    priceInCent = priceInCent,
    zoneMin = zoneMin,
    zoneMax = zoneMax,
    beginDate = beginDate,
    endDate = endDate,
    trips = trips,
    isTrainRide = pricingMode in listOf(PricingMode.RER_TRAIN, PricingMode.METRO),

    isGallero = galleroTrip?.alterable ?: false,
    galleroTrips = galleroTrip
)

/**
 * Incomplete journeys read incompleteJourneysInfo from themselves; subtypes other than All and
 * Incomplete get the shared item directly, like complete ones.
 */
fun Journey.toJourneyModel(galleroTrip: GalleroJourney?=null, incompleteJourneyPrice: Int?=null): JourneyItem = when(val journey = this) {
    is CompleteJourney -> journey.toSimpleJourneyItem(galleroTrip)
    is IncompleteJourney -> journey.toIncompleteJourneyModel(incompleteJourneysInfo, galleroTrip, incompleteJourneyPrice)
    else -> toJourneyItem(galleroTrip)
}

/**
 * Complete journeys add nothing to the shared item.
 */
fun CompleteJourney.toSimpleJourneyItem(galleroTrip: GalleroJourney?) =
    toJourneyItem(galleroTrip)

/**
 * Requires non-null info whose known fields and completionLimitDate are all set, or a !! throws
 * NullPointerException. The outer priceInCent is the given incompleteJourneyPrice, which may be
 * null; the nested journey keeps its own price.
 */
fun IncompleteJourney.toIncompleteJourneyModel(incompleteJourneysInfo: IncompleteJourneysInfo?,
                                               galleroTrip: GalleroJourney?,
                                               incompleteJourneyPrice: Int?): JourneyItem.IncompleteJourney =
    JourneyItem.IncompleteJourney(
        journey = toJourneyItem(galleroTrip),
        isCompletable = incompleteJourneysInfo?.isCompletable == true,
        knownTransportMode = incompleteJourneysInfo?.knownTransportMode!!,
        knownValidationType = incompleteJourneysInfo.knownValidationType!!,
        knownValidationLocalisationId = incompleteJourneysInfo.knownValidationLocalisationId!!,
        knownValidationLocalisationLabel = incompleteJourneysInfo.knownValidationLocalisationLabel!!,
        knownValidationDate = incompleteJourneysInfo.knownValidationDate!!,
        completionLimitDate = incompleteJourneysInfo.completionLimitDate!!,
        priceInCent = incompleteJourneyPrice
    )
