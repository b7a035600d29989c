/*
 * Sends an attendance confirmation for one stop of a trip through the fragment's view model, and
 * when the call yields a message, shows it in a dialog on the main thread.
 */
package com.`20`.`is`.android.views.roadmapcompose

import attendance.AttendanceType
import com.calberio.core.utilities.result.getOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.line3.Line

class ConfirmAttendanceCoroutine(
    private val roadMap: RoadMapFragmentV2,
    private val line: Line,
    private val code: String,
    private val comment: String,
    private val tripId: String,
    private val stopId: String,
    private val rating: Int,
    private val attendanceType: AttendanceType,
) {
    suspend fun execute() {
        roadMap.viewModel.attendanceInterop().confirmAttendance(
            line,
            code,
            comment,
            tripId,
            stopId,
            rating,
            attendanceType
        ).getOrNull()?.let { message ->
            withContext(Dispatchers.Main) {
                // The dialog builds views, so it is created inside withContext(Dispatchers.Main);
                // a null from getOrNull skips this block and shows nothing.
                ShowAttendanceDialogCoroutine(roadMap, message).execute()
            }
        }
    }
}
