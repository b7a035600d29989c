/*
 * Builds a journey's roadmap recap header and an accessibility-style text summary of the journey.
 * The header is a full-width surface with rounded top corners and a shadow, and it holds a drag
 * handle above the steps header. getHeaderDescription assembles sentences in a fixed order: total
 * duration, step count with per-step phrases, the most severe transit alert, then arrival and
 * departure times. getHourAndMinute extracts the time parts, and formatTimeDescription renders
 * them. Both composables read string resources, so they can only run during composition.
 */
package roadmap.components

import alerts.severity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import bottomsheet.DragHandle
import bottomsheet.DragHandleState
import com.calberio.model.core.data.network.AppNetwork
import common.R
import disruption.AlertType
import elevation.shadows
import java.util.Calendar
import java.util.Date
import labels.modeNameRes
import labels.transportNameRes
import app.journey5.Journey
import search.JourneySearch
import spacing.Spacing
import spacing.resolve
import steps.BikeSharingStep
import steps.BikeStep
import steps.CarStep
import steps.CarpoolingStep
import steps.FreeFloatingStep
import steps.OnDemandStep
import steps.ScooterStep
import steps.TaxiStep
import steps.TransitStep
import app.trip.steps.WalkStep
import time.formatDuration
import app.line3.TransportMode
import trip.R as TripR

/**
 * Declared as an extension on DragHandleState, so it can only be called where such a state is the
 * receiver. journeyType, operators and journey are passed unchanged to RoadMapStepsHeader, and a
 * null journey or operators map is passed through as is.
 */
@Composable
fun DragHandleState.RoadMapRecapHeader(
    journeyType: JourneySearch.Type,
    operators: Map<String, AppNetwork.Operator>?,
    journey: Journey?,
    modifier: Modifier = Modifier,
) {
    // Only the top corners are rounded
    val shape = MaterialTheme.shapes.small.copy(
        topStart = CornerSize(16.dp),
        topEnd = CornerSize(16.dp),
        bottomEnd = CornerSize(0.dp),
        bottomStart = CornerSize(0.dp),
    )
    // The shadow uses the same shape as the surface, so it follows the rounded top corners.
    // zIndex(5f) draws the header above siblings in the same parent that have a lower z-index.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .zIndex(5f)
            .shadow(
                elevation = MaterialTheme.shadows.elevation,
                shape = shape,
                ambientColor = MaterialTheme.shadows.ambientColor,
                spotColor = MaterialTheme.shadows.spotColor,
            ),
        shape = shape,
    ) {
        Column(
            modifier = Modifier.padding(
                horizontal = Spacing.medium.resolve(),
                vertical = Spacing.small.resolve(),
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The handle is 40dp wide and one small spacing tall. It is marked as a heading in the
            // semantics tree but cannot take focus.
            DragHandle(
                Modifier
                    .width(40.dp)
                    .height(Spacing.small.resolve())
                    .background(Color.LightGray, MaterialTheme.shapes.medium)
                    .semantics { heading() }
                    .focusProperties { canFocus = false },
            )

            RoadMapStepsHeader(
                type = journeyType,
                operators = operators,
                journey = journey,
            )
        }
    }
}

/**
 * Returns a single string of sentences, each ending with ". ". Parts with nothing to say, such as
 * missing steps, alerts or dates, are skipped.
 */
