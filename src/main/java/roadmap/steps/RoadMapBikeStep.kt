/*
 * Renders one bike route step of a road map as a Compose row with a timeline column. The column
 * holds a start header and a padded block with the mode title, distance and duration, intermediate
 * icons, an optional action button and optional journey information. The isCollapsed flag drives
 * several branches. When collapsed, the padded block gets the primaryAction modifier, the title
 * has no click handler and the action button is skipped. When expanded, title clicks reach
 * listener.onStepSelected and button clicks reach listener.onActionSelected.
 */
package roadmap.steps

import actions.mapping.createList
import actions.model.ActionList
import design.compose.actions.SecondaryActionButton
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.calberio.instantbase.model.trip.results.step.BikeStep
import com.calberio.instantbase.model.trip.results.step.PrivateBikeStep
import com.calberio.instantbase.model.trip.results.step.RouteStep
import design.Spacing
import app.design.theme.resolveSpacing
import indications.iconResource
import app.design.route.JourneyInformationLayout
import kotlinx.collections.immutable.toImmutableList
import resources.R
import roadmap.components.RoadMapExpandableDistanceAndDuration
import roadmap.components.RoadMapIntermediateStep
import roadmap.components.RoadMapStartHeaderTitle
import roadmap.components.RoadMapStepIcons
import roadmap.components.StepDistanceAndDuration
import app.trip.state.IntermediateStep
import app.trip.state.TripStepListener
import roadmap.modifier.primaryAction
import roadmap.text.toText
import roadmap.timeline.ptTimeline
import roadmap.title.OperatorStepTitle
import transport.modeNameRes
import trip.information.toDomain
import ui.container.setPadding
import ui.modifier.thenIf

/**
 * headerMinPaddingStart and headerMinPaddingEnd are only passed through unchanged to
 * OperatorStepTitle.
 */
@Composable
fun RoadMapBikeStep(
    step: RouteStep,
    listener: TripStepListener,
    headerMinPaddingStart: Int,
    headerMinPaddingEnd: Int,
    modifier: Modifier = Modifier,
    isCollapsed: Boolean = false,
) {
    // IntrinsicSize.Min sizes the row to the smallest intrinsic height of its content, so the
    // timeline column is measured against a bounded height rather than an open one.
    Row(
        modifier = modifier.height(IntrinsicSize.Min)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .ptTimeline(backgroundColor = Color.Transparent)
                .padding(
                    end = Spacing.spacingSm.resolveSpacing(),
                )
        ) {
            RoadMapStartHeaderTitle(step)

            // thenIf adds primaryAction only when isCollapsed is true, so an expanded step keeps a
            // plain padded container.
            setPadding(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Spacing.spacingLg.resolveSpacing())
                    .thenIf(isCollapsed, Modifier.primaryAction())
            ) {
                Column {
                    Column(
                        modifier = Modifier.padding(horizontal = Spacing.spacingSm.resolveSpacing())
                    ) {
                        // Keyed on step.position, so modeNameRes runs again only when the position
                        // changes. A null resource id leaves the title null and skips
                        // stringResource.
                        val titleRes = remember(step.position) { modeNameRes(step.position) }
                        val title = if (titleRes == null) null else stringResource(titleRes)
                        // Remembered with listener and step as keys, so recompositions reuse the
                        // same lambda instance until either of them changes.
                        val onStepClick = remember(listener, step) {
                            {
                                listener.onStepSelected(step)
                            }
                        }

                        // onClick is null when collapsed, so the title can only be clicked in
                        // expanded mode.
                        OperatorStepTitle(
                            step.position,
                            title,
                            null,
                            headerMinPaddingStart,
                            headerMinPaddingEnd,
                            onClick = if (!isCollapsed) onStepClick else null,
                        )

                        // Public transport steps get an expandable section whose content is the
                        // list of turn indications. Other steps show only a fixed distance and
                        // duration summary.
                        if (step.isPublicTransport()) {
                            RoadMapExpandableDistanceAndDuration(
                                step = step,
                                items = {
                                    val items: List<IntermediateStep> = remember(step) {
                                        (step as? BikeStep)?.indications.orEmpty()
                                            .map {
                                                IntermediateStep(
                                                    iconRes = iconResource(indication = it),
                                                    instruction = it.toText()
                                                )
                                            }
                                    }

                                    Column {
                                        items.forEach {
                                            RoadMapIntermediateStep(it)
                                        }
                                        Spacer(modifier = Modifier.height(Spacing.spacingSm.resolveSpacing()))
                                    }
                                },
                                isCollapsed = isCollapsed
                            )
                        } else {
                            StepDistanceAndDuration(step = step)
                        }

                        // A null intermediateList becomes an empty immutable list, so
                        // RoadMapStepIcons always receives a non-null list.
                        val intermediateSteps = remember(step.intermediateList) {
                            step.intermediateList.orEmpty().toImmutableList()
                        }
                        RoadMapStepIcons(
                            actionList = intermediateSteps,
                            icons = remember(step.icons) { kotlin.runCatching { step.icons }.getOrNull() }
                        )
                    }

                    if (!isCollapsed) {
                        // Actions exist only on BikeStep and PrivateBikeStep. Other step types
                        // give null, and createList is then never called, so no button is drawn.
                        val actions = when (step) {
                            is BikeStep -> step.actions
                            is PrivateBikeStep -> step.actions
                            else -> null
                        }?.let { createList(it) }

                        if (actions != null) {
                            // Keyed on listener and actions, so a new action list yields a new
                            // click lambda that reports that list.
                            val onActionClick: (ActionList) -> Unit = remember(listener, actions) {
                                {
                                    listener.onActionSelected(actions)
                                }
                            }
                            SecondaryActionButton(
                                action = actions,
                                onClick = onActionClick,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = Spacing.spacingSm.resolveSpacing()),
                            )
                        }
                    }

                    val information = step.information

                    if (information != null) {
                        // Journey information is shown in both collapsed and expanded modes. Only
                        // its isCollapsed argument changes how it is laid out.
                        JourneyInformationLayout(
                            journeyInformation = information.toDomain(),
                            dimensionRes = dimensionResource(R.dimen.journey_information_size),
                            isCollapsed = isCollapsed,
                            modifier = Modifier
                                .padding(vertical = Spacing.spacingSm.resolveSpacing())
                        )
                    }
                }
            }
        }
    }
}
