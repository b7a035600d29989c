/*
 * Lays out a walk step of the road map in Compose, reading what to show from WalkStep and sending
 * taps to TripStepListener. Inside the card, an optional via line, the distance and duration row
 * and an optional map link are stacked top to bottom. The distance row becomes an expandable list
 * of indications when the step has any.
 */
package roadmap.steps

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources6.BikeResIds
import app.resources6.StringIds2
import app.indications.indicationIcon
import app.journey.paths.indicationText
import app.line3.Selector
import app.line3.TransportMode
import app.pdf.components.pdfBorder
import app.roadmap.timeline.dashedTimeline
import app.textstyles.thenIf
import app.trip.state.IntermediateStep
import app.trip.state.TripStepListener
import app.trip.steps.WalkStep
import design.compose.common.AppCard
import roadmap.components.RoadMapSeeStepOnMap
import roadmap.components.RoadMapExpandableDistanceAndDuration
import roadmap.components.RoadMapIntermediateStep
import roadmap.components.RoadMapStartHeaderTitle
import roadmap.components.RoadMapStepVia
import roadmap.components.StepDistanceAndDuration
import roadmap.components.openCalvaDexButton

/**
 * Draws a walk step as a dashed timeline column holding the start header and a card. When expanded
 * is true, the guidance button, the indications toggle and the map link are left out, and the card
 * gets a PDF border.
 */
@Composable
fun RoadMapWalkStep(
    step: WalkStep,
    listener: TripStepListener,
    iconRes: Int,
    textRes: Int,
    modifier: Modifier = Modifier,
    expanded: Boolean = false
) {
    Row(modifier) {
        Column(
            Modifier
                .weight(1.0f)
                .dashedTimeline(BikeResIds.timelineColor)
                .padding(end = resolveSpacing(SpacingTokens.regular))
        ) {
            val previous = step.getPreviousTransportOrNull()
            // The start header appears only when walking opens the trip or follows a bike-sharing
            // station; if the previous transport is, for example, a typed selector of another
            // mode, or is not a Selector.Typed at all, the header is skipped.
            if (previous == null || (previous as? Selector.Typed)?.getMode() == TransportMode.BIKESHARINGSTATION) {
                RoadMapStartHeaderTitle(step)
            }
            AppCard(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = resolveSpacing(SpacingTokens.compact))
                    .thenIf(expanded, Modifier.pdfBorder())
            ) {
                Column(Modifier.padding(horizontal = resolveSpacing(SpacingTokens.regular))) {
                    val via = step.via
                    // A via is drawn either here, above the distance row with top padding, or
                    // after it with bottom padding, depending on isAtStart, so it never appears
                    // twice.
                    if (via != null && via.isAtStart()) {
                        RoadMapStepVia(step.via, Modifier.padding(top = resolveSpacing(SpacingTokens.regular)))
                    }
                    // Trailing content of the distance row; hidden while the step is expanded.
                    val distanceContent: @Composable (Modifier) -> Unit = { contentModifier ->
                        if (!expanded) {
                            openCalvaDexButton(iconRes, textRes, contentModifier) {
                                // Hands the whole step to the listener, which decides what the
                                // button opens.
                                listener.onCalvaDexClick(step)
                            }
                        }
                    }
                    // Indications become an expandable section only outside the expanded layout; a
                    // step without indications, or any expanded step, gets the fixed distance and
                    // duration row.
                    if (step.hasIndications() && !expanded) {
                        RoadMapExpandableDistanceAndDuration(
                            step,
                            expandedContent = {
                                val intermediateSteps = remember(step.indications) {
                                    step.indications.map { indication ->
                                        IntermediateStep(indicationIcon(indication), indicationText(indication))
                                    }
                                }
                                Column {
                                    for (intermediateStep in intermediateSteps) {
                                        RoadMapIntermediateStep(intermediateStep)
                                    }
                                    // Adds space below the last intermediate step so the list does
                                    // not touch the card edge.
                                    Spacer(Modifier.height(resolveSpacing(SpacingTokens.regular)))
                                }
                            },
                            labelRes = StringIds2.indicationsTitle,
                            trailingContent = distanceContent
                        )
                    } else {
                        StepDistanceAndDuration(step) { distanceContent(Modifier) }
                    }
                    val bottomVia = step.via
                    if (bottomVia != null && !bottomVia.isAtStart()) {
                        RoadMapStepVia(step.via, Modifier.padding(bottom = resolveSpacing(SpacingTokens.regular)))
                    }
                    // The map link needs a transport on at least one side of the walk, the step
                    // must report canShowOnMap, and the layout must not be expanded; a walk with
                    // no neighbouring transport never shows it.
                    if ((step.getPreviousTransportOrNull() != null || step.getNextTransportOrNull() != null) &&
                        step.canShowOnMap() && !expanded
                    ) {
                        RoadMapSeeStepOnMap(onClick = { listener.onSeeStepOnMapClick(step) })
                    }
                }
            }
        }
    }
}
