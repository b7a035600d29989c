package attendance

import com.calberio.feature.interop.attendance.AttendanceFromScreen

/**
 * The screen an attendance report or confirmation comes from. Both names stand for
 * AttendanceFromScreen, which the crowdsourcing feature already defines.
 */
typealias AttendanceSource = AttendanceFromScreen

typealias AttendanceType = AttendanceFromScreen
