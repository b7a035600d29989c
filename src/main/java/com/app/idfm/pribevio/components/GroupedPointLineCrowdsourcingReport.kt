/*
 * Shows the attendance report for one line at a grouped stop by hosting a view from the attendance
 * interop inside Compose. It takes the first departure, the congestion and the stop point id from
 * the schedule, and draws nothing unless all three are non-null. The factory builds a LinearLayout
 * holding one ViewStub and gives that stub to interop.displayAttendance to fill; with a null
 * interop the layout stays empty.
 */
package com.app.idfm.pribevio.components

import android.view.ViewStub
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidView
import com.calberio.feature.interop.attendance.AttendanceFromScreen
import com.calberio.feature.interop.attendance.AttendanceInterop
import com.calberio.feature.interop.pribevio.model.Transport
import com.calberio.model.core.data.place.GroupedPointTimeSchedule
import com.ncapdevi.fragnav.NavigationFragment

@Composable
fun GroupedPointLineCrowdsourcingReport(
    fragment: NavigationFragment,
    line: Transport.Line,
    schedule: GroupedPointTimeSchedule?,
    interop: AttendanceInterop?
) {
    // Each remembered value is recomputed only when its source field changes; a null schedule or
    // an empty departure list gives null here.
    val departure = remember(schedule?.departures) { schedule?.departures?.firstOrNull() }
    val congestion = remember(schedule?.crowdSourcingReport) { schedule?.crowdSourcingReport?.congestion }
    val stopPointId = remember(schedule?.stopPointId) { schedule?.stopPointId }

    if (departure != null && stopPointId != null && congestion != null) {
        // The view is rebuilt whenever any value it displays changes.
        key(departure, stopPointId, congestion, schedule?.lineDirection, schedule?.crowdSourcingReport, line, interop) {
        // There is no update lambda, so new values reach the hosted view only because the
        // enclosing key recreates it.
        AndroidView(
            factory = { context ->
                LinearLayout(context).apply {
                    val attendanceViewStub = ViewStub(context)
                    addView(attendanceViewStub)

                    // The schedule's line direction wins over the first departure's direction,
                    // which is only used when the schedule has none.
                    interop?.displayAttendance(
                        fragment,
                        attendanceViewStub,
                        line.line,
                        stopPointId,
                        null,
                        departure.destinationId,
                        schedule?.lineDirection ?: departure.direction,
                        departure.stopPointName,
                        congestion,
                        AttendanceFromScreen.AROUND_ME,
                        line.directionDisplay,
                        schedule?.crowdSourcingReport?.realtime,
                        schedule?.crowdSourcingReport?.crowdSourced
                    )
                }
            }
        )
        }
    }
}
