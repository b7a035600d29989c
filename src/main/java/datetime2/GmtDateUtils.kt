/*
 * Converts epoch-millisecond timestamps into ktor GMTDate values using integer civil-calendar
 * arithmetic, with no Calendar objects. The month tables give lengths and cumulative day offsets
 * for ordinary and leap years.
 */
package datetime2

import io.ktor.util.date.GMTDate
import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay
import java.util.TimeZone

internal object GmtDateUtils {
    internal val gmtZone = TimeZone.getTimeZone("GMT")
    val DAYS_IN_MONTH = intArrayOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
    val DAYS_IN_MONTH_LEAP = intArrayOf(31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
    val DAYS_BEFORE_MONTH = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)
    val DAYS_BEFORE_MONTH_LEAP = intArrayOf(0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335)

    /**
     * A null timestamp falls back to the current system time.
     */
    fun fromNullableTimestamp(timestamp: Long?): GMTDate = fromTimestamp(timestamp ?: System.currentTimeMillis())

    fun isLeapYear(year: Int): Boolean = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)

    @Suppress("MemberVisibilityCanBePrivate")
    fun fromTimestamp(timestamp: Long): GMTDate {
        // floorDiv and mod keep negative timestamps on the earlier day, so secondOfDay always
        // stays in 0..86399.
        val timestampSeconds = timestamp.floorDiv(1000L)
        val secondOfDay = timestampSeconds.mod(86400L)
        val second = (secondOfDay % 60).toInt()
        val minute = (secondOfDay / 60 % 60).toInt()
        val hour = (secondOfDay / 3600).toInt()
        val dayOfEpoch = timestampSeconds.floorDiv(86400L).toInt()
        // Day 0 (1970-01-01) gives (0+10)%7 = 3, which is Thursday in ktor's Monday-first WeekDay.
        // The +10 keeps the result non-negative for days before 1970.
        val weekDay = (dayOfEpoch % 7 + 10) % 7

        // Shifts the count to start at 0000-03-01, so the leap day falls at the end of each
        // March-based year.
        val zeroDay = (dayOfEpoch + 719468)

        // Eras are 400-year cycles of 146097 days. The else branch floors division for negative
        // days.
        val era = if (zeroDay >= 0) zeroDay / 146097 else (zeroDay - 146096) / 146097
        val dayOfEra = (zeroDay - era * 146097) //[0, 146097)
        val yearOfEra = (dayOfEra - dayOfEra / 1460 + dayOfEra / 36524 - dayOfEra / 146096) / 365
        val year0 = yearOfEra + era * 400
        val dayOfYear0 = dayOfEra - (365 * yearOfEra + yearOfEra / 4 - yearOfEra / 100)
        val month0 = (5 * dayOfYear0 + 2) / 153
        val day0 = dayOfYear0 - (153 * month0 + 2) / 5 + 1

        // month0 counts from March. For example, day 0 gives zeroDay 719468, era 4, yearOfEra 369,
        // dayOfYear0 306, month0 10 and day0 1. That maps to month 0 (January) of year 1970.
        val month = if (month0 < 10) month0 + 2 else month0 - 10
        val year = if (month <= 1) year0 + 1 else year0
        // dayOfYear is 1-based, because day0 starts at 1.
        val dayOfYear = if (isLeapYear(year)) DAYS_BEFORE_MONTH_LEAP[month] + day0 else DAYS_BEFORE_MONTH[month] + day0

        return GMTDate(

            second,
            minute,
            hour,
            WeekDay.from(weekDay),
            day0,
            dayOfYear,
            Month.from(month),
            year,

            timestamp
        )
    }
}
