/*
 * Shows a dialog on the road map fragment with the attendance message's title and text and a
 * single OK button.
 */
package com.`20`.`is`.android.views.roadmapcompose

import android.content.DialogInterface
import attendance.AttendanceInterop.AttendanceMessage
import dialog.DialogBuilder
import dialog.createDialogFromFragment

class ShowAttendanceDialogCoroutine(
    private val roadMap: RoadMapFragmentV2,
    private val message: AttendanceMessage
) {
    suspend fun execute() {
        // If createDialogFromFragment returns null, show2 is skipped and no dialog appears.
        createDialogFromFragment(roadMap) { it ->
            configureDialog(message, it)
        }?.show2()
    }

    private fun configureDialog(attendanceMessage: AttendanceMessage, builder: DialogBuilder) {
        // The title is resolved to a string here, while the message is passed on as a resource id.
        builder.setTitle(roadMap.getString(attendanceMessage.title))
        builder.setMessageResource(attendanceMessage.message)
        builder.setNeutralButtonRes(android.R.string.ok) { di ->
            onDialogOk(di)
        }
    }

    private fun onDialogOk(di: DialogInterface?) {
    }
}
