/*
 * Maps weekdays to indices 0 (Sunday) to 6, looking them up by Calendar or by index; an unmatched
 * value gives null.
 */
package com.batch.android.schedule

import java.util.Calendar

enum class DayOfWeek2(val index: Int) {
    SUNDAY(0),
    MONDAY(1),
    TUESDAY(2),
    WEDNESDAY(3),
    THURSDAY(4),
    FRIDAY(5),
    SATURDAY(6),
    ;

    companion object {
        @JvmStatic
        fun fromCalendar(calendar: Calendar): DayOfWeek2? = values().firstOrNull {
            // Calendar's DAY_OF_WEEK starts at 1 for Sunday, so Monday's 2 becomes index 1.
            it.index == calendar.get(Calendar.DAY_OF_WEEK) - 1
        }

        @JvmStatic
        fun fromIndex(index: Int): DayOfWeek2? = values().firstOrNull {
            it.index == index
        }
    }
}
