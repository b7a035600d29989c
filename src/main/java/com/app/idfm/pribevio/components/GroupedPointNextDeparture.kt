/*
 * Shows up to two upcoming departures side by side, each as a compact waiting duration whose
 * colour depends on the schedule's real-time status. When neither schedule is given, a caption is
 * shown instead. The public composable decides what to show, and the private helper picks the
 * colour and renders one departure. The previews cover zero, one and two schedules.
 */
package com.app.idfm.pribevio.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.calberio.core.R
import com.calberio.design.compose.transport.ui.WaitingDuration
import com.calberio.design.compose.transport.ui.WaitingDurationColor
import com.calberio.model.core.data.place.RealTimeStatus
import com.calberio.model.core.data.place.StopPointTimeSchedule
import java.util.Date

/**
 * Each non-null schedule is drawn in argument order, so a null first schedule with a non-null
 * second shows just the second one at the row's start.
 */
@Composable
fun GroupedPointNextDeparture(
    firstSchedule: StopPointTimeSchedule?,
    secondSchedule: StopPointTimeSchedule?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        firstSchedule?.let {
            TimeScheduleNextDeparture(schedule = it)
        }
        secondSchedule?.let {
            TimeScheduleNextDeparture(schedule = it)
        }
        // The caption appears only when both are null; a single present schedule suppresses it, so
        // the row is never empty.
        if (firstSchedule == null && secondSchedule == null)
            Text(
                text = stringResource(id = R.string.homescreen_upcoming_departures_see_schedules),
                style = MaterialTheme.typography.caption
            )
    }
}

/**
 * Maps one schedule to a WaitingDuration built from its departure time and a status colour.
 */
@Composable
private fun TimeScheduleNextDeparture(schedule: StopPointTimeSchedule) {
    val departureTime = schedule.departureDateTime
    val realTimeStatus = schedule.realTime
    // REALTIME and DISPLAYINFO give green and every other status gives black; in the two-schedule
    // preview the REALTIME entry is green and the THEORETIC one is black.
    val waitingDurationColor = when (realTimeStatus) {
        RealTimeStatus.REALTIME, RealTimeStatus.DISPLAYINFO -> WaitingDurationColor.GREEN
        else -> WaitingDurationColor.BLACK
    }
    // The 4 dp end padding keeps two adjacent durations from touching, and compact mode keeps both
    // on one row.
    WaitingDuration(
        time = departureTime,
        color = waitingDurationColor,
        modifier = Modifier.padding(end = 4.dp),
        compact = true
    )
}

/**
 * Passes two nulls, so only the caption is rendered.
 */
@Preview
@Composable
@Suppress("UnusedPrivateMember")
private fun GroupedPointNextDeparturePreviewNoSchedule() {
    GroupedPointNextDeparture(
        firstSchedule = null,
        secondSchedule = null
    )
}

@Preview
@Composable
@Suppress("UnusedPrivateMember")
private fun GroupedPointNextDeparturePreviewOneSchedule() {
    GroupedPointNextDeparture(
        firstSchedule = StopPointTimeSchedule(
            Date(), null, null, "", "Terminus gare du nord",
            "OUTWARD", null, null, null, null, null, Date(), 0L, null, false, false,
            RealTimeStatus.REALTIME, null, null, null, null
        ),
        secondSchedule = null
    )
}

/**
 * Uses one REALTIME and one THEORETIC schedule so both colour branches appear together.
 */
@Preview
@Composable
@Suppress("UnusedPrivateMember")
private fun GroupedPointNextDeparturePreviewTwoSchedule() {
    GroupedPointNextDeparture(
        firstSchedule = StopPointTimeSchedule(
            Date(), null, null, "", "Terminus gare du nord",
            "OUTWARD", null, null, null, null, null, Date(), 0L, null, false, false,
            RealTimeStatus.REALTIME, null, null, null, null
        ),
        secondSchedule = StopPointTimeSchedule(
            Date(), null, null, "", "Terminus gare du nord",
            "OUTWARD", null, null, null, null, null, Date(), 0L, null, false, false,
            RealTimeStatus.THEORETIC, null, null, null, null
        )
    )
}
