/*
 * Draws one trip step of a road map: a start header, then a card holding the subtitle, a distance
 * and duration row, route disruptions, an action button, a vehicle thermometer and path
 * information, each shown only for the step types or data that call for it. The step object is the
 * only data source, read as the card is composed. User input leaves only through the listener, as
 * a step selection or a step action. The hideActions flag removes the see-on-map link and the
 * action button, and is also passed to the card's modifier chain, the expandable row and the path
 * layout.
 */
package roadmap.steps

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.calberio.instantbase.model.trip.results.step.BikeStep
import com.calberio.instantbase.model.trip.results.step.PrivateBikeStep
import com.calberio.instantbase.model.trip.results.step.RouteStep
import com.calberio.instantbase.model.trip.results.step.TripResultStep
import app.textstyles.thenIf
import app.design.theme.SpacingTokens
import app.design.theme.toDp
import app.design.action.StepActionButton
import app.design.card.StepCard
import app.trip.state.IntermediateStepItem
import app.trip.state.TripStepListener
import app.trip.steps.DetailedStep
import app.trip.steps.FreeFloatingVehicleStep2
import app.trip.instructions.toStepAction
import app.journey.items.toStepItemRes
import app.resources.R
import kotlinx.collections.immutable.toImmutableList
import roadmap.components.RoadMapExpandableDistanceAndDuration
import roadmap.components.RoadMapIntermediateStep
import roadmap.components.RoadMapSeeStepOnMap
import roadmap.components.RoadMapStartHeaderTitle
import roadmap.components.RoadMapStepDisruptions
import roadmap.components.RoadMapStepSubtitle
import roadmap.components.RoadMapThermometer
import roadmap.components.StepDistanceAndDuration
import roadmap.decoration.hiddenActionsStyle
import roadmap.mappers.toStepItemGraphic
import roadmap.style.stepContentStyle
import app.journey.paths.toPathInformation
import app.design.route.JourneyInformationLayout

/**
 * The caller's modifier goes on the outer row, textRes and iconRes only reach the see-on-map link,
 * and hideActions defaults to false, so every action shows unless the caller opts out.
 */
@Composable
fun RoadMapBasicStep(
    step: TripResultStep,
    listener: TripStepListener,
    textRes: Int,
    iconRes: Int,
    modifier: Modifier = Modifier,
    hideActions: Boolean = false,
) {
    // Minimum intrinsic height bounds the row by its content's intrinsic height, so children that
    // fill height get a finite size instead of stretching without limit.
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .stepContentStyle()
                .padding(end = SpacingTokens.spacingSm.toDp()),
        ) {
            // The header title sits above the card, outside it, so it takes none of the card's
            // padding or hidden-actions styling.
            RoadMapStartHeaderTitle(step)
            StepCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = SpacingTokens.spacingMd.toDp())
                    .thenIf(hideActions, Modifier.hiddenActionsStyle()),
            ) {
                Column {
                    // Horizontal padding covers only this inner column; the thermometer and path
                    // layout below sit outside it and keep the card's full inner width.
                    Column(modifier = Modifier.padding(horizontal = SpacingTokens.spacingSm.toDp())) {
                        RoadMapStepSubtitle(step)
                        // "See on map" action, rendered by the distance/duration row
                        val seeOnMapAction: @Composable (Modifier) -> Unit = { modifier ->
                            if (!hideActions) {
                                RoadMapSeeStepOnMap(
                                    textRes,
                                    iconRes,
                                    modifier,
                                ) {
                                    listener.onStepSelected(step)
                                }
                            }
                        }
                        // Both branches get the same seeOnMapAction, so the link looks and behaves
                        // the same whether or not the step can expand.
                        if (step.isExpandable) {
                            RoadMapExpandableDistanceAndDuration(
                                step = step,
                                expandedContent = {
                                    val items = remember(step) {
                                        // Only BikeStep and DetailedStep carry intermediate steps;
                                        // any other type, or a null list, falls back to empty, so
                                        // expanding such a step shows an empty column.
                                        val intermediateSteps = when (step) {
                                            is BikeStep -> step.intermediateSteps
                                            is DetailedStep -> step.intermediateSteps
                                            else -> null
                                        } ?: emptyList()
                                        intermediateSteps.map {
                                            IntermediateStepItem(it.toStepItemRes(), it.toStepItemGraphic())
                                        }
                                    }
                                    Column {
                                        for (item in items) {
                                            RoadMapIntermediateStep(item)
                                        }
                                    }
                                },
                                action = seeOnMapAction,
                                hideActions = hideActions,
                            )
                        } else {
                            StepDistanceAndDuration(
                                step = step,
                                action = seeOnMapAction,
                            )
                        }
                        if (step is RouteStep) {
                            // A null indications value becomes an empty list, so
                            // RoadMapStepDisruptions always gets a list.
                            val indications = remember(step.indications) {
                                step.indications.orEmpty().toImmutableList()
                            }
                            // The main indication may fail to load; it is then left out
                            val mainIndication = remember(step.mainIndication) {
                                runCatching { step.mainIndication }.getOrNull()
                            }
                            RoadMapStepDisruptions(indications, mainIndication)
                        }
                        if (!hideActions) {
                            // Only BikeStep and PrivateBikeStep provide instructions; every other
                            // step type yields null here, so no action button appears for it.
                            val instructions = when (step) {
                                is BikeStep -> step.getInstructions()
                                is PrivateBikeStep -> step.getInstructions()
                                else -> null
                            }
                            // The button needs both instructions and a non-null mapped action; the
                            // same action object is then handed back through onActionClicked when
                            // the button is pressed.
                            val stepAction = instructions?.toStepAction()
                            stepAction?.let { action ->
                                StepActionButton(
                                    action,
                                    { listener.onActionClicked(action) },
                                    Modifier.fillMaxWidth(),
                                )
                            }
                        }
                    }
                    // The thermometer is shown only for FreeFloatingVehicleStep2 and gets the
                    // listener, so its own input also reaches the caller.
                    if (step is FreeFloatingVehicleStep2) {
                        RoadMapThermometer(step, listener)
                    }
                    // Path information appears only when the step has a path; its size comes from
                    // a dimension resource, and hideActions is forwarded so the layout can drop
                    // its own actions.
                    step.path?.let { path ->
                        val size = dimensionResource(R.dimen.journey_information_size)
                        JourneyInformationLayout(
                            path.toPathInformation(),
                            size,
                            hideActions,
                            Modifier.padding(vertical = SpacingTokens.spacingSm.toDp()),
                        )
                    }
                }
            }
        }
    }
}
