/*
 * Lists the two origin screens, roadmap or around me, for attendance.
 */
package com.calberio.feature.interop.attendance

enum class AttendanceFromScreen {
    ROADMAP,
    AROUND_ME
}
