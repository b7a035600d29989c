/*
 * Renders one journey's timeline as a vertical column for PDF output. Each timeline element is
 * dispatched by its runtime type to a matching item composable, always with isPdfDisplay set to
 * true. One remembered PdfStepListener is shared by every item that accepts a listener. The
 * journey-wide timelineSize is passed to most step items as intermediateStopsSize. Operator-backed
 * steps resolve their brand from appNetworkManager.network.brands before rendering, while header,
 * alert, action, ad, footer and banner elements, plus any type no branch matches, produce no
 * output.
 */
package roadmap.pdf.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import attendance.AttendanceInterop

import banners.InfoBanner
import banners.PromoBanner

import com.calberio.instantbase.model.trip.results.step.FlexTransportStep
import com.calberio.instantbase.model.trip.results.step.LineTransportStep
import com.calberio.instantbase.model.trip.results.step.ServiceTransportStep
import com.calberio.model.core.data.network.AppNetworkManager

import dimens.Spacing
import dimens.medium

import items.BikeParkItem
import items.BikeSharingItem
import items.CarRentalItem
import items.CarStepItem
import items.FreeFloatingItem
import items.KickScooterItem
import items.ParkingItem
import items.PlaceItem
import items.RailStationItem
import items.RoadMapPdfFlexTripItem
import items.SecureBikeParkItem
import items.TaxiItem
import items.TransportStepItem
import items.TrottinetteItem
import items.WalkStepItem

import journey.RoadMapPdfJourneyItem

import separators.DayChange
import separators.DayChangeItem
import separators.HorizontalWalkingItem
import separators.WalkingSeparator

import state.PdfStepListener
import state.RoadMapPdfState

import app.trip.steps.BikeParkStep
import steps.BikeSharingStep
import app.trip.steps.CarRentalStep
import steps.CarStep
import steps.FreeFloatingStep
import steps.KickScooterStep
import app.trip.steps.ParkingStep
import steps.PlaceStep
import steps.RailStationStep
import app.trip.steps.SecureBikeParkStep
import steps.TaxiStep
import steps.TrottinetteStep
import app.trip.steps.WalkStep

import timeline.TimelineActions
import timeline.TimelineAd
import timeline.TimelineAlert
import timeline.TimelineFooter
import timeline.TimelineHeader
import timeline.TimelineJourney

/**
 * Draws nothing beyond what the step items draw, apart from the top padding given to a walking
 * separator at index 0. The column adds no spacing of its own between items.
 */
