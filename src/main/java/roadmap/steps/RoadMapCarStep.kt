/*
 * Renders one car leg of a trip roadmap: a header, then a card with the mode title, an optional
 * action row, line-colored distance and duration (expandable into turn-by-turn indications), a
 * duration label and disruptions. All content is read from the TrafficStep, and taps go back
 * through the TripStepListener as a selected step or a selected action. When isLast is set, the
 * card gets the pdf border and both the title click and the action row are left out. Derived
 * values sit in remember blocks keyed on the step fields they read, so recomposing with the same
 * step reuses them.
 */
package roadmap.steps

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.R
import app.action.Action
import app.action.mapper.mapToActions
import app.compose.thenIf
import app.design.R as DesignR
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.geo.Coordinates
import app.marker.pdfBorder
import app.modes.getModeNameRes
import app.navigation.getIconResource
import transit.schedule.Place
import app.roadmap.timeline.solidTimeline
import app.time.formatDuration
import app.trip.state.IntermediateStep
import app.trip.state.TripStepListener
import app.trip.steps.TrafficStep
import design.compose.actions.PrimaryAndSecondaryActionRow
import design.compose.common.AppCard
import kotlinx.collections.immutable.toImmutableList
import roadmap.components.IntermediateStepItem
import roadmap.components.RoadMapDisruptions
import roadmap.components.RoadMapDistanceAndDuration
import roadmap.components.RoadMapExpandableDistanceAndDuration
import roadmap.components.RoadMapStartHeaderTitle
import roadmap.indications.getText
import roadmap.titles.OperatorStepTitle

/**
 * stepIndex and stepCount are only passed on to OperatorStepTitle; isLast switches the card
 * between an interactive layout and a bordered one with no taps.
 */
@Composable
fun RoadMapCarStep(
    step: TrafficStep,
    listener: TripStepListener,
    stepIndex: Int,
    stepCount: Int,
    modifier: Modifier = Modifier,
    isLast: Boolean = false
) {
    Row(
        modifier = modifier
    ) {
        // The solid black timeline is applied to this whole column, so it runs alongside both the
        // header and the card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .solidTimeline(Color.Black)
                .padding(end = resolveSpacing(SpacingTokens.SPACING_SM))
        ) {
            RoadMapStartHeaderTitle(step)

            AppCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = resolveSpacing(SpacingTokens.SPACING_XS))
                    .thenIf(isLast, Modifier.pdfBorder())
            ) {
                Column(modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.SPACING_SM))) {
                    // getModeNameRes can return null, in which case title stays null and the title
                    // component gets no text.
                    val titleRes = remember(step.mode) { getModeNameRes(step.mode) }
                    val title = titleRes?.let { stringResource(it) }
                    // onClick is null for the last step, which makes the title non-clickable;
                    // otherwise the lambda is remembered per listener and step so the same
                    // instance is reused across recompositions.
                    OperatorStepTitle(
                        step.mode,
                        title,
                        null,
                        stepIndex,
                        stepCount,
                        onClick = if (isLast) null else remember(listener, step) {
                            { listener.onStepSelected(step) }
                        }
                    )

                    // Each Place is remembered per endpoint, so the actions remember below, which
                    // uses these Places as keys, sees equal keys while the endpoints stay the
                    // same.
                    val fromPlace = remember(step.from) {
                        Place(
                            name = step.from.name,
                            id = step.from.id,
                            latLng = Coordinates(step.from.lat, step.from.lon)
                        )
                    }
                    val toPlace = remember(step.to) {
                        Place(
                            name = step.to.name,
                            id = step.to.id,
                            latLng = Coordinates(step.to.lat, step.to.lon)
                        )
                    }

                    // The last step shows no actions.
                    if (!isLast) {
                        // Mapped again only when the actions list or an endpoint changes. The result is an
                        // immutable list, as PrimaryAndSecondaryActionRow takes.
                        val actions = remember(step.actions, fromPlace, toPlace) {
                            step.actions.mapToActions(from = fromPlace, to = toPlace).toImmutableList()
                        }
                        // The onAction lambda depends only on the listener, so it is kept across
                        // changes to the step.
                        PrimaryAndSecondaryActionRow(
                            actions = actions,
                            modifier = Modifier.padding(vertical = resolveSpacing(SpacingTokens.SPACING_SM)),
                            onAction = remember(listener) {
                                { action: Action -> listener.onActionSelected(action) }
                            }
                        )
                    }

                    // A color resource of 0 means the step has no line color of its own
                    val colorRes = remember(step.colorRes) { step.colorRes.takeIf { it != 0 } }
                    // With no color resource, Color.Unspecified is passed, which leaves the color
                    // choice to the distance and duration components.
                    val lineColor = colorRes?.let { colorResource(it) } ?: Color.Unspecified

                    // Expandable steps get an extra content block listing the step's indications;
                    // other steps show only distance and duration.
                    if (step.isExpandable) {
                        RoadMapExpandableDistanceAndDuration(
                            step,
                            color = lineColor,
                            content = {
                                val intermediateStepsItems = remember(step) {
                                    // Each indication becomes an icon and text pair; the list is
                                    // rebuilt only when the step itself changes.
                                    step.indications.map {
                                        IntermediateStep(
                                            iconRes = getIconResource(it),
                                            text = getText(it)
                                        )
                                    }
                                }

                                Column {
                                    intermediateStepsItems.forEach {
                                        IntermediateStepItem(it)
                                    }
                                    // The spacer follows the last indication, adding space below
                                    // the list.
                                    Spacer(Modifier.height(resolveSpacing(SpacingTokens.SPACING_SM)))
                                }
                            }
                        )
                    } else {
                        RoadMapDistanceAndDuration(step, color = lineColor)
                    }

                    // Both labels are always resolved, and the Text below chooses between them.
                    // For example, a duration of 0 shows the default title, and a positive
                    // duration shows the title with the formatted time.
                    val defaultLabel = stringResource(R.string.roadmap_car_step_title)
                    val resources = LocalContext.current.resources
                    // The resources are read from the current context outside the remember block,
                    // so formatting runs again only when the duration changes.
                    val durationText = remember(step.duration) {
                        formatDuration(step.duration, resources).toString()
                    }
                    val durationLabel = stringResource(R.string.roadmap_car_step_title_duration, durationText)
                    Text(
                        text = if (step.duration > 0) durationLabel else defaultLabel,
                        style = MaterialTheme.typography.bodyMedium,
                        color = colorResource(DesignR.color.text_secondary),
                        modifier = Modifier.padding(vertical = resolveSpacing(SpacingTokens.SPACING_SM))
                    )

                    // A null disruption list is treated as empty, so RoadMapDisruptions always
                    // receives a list.
                    val disruptions = remember(step.disruptions) {
                        (step.disruptions ?: emptyList()).toImmutableList()
                    }
                    RoadMapDisruptions(disruptions, step.trafficInfo)
                }
            }
        }
    }
}
