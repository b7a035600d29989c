/*
 * Holds a start and end time, each as hour and minute, and an optional list of weekdays.
 */
package com.batch.android.schedule

data class QuietHours(
    val startHour: Int,
    val startMinute: Int,
    val endHour: Int,
    val endMinute: Int,
    val daysOfWeek: List<DayOfWeek2>?
)