@Composable
fun Journey.getHeaderDescription(): String {
    // Despite its name, this holds a Resources object, not a Context. It is used for the getString
    // calls below.
    val context = LocalContext.current.resources
    // duration is divided by 60 and truncated, so it is treated as seconds. For example, 5430
    // gives 90 minutes. The result is remembered and recomputed only when duration changes.
    val durationInMinutes = remember(duration) { (duration / 60).toInt() }
    return buildString {
        // For 90 minutes, hours is 1 and the remainder is 30, so both plural phrases are joined
        // with a space. Exactly 60 minutes yields only the hour phrase. Under one minute, both
        // parts are null and the duration sentence gets an empty string.
        val hourText = if (durationInMinutes >= 60) {
            val hours = durationInMinutes.floorDiv(60)
            pluralStringResource(R.plurals.hours, hours, hours)
        } else {
            null
        }

        val minuteText = if (durationInMinutes.mod(60) > 0) {
            val remainingMinutes = durationInMinutes.mod(60)
            pluralStringResource(R.plurals.minutes, remainingMinutes, remainingMinutes)
        } else {
            null
        }

        // Total duration recap
        append(
            stringResource(
                R.string.roadmap_recap_duration,
                listOfNotNull(hourText, minuteText).joinToString(separator = " "),
            )
        )
        append(". ")

        // Steps details recap
        val roadMapList = steps ?: emptyList()
        // The count uses every step, including the short walks filtered out below. It can
        // therefore exceed the number of step phrases that follow.
        if (roadMapList.isNotEmpty()) {
            // Steps number recap
            append(context.getString(R.string.roadmap_recap_steps_count, roadMapList.size.toString()))
            append(". ")
            // Steps sentences recap
            val filteredRoadMapList = roadMapList.filter {
                if (it is WalkStep) {
                    // Walk steps shorter than 300 seconds are dropped. The numbering (index + 1)
                    // runs over the filtered list, so the spoken step numbers stay consecutive.
                    it.duration >= 5 * 60 // we don't display walk recaps < 5 min
                } else {
                    true
                }
            }
            filteredRoadMapList
                .mapIndexed { index, journeyStep ->
                    var stepContent = ""
                    val headerStepNumber = context.getString(TripR.string.roadmap_recap_step_number, index + 1)
                    when (journeyStep) {
                        is WalkStep -> {
                            // A walk phrase is the mode name and the duration including seconds,
                            // joined by ", ". A missing mode name becomes an empty string, not
                            // null, so it is still joined.
                            val commonHeaderStepType = modeNameRes(journeyStep.mode)
                            val commonHeaderLabel = commonHeaderStepType?.let { context.getString(it) } ?: ""
                            val headerDuration = formatDuration(journeyStep.duration, context, includeSeconds = true)
                            stepContent = listOfNotNull(commonHeaderLabel, headerDuration).joinToString(separator = ", ")
                        }
                        is TransitStep -> {
                            // A transit phrase is the transport name followed by the line
                            // direction. Either part is dropped when null.
                            val lineLabel = transportNameRes(journeyStep.transport)?.let { context.getString(it) }
                            val direction = journeyStep.line.direction
                            stepContent = listOfNotNull(lineLabel, direction).joinToString(separator = " ")
                        }
                        is BikeStep,
                        is CarStep,
                        is CarpoolingStep,
                        is FreeFloatingStep,
                        is ScooterStep,
                        is BikeSharingStep -> {
                            val lineLabel = modeNameRes(journeyStep.mode)?.let { context.getString(it) }
                            val direction = journeyStep.label
                            stepContent = listOfNotNull(lineLabel, direction).joinToString(separator = " ")
                        }
                        is OnDemandStep -> {
                            val lineLabel = modeNameRes(journeyStep.mode)?.let { context.getString(it) }
                            val direction = journeyStep.direction
                            stepContent = listOfNotNull(lineLabel, direction).joinToString(separator = " ")
                        }
                        is TaxiStep -> {
                            // Taxi steps always use the PRIVATETAXI mode name rather than the
                            // step's own mode. The phrase is empty if no resource exists.
                            val lineLabel = modeNameRes(TransportMode.PRIVATETAXI)?.let { context.getString(it) }
                            stepContent = lineLabel ?: ""
                        }
                        else -> {
                            val commonHeaderStepType = modeNameRes(journeyStep.mode)
                            val commonHeaderLabel = commonHeaderStepType?.let { context.getString(it) } ?: ""
                            stepContent = commonHeaderLabel
                        }
                    }
                    // Each phrase reads as "step number : content". The content may be empty.
                    listOf(headerStepNumber, stepContent).joinToString(separator = " : ")
                }
                .let { sentences ->
                    append(sentences.joinToString(separator = " ${stringResource(R.string.roadmap_recap_step_separator)} "))
                    append(". ")
                }
        }

        // Disruption recap description
        roadMapList
            .filterIsInstance<TransitStep>()
            .mapNotNull { it.alerts?.maxByOrNull { alert -> alert.severity } }
            .maxByOrNull { it.severity }
            ?.category
            ?.let { AlertType.from(it) }
            ?.let {
                // Each transit step's most severe alert is taken, then the most severe of those.
                // Its category is mapped to AlertType, and only TRAFFIC and WORK produce a
                // sentence. INFO and NONE give null, so nothing is appended.
                when (it) {
                    AlertType.TRAFFIC -> stringResource(R.string.roadmap_recap_alert_traffic)
                    AlertType.WORK -> stringResource(R.string.roadmap_recap_alert_work)
                    AlertType.INFO -> null
                    AlertType.NONE -> null
                }
            }
            ?.let {
                append(it)
                append(". ")
            }

        // Arrival time recap
        arrivalDate?.let { date ->
            val (hour, minute) = date.getHourAndMinute()
            // Arrival is appended before departure. Both use the hour and minute in the default
            // calendar's time zone.
            val formattedTime = formatTimeDescription(hour, minute)
            append(stringResource(R.string.roadmap_recap_arrival, formattedTime))
            append(". ")
        }

        // Departure time recap
        departureDate?.let { date ->
            val (hour, minute) = date.getHourAndMinute()
            val formattedTime = formatTimeDescription(hour, minute)
            append(stringResource(R.string.roadmap_recap_departure, formattedTime))
            append(". ")
        }
    }
}

/**
 * Each part is included only when it is above zero. For example, 8:00 gives only the hour phrase,
 * and 0:00 gives an empty string. The hour is on a 0–23 clock, so 14:05 gives a 14-hour phrase and
 * a 5-minute phrase.
 */
@Composable
fun formatTimeDescription(hour: Int, minute: Int): String {
    return buildList {
        add(pluralStringResource(R.plurals.hours, hour, hour).takeIf { hour > 0 })
        add(pluralStringResource(R.plurals.minutes, minute, minute).takeIf { minute > 0 })
    }.filterNotNull().joinToString(separator = " ") { it }
}

/**
 * A new Calendar instance is created on each call using the default time zone and locale.
 * HOUR_OF_DAY yields 0–23 and MINUTE yields 0–59.
 */
fun Date.getHourAndMinute(): Pair<Int, Int> {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return calendar.get(Calendar.HOUR_OF_DAY) to calendar.get(Calendar.MINUTE)
}
