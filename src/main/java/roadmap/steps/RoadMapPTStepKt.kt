/*
 * Renders one public-transport leg of a road map as a row holding a column with a step indicator,
 * a card of line details and, when present, disruptions. The card builds a title from the mode
 * label and line label. For legs other than the last it adds direction, actions, attendance and
 * departures. It ends with an expandable list of intermediate stops. While expanded, layout
 * callbacks store the column's root y and each stop's vertical centre in saveable state. Their
 * differences become the positions that ptTimeline draws in the line colour, and its visibility
 * follows the expanded flag, lagging by 300 ms only when opening.
 */
package roadmap.steps

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.buildAnnotatedString
import app.compose.thenIf
import design.compose.common.CardItem
import app.design.departures.PellaBex
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.fare.PathInformation
import app.fare.data.toUiModel
import app.modes.getModeNameRes
import app.roadmap.timeline.ptTimeline
import app.style.R
import app.trip.state.IntermediateStop
import app.trip.state.StepState
import app.trip.state.TripStepListener
import app.trip.steps.PublicTransportStep
import app.line3.TransportMode
import app.util.formatLabel
import app.util.parseColorOrDefault
import app.vehicle.VehicleFeature
import attendance.AttendanceInterop
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.delay
import roadmap.components.RoadMapAirConditionningChip
import roadmap.components.RoadMapExpandableDistanceAndDuration
import roadmap.components.RoadMapIntermediateStep
import roadmap.components.RoadMapLineDirection
import roadmap.components.RoadMapStepActions
import roadmap.components.RoadMapStepAttendance
import roadmap.components.RoadMapStepDisruptions
import roadmap.components.RoadMapStepIndicator
import roadmap.components.RoadMapStepInformations
import roadmap.components.RoadMapStepSubtitle
import roadmap.effects.phantomStyle
import dalrovio.DalroVio

