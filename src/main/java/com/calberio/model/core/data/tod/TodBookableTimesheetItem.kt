package com.calberio.model.core.data.tod

import java.util.Date

/**
 * The bookable times of a virtual on-demand line for one service day (TodState.TodBook's timesheet).
 */
data class TodBookableTimesheetItem(
    val serviceDate: Date,
    val timeList: List<TimeItem>,
) {
    data class TimeItem(
        val id: Int,
        val startDate: Date,
        val startEndDate: Date,
    )
}