@Composable
fun RoadMapPdfTimeline(
    journeyState: RoadMapPdfState.Journey,
    attendanceInterop: AttendanceInterop,
    appNetworkManager: AppNetworkManager,
    modifier: Modifier = Modifier
) {
    // Remembered so the same listener instance survives recomposition and is handed to every step
    // item in the loop. Creating it inline would give each recomposition a fresh listener.
    val listener = remember { PdfStepListener() }
    // Read once for the whole journey, so every item gets the same intermediateStopsSize rather
    // than a per-step stop count.
    val timelineSize = journeyState.timelineSize

    // fillMaxWidth is chained after the caller's modifier, so the column always spans the
    // available width whatever the caller passes.
    Column(modifier = modifier.fillMaxWidth()) {
        // Each item's position is its index minus one, so the element at index 0 gets -1 and the
        // element at index 3 gets 2. Only step items receive this value; separators, day changes
        // and journey items ignore it.
        journeyState.timeline.forEachIndexed { index, timelineStep ->
            val position = index - 1

            // Branches are tested top to bottom and the first match wins, so the skipped types
            // listed first never reach a step branch. An element of any type not listed falls
            // through to the empty else branch.
            when (timelineStep) {
                is TimelineHeader, is TimelineAlert, is TimelineActions, is TimelineAd, is TimelineFooter, is InfoBanner, is PromoBanner -> {
                    /* nothing to do */
                }
                is WalkingSeparator -> {
                    // Only the first item gets a top spacing
                    val itemModifier = when (index) {
                        0 -> Modifier.padding(top = Spacing.scale.medium)
                        else -> Modifier
                    }
                    // Uses the horizontal walking item with no step data, so every separator looks
                    // the same except for the padding chosen above.
                    HorizontalWalkingItem(modifier = itemModifier)
                }
                is DayChange -> {
                    // Takes only the day change itself, with no listener, position or size.
                    DayChangeItem(
                        dayChange = timelineStep
                    )
                }
                is WalkStep -> {
                    // Passes the shared listener as attendanceListener together with the shifted
                    // position and the journey-wide size.
                    WalkStepItem(
                        step = timelineStep,
                        attendanceListener = listener,
                        position = position,
                        intermediateStopsSize = timelineSize,
                        isPdfDisplay = true
                    )
                }
                is PlaceStep -> {
                    // Place items get no position or size, an empty stop list and no divider. This
                    // is the only item that receives attendanceInterop directly.
                    PlaceItem(
                        step = timelineStep,
                        intermediateStops = emptyList(),
                        showDivider = false,
                        listener = listener,
                        attendanceInterop = attendanceInterop,
                        isPdfDisplay = true
                    )
                }
                is CarStep -> {
                    CarStepItem(
                        step = timelineStep,
                        attendanceListener = listener,
                        position = position,
                        intermediateStopsSize = timelineSize,
                        isPdfDisplay = true
                    )
                }
                is LineTransportStep -> {
                    // Line transport steps pass position under the parameter name index rather
                    // than position.
                    TransportStepItem(
                        step = timelineStep,
                        attendanceListener = listener,
                        index = position,
                        intermediateStopsSize = timelineSize,
                        isPdfDisplay = true
                    )
                }
                is ServiceTransportStep -> {
                    // Service transport steps use the same item with identical arguments to line
                    // transport steps. Only the static type of the step differs.
                    TransportStepItem(
                        step = timelineStep,
                        attendanceListener = listener,
                        index = position,
                        intermediateStopsSize = timelineSize,
                        isPdfDisplay = true
                    )
                }
                is TimelineJourney -> {
                    // Receives only the journey element, with no listener or position.
                    RoadMapPdfJourneyItem(step = timelineStep)
                }
                is TaxiStep -> {
                    // No step data is passed, so every taxi step renders identically regardless of
                    // its content.
                    TaxiItem(isPdfDisplay = true)
                }
                is BikeSharingStep -> {
                    // Keyed on operatorId, so the map lookup reruns only when that id changes.
                    // getOrDefault with null yields a null operator when the id has no brand
                    // entry, and the item still renders with that null.
                    val operator = remember(timelineStep.operatorId) {
                        appNetworkManager.network.brands.getOrDefault(timelineStep.operatorId, null)
                    }
                    BikeSharingItem(
                        step = timelineStep,
                        operator = operator,
                        listener = listener,
                        position = position,
                        intermediateStopsSize = timelineSize,
                        isPdfDisplay = true
                    )
                }
                is TrottinetteStep -> {
                    // Same operatorId-keyed brand lookup as bike sharing, and an unknown id
                    // likewise yields a null operator.
                    val operator = remember(timelineStep.operatorId) {
                        appNetworkManager.network.brands.getOrDefault(timelineStep.operatorId, null)
                    }
                    TrottinetteItem(
                        step = timelineStep,
                        operator = operator,
                        listener = listener,
                        position = position,
                        intermediateStopsSize = timelineSize,
                        isPdfDisplay = true
                    )
                }
                is BikeParkStep -> {
                    // True only when the journey shows a footer and is not the last one. For
                    // example, showFooter = true and isLast = false gives true, while isLast =
                    // true gives false whatever showFooter is.
                    val footerDivider = journeyState.journey.showFooter && !journeyState.journey.isLast
                    val operator = remember(timelineStep.operatorId) {
                        appNetworkManager.network.brands.getOrDefault(timelineStep.operatorId, null)
                    }
                    // This is the only step item that receives footerDivider.
                    BikeParkItem(
                        bikePark = timelineStep,
                        operator = operator,
                        listener = listener,
                        position = position,
                        intermediateStopsSize = timelineSize,
                        footerDivider = footerDivider,
                        isPdfDisplay = true
                    )
                }
                is RailStationStep -> {
                    // Unlike the other operator lookups, rail stations use the step's label as the
                    // brand key. A label with no matching brand gives a null operator.
                    val operator = remember(timelineStep.label) {
                        appNetworkManager.network.brands.getOrDefault(timelineStep.label, null)
                    }
                    RailStationItem(
                        railStation = timelineStep,
                        operator = operator,
                        listener = listener,
                        position = position,
                        intermediateStopsSize = timelineSize,
                        isPdfDisplay = true
                    )
                }
                is CarRentalStep -> {
                    // Same operatorId-keyed lookup, so a missing brand gives a null operator.
                    val operator = remember(timelineStep.operatorId) {
                        appNetworkManager.network.brands.getOrDefault(timelineStep.operatorId, null)
                    }
                    CarRentalItem(
                        step = timelineStep,
                        operator = operator,
                        listener = listener,
                        position = position,
                        intermediateStopsSize = timelineSize,
                        isPdfDisplay = true
                    )
                }
                is FreeFloatingStep -> {
                    // Same operatorId-keyed lookup, so a missing brand gives a null operator.
                    val operator = remember(timelineStep.operatorId) {
                        appNetworkManager.network.brands.getOrDefault(timelineStep.operatorId, null)
                    }
                    FreeFloatingItem(
                        step = timelineStep,
                        operator = operator,
                        listener = listener,
                        position = position,
                        intermediateStopsSize = timelineSize,
                        isPdfDisplay = true
                    )
                }
                is KickScooterStep -> {
                    // Same operatorId-keyed lookup, so a missing brand gives a null operator.
                    val operator = remember(timelineStep.operatorId) {
                        appNetworkManager.network.brands.getOrDefault(timelineStep.operatorId, null)
                    }
                    KickScooterItem(
                        step = timelineStep,
                        operator = operator,
                        listener = listener,
                        position = position,
                        intermediateStopsSize = timelineSize,
                        isPdfDisplay = true
                    )
                }
                is SecureBikeParkStep -> {
                    // Same operatorId-keyed lookup, so a missing brand gives a null operator.
                    val operator = remember(timelineStep.operatorId) {
                        appNetworkManager.network.brands.getOrDefault(timelineStep.operatorId, null)
                    }
                    SecureBikeParkItem(
                        secureBikePark = timelineStep,
                        operator = operator,
                        listener = listener,
                        position = position,
                        intermediateStopsSize = timelineSize,
                        isPdfDisplay = true
                    )
                }
                is ParkingStep -> {
                    // Parking steps get no operator, position or size; only the step and the
                    // shared listener are passed.
                    ParkingItem(
                        step = timelineStep,
                        listener = listener,
                        isPdfDisplay = true
                    )
                }
                is FlexTransportStep -> {
                    // Flex transport steps use a PDF-specific item that takes the step as
                    // transportStep, with the shared listener, the shifted position and the
                    // journey-wide size.
                    RoadMapPdfFlexTripItem(
                        transportStep = timelineStep,
                        listener = listener,
                        position = position,
                        intermediateStopsSize = timelineSize,
                        isPdfDisplay = true
                    )
                }
                else -> {
                    /* nothing to do */
                }
            }
        }
    }
}