@Composable
fun RoadMapPTStep(
    step: PublicTransportStep,
    scheduleState: List<StepState>,
    isLast: Boolean,
    listener: TripStepListener,
    modifier: Modifier = Modifier,
    attendanceInterop: AttendanceInterop?,
    phantom: Boolean = false,
) {
    Row(modifier = modifier) {
        // Parsed only when the line's colour string changes; -1 is the fallback handed to
        // parseColorOrDefault when the string cannot be used.
        val lineColor = remember(step.line.color) {
            Color(parseColorOrDefault(step.line.color, -1))
        }
        // Root-coordinate y of the outer column, written only while expanded, so it keeps its last
        // value after collapsing.
        var columnOffsetY by rememberSaveable { mutableFloatStateOf(0f) }
        // Stop centres keyed by stop index; the shown code only adds or overwrites entries, and
        // values() follows the order in which indices were first recorded.
        var stopOffsets by rememberSaveable { mutableStateOf(emptyMap<Int, Float>()) }
        var isExpanded by rememberSaveable { mutableStateOf(false) }
        // Vertical positions of the intermediate stops, relative to the column
        val timelinePositions by remember(columnOffsetY, stopOffsets) {
            // Recomputed when either input changes; for example a column at root y 400 and a stop
            // centre at 520 give a timeline position of 120.
            derivedStateOf { stopOffsets.values.map { it - columnOffsetY } }
        }
        var isTimelineVisible by rememberSaveable { mutableStateOf(false) }

        // Shows the timeline 300 ms after expanding, hides it right away otherwise
        LaunchedEffect(isExpanded) {
            // Because the effect restarts on every change, collapsing within the 300 ms cancels
            // the delay and the timeline never becomes visible.
            if (isExpanded) {
                delay(300L)
            }
            isTimelineVisible = isExpanded
        }

        // ptTimeline sits before the end padding in the chain, so it gets the column's unpadded
        // bounds rather than the padded content area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .ptTimeline(lineColor, timelinePositions, isTimelineVisible)
                .padding(end = SpacingTokens.medium.resolveSpacing())
                .onGloballyPositioned { coordinates ->
                    if (isExpanded) {
                        // positionInRoot uses the same root frame as the stop offsets, which is
                        // what makes the subtraction in timelinePositions column-relative.
                        columnOffsetY = coordinates.positionInRoot().y
                    }
                },
        ) {
            RoadMapStepIndicator(step)
            CardItem(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = SpacingTokens.small.resolveSpacing())
                    .thenIf(phantom, Modifier.phantomStyle()),
            ) {
                Column(Modifier.padding(horizontal = SpacingTokens.medium.resolveSpacing())) {
                    // Uses the mode named by the line when TransportMode recognises it, else falls
                    // back to the step's own mode.
                    val lineMode = remember(step.line.modeName, step.mode) {
                        TransportMode.fromName(step.line.modeName) ?: step.mode
                    }
                    val modeLabelRes = remember(lineMode) { getModeNameRes(lineMode) }
                    // Null when the mode has no name resource, which drops the prefix from the
                    // title.
                    val modeLabel = modeLabelRes?.let { formatLabel(stringResource(it)) }
                    // Null when the line has no label; a mode label "Bus" and label "42" give "Bus
                    // 42", while a missing or empty mode label gives just "42".
                    val title = remember(modeLabel, step.line.label) {
                        step.line.label?.let { label ->
                            buildString {
                                if (!modeLabel.isNullOrEmpty()) {
                                    append(modeLabel)
                                    append(" ")
                                }
                                append(label)
                            }
                        }
                    }
                    Row {
                        Column(
                            Modifier
                                .weight(1f)
                                .semantics(mergeDescendants = true) {},
                        ) {
                            DalroVio(title, step.line, step.mode)
                            RoadMapStepSubtitle(step)
                            val features = remember(step.features) {
                                // A null feature list counts as empty, and values VehicleFeature
                                // does not recognise are dropped.
                                step.features.orEmpty().mapNotNull { VehicleFeature.fromValue(it) }
                            }
                            val hasAirConditioning = remember(features) {
                                VehicleFeature.AIR_CONDITIONING in features
                            }
                            if (hasAirConditioning) {
                                RoadMapAirConditionningChip(
                                    Modifier.padding(top = SpacingTokens.medium.resolveSpacing()),
                                )
                            }
                        }
                        // The direction control appears on every leg except the last; its click
                        // passes this step to the listener.
                        if (!isLast) {
                            RoadMapLineDirection(
                                step.line,
                                step.mode,
                                step.origin.name,
                                step.destination.name,
                            ) {
                                listener.onLineDirectionClick(step)
                            }
                        }
                    }
                    if (!isLast) {
                        RoadMapStepActions(step, listener)
                        val stepSchedule = remember(scheduleState) {
                            // Matches the schedule entry by origin; with no match, attendance is
                            // null and departures fall back to an empty list.
                            scheduleState.firstOrNull { it.step.origin == step.origin }
                        }
                        // Kept only for a Loaded state whose level is non-null, which is what lets
                        // the level be unwrapped with !! below.
                        val attendance = remember(stepSchedule) {
                            (stepSchedule as? StepState.Loaded)?.attendance?.takeIf { it.level != null }
                        }
                        if (attendance != null) {
                            RoadMapStepAttendance(
                                step,
                                attendance.level!!,
                                attendance.isRealTime ?: false,
                                attendance.isEstimated ?: false,
                                listener,
                                attendanceInterop,
                            )
                        }
                        // Any state other than Loaded, or a missing match, yields an empty
                        // persistent list.
                        val departures = remember(stepSchedule) {
                            (stepSchedule as? StepState.Loaded)?.departures ?: persistentListOf()
                        }
                        // The toggle callback forwards only the checked flag with this step; its
                        // second argument is ignored.
                        PellaBex(
                            false,
                            step.mode,
                            departures,
                            { checked, _ -> listener.onDepartureToggle(step, checked) },
                            Modifier.padding(top = SpacingTokens.medium.resolveSpacing()),
                            false,
                        ) {}
                    }
                    RoadMapStepInformations(step.informations.orEmpty())
                    // The expandable section reports its open state through onExpandedChange,
                    // which drives isExpanded and therefore both the position recording and the
                    // timeline delay.
                    RoadMapExpandableDistanceAndDuration(
                        step,
                        content = {
                            // The alighting stop is left out when it closes the list
                            val intermediateStops = remember(step) {
                                // With stops A, B, C and alighting name "c", only A and B are
                                // listed; with alighting "D", all three stay. Only the final stop
                                // is compared, and an empty list yields no stops without calling
                                // last().
                                step.steps
                                    .filterNot { stop ->
                                        stop == step.steps.last() &&
                                            stop.name.equals(step.alightingStopName, ignoreCase = true)
                                    }
                                    .map { stop ->
                                        IntermediateStop(null, buildAnnotatedString { append(stop.name) })
                                    }
                            }
                            Column {
                                intermediateStops.forEachIndexed { index, intermediateStop ->
                                    RoadMapIntermediateStep(
                                        intermediateStop,
                                        // Records the vertical centre of each stop for the timeline
                                        Modifier.onGloballyPositioned { coordinates ->
                                            if (isExpanded) {
                                                // The map is copied and reassigned instead of
                                                // mutated in place so the state write is observed
                                                // and timelinePositions recomputes.
                                                val offsets = stopOffsets.toMutableMap()
                                                // Height is an Int halved with integer division; a
                                                // stop at y 500 with height 41 records 520.
                                                offsets[index] =
                                                    coordinates.positionInRoot().y + coordinates.size.height / 2
                                                stopOffsets = offsets
                                            }
                                        },
                                    )
                                }
                                // Bottom gap after the last stop inside the expanded list.
                                Spacer(Modifier.height(SpacingTokens.medium.resolveSpacing()))
                            }
                        },
                        isLast = isLast,
                        onExpandedChange = { isExpanded = it },
                    )
                    // The path-information block is shown only when the step has one, with its
                    // icon size read from a dimension resource.
                    step.pathInformation?.let { pathInformation ->
                        val iconSize = dimensionResource(R.dimen.path_information_icon_size)
                        PathInformation(
                            pathInformation.toUiModel(),
                            iconSize,
                            isLast,
                            Modifier.padding(vertical = SpacingTokens.medium.resolveSpacing()),
                        )
                    }
                }
            }
            // Disruptions are drawn below the card, outside it, and only when the step carries a
            // disruption.
            if (step.disruption != null) {
                RoadMapStepDisruptions(step)
            }
        }
    }
}
