/*
 * Shows crowding information for a public transport step, but only when an AttendanceInterop is
 * supplied. The interop maps the rank to a rating image and to a message that also depends on the
 * realtime and attendance flags. When showAttendance is true, two buttons send the step's data to
 * the TripStepListener. Both buttons use a Line that is built from the step and remembered per
 * step.
 */
package roadmap.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.line3.Line
import app.line3.LineContact
import app.line3.LineNetwork
import app.line3.TransportMode
import app.realtime.RealtimeWaveAnimation
import app.resources6.StringIds2
import app.trip.state.TripStepListener
import app.trip.steps.PublicTransportStep
import attendance.AttendanceInterop
import attendance.AttendanceType

@Composable
fun RoadMapStepAttendance(
    step: PublicTransportStep,
    rank: Int,
    isRealtime: Boolean,
    showAttendance: Boolean,
    listener: TripStepListener,
    attendanceInterop: AttendanceInterop?,
    modifier: Modifier = Modifier
) {
    // When the interop is null, nothing is emitted at all, including the top padding.
    attendanceInterop?.let { interop ->
        FlowRow(
            modifier = modifier.padding(top = resolveSpacing(SpacingTokens.SPACING_SM)),
            horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.SPACING_SM))
        ) {
            // The 12 dp wave appears only for realtime data. FlowRow wraps items onto a new line
            // when the width runs out, keeping the token spacing between them.
            if (isRealtime) RealtimeWaveAnimation(Modifier.width(12.dp))
            Image(
                painter = painterResource(interop.getRatingTitle(rank)),
                contentDescription = null
            )
            // The message resource depends on rank, isRealtime and showAttendance together, so the
            // same rank can produce different text.
            Text(
                text = stringResource(
                    interop.getRatingMessage(
                        rank = rank,
                        isRealtime = isRealtime,
                        hasAttendance = showAttendance
                    )
                ),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.body2
            )
            if (showAttendance) {
                // Keyed on step, the Line is rebuilt only when the step changes, not on every
                // recomposition.
                val operatorInfo = remember(step) { step.toOperatorInfo() }
                Row {
                    // Both listener calls pass null as the third argument and ROADMAP as the type.
                    // The positional order differs between them: here tripId comes before
                    // direction, but in onLineSelected direction and destination come before
                    // tripId. Keep each call matched to its own signature.
                    TextButton(onClick = {
                        listener.onRealtimeStep(
                            operatorInfo,
                            step.origin.id,
                            null,
                            step.tripId,
                            step.direction,
                            rank,
                            AttendanceType.ROADMAP
                        )
                    }) {
                        Text(text = stringResource(StringIds2.attendanceReportLabel))
                    }
                    TextButton(onClick = {
                        listener.onLineSelected(
                            operatorInfo,
                            step.origin.id,
                            null,
                            step.direction,
                            step.destination,
                            step.tripId,
                            AttendanceType.ROADMAP
                        )
                    }) {
                        Text(text = stringResource(StringIds2.lineInfoLabel))
                    }
                }
            }
        }
    }
}

/**
 * Copies the step's line fields onto a Line. Disruptions are always empty, and null directions or
 * stops become empty lists. A LineContact is always created, so a missing contact yields one whose
 * four fields are all null.
 */
private fun PublicTransportStep.toOperatorInfo() = Line(
    operatorId = line.operatorid,
    lineId = line.id,
    shortName = line.sname,
    longName = line.lname,
    disruptions = emptyList(),
    textColor = line.textcolor,
    color = line.color,
    colorUrl = line.coloururl,
    iconUrl = line.iconurl,
    directions = line.directions.orEmpty(),
    isAccessible = line.isAccessible,
    // left null when either network value is missing
    network = runCatching { LineNetwork(line.networkid!!, line.networkname!!) }.getOrNull(),
    lineType = TransportMode.fromValue(line.mode)!!,
    stops = line.stops.orEmpty(),
    contact = LineContact(
        line.contact?.name,
        line.contact?.phone,
        line.contact?.email,
        line.contact?.website
    ),
    hasMobilityServicesContract = line.hasDalteZa
)
