package com.`is`.android.views.disruptions.monitoring

import android.content.Context
import com.`is`.android.R
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * The days on which a followed line's alerts are sent. Days are numbered 1 (Monday) to 7 (Sunday),
 * as a subscription's schedules hold them; their bits read Monday first, "1111100" being the
 * weekdays.
 */
class MonitoringDaysSectionLayout {
    companion object {
        private const val EVERY_DAY = "1111111"
        private const val WEEK_DAYS = "1111100"
        private const val WEEKEND = "0000011"

        /** The seven bits of these days; numbers outside 1..7 are left out. */
        @JvmStatic
        fun toDaysBits(days: List<Int>?): String =
            (1..7).joinToString("") { day -> if (days?.contains(day) == true) "1" else "0" }

        /** "Every day", "Weekdays", "Weekend", else the short names of the days, Monday first. */
        @JvmStatic
        fun getDaysLabel(daysBits: String, context: Context): String = when (daysBits) {
            EVERY_DAY -> context.getString(R.string.monitoring_days_every_day)
            WEEK_DAYS -> context.getString(R.string.monitoring_days_week_days)
            WEEKEND -> context.getString(R.string.monitoring_days_weekend)
            else -> {
                val names = DateFormatSymbols.getInstance().shortWeekdays
                val weekdays = listOf(
                    Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
                    Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY,
                )
                val label = weekdays.filterIndexed { index, _ -> daysBits.getOrNull(index) == '1' }
                    .joinToString(", ") { names[it] }
                label.ifEmpty { context.getString(R.string.monitoring_days_none) }
            }
        }
    }
}
