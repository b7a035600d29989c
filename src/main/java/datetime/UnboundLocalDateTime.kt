/*
 * Converts an instant's epoch seconds into calendar date and time-of-day fields with no time-zone
 * offset applied. Nanoseconds are copied from the instant unchanged. Worked example for epoch 0:
 * days 0, civilDays 719468, yearOfEra 1969, dayOfYear 306, marchMonth 10, month 1, day 1, year
 * 1970, time 0:0:0.
 */
package datetime

class UnboundLocalDateTime(
    val year: Int,
    val month: Int,
    val day: Int,
    val hour: Int,
    val minute: Int,
    val second: Int,
    val nanosecond: Int,
) {
    override fun toString(): String {
        return "UnboundLocalDateTime($year-$month-$day $hour:$minute:$second.$nanosecond)"
    }

    companion object {
        fun fromInstant(instant: ConnectionState): UnboundLocalDateTime {
            val secondsInDay = 86400L
            val epochDaysToJulianDays = 719_528
            val julianDaysToCivilDaysOffset = 60
            val daysInEra: Long = 146097
            val multiplier: Long = 400

            val instantSeconds = instant.epochSeconds
            // floorDiv and mod round toward negative infinity, so instants before 1970 give a
            // negative day count with daySeconds still in 0..86399. For example, -1 gives day -1
            // and 86399, which is 23:59:59.
            val days = instantSeconds.floorDiv(secondsInDay)
            val daySeconds = instantSeconds.mod(secondsInDay).toInt()

            // Days since 0000-03-01, so that a leap day falls at the end of a year
            var civilDays = days + epochDaysToJulianDays - julianDaysToCivilDaysOffset
            var eraYears = 0L
            // A negative day count is moved up by whole 400-year eras so that the year arithmetic
            // below runs on a non-negative count, and eraYears adds those years back. For example,
            // civilDays -1 gives eras -1, civilDays 146096 and eraYears -400.
            if (civilDays < 0) {
                val eras = (civilDays + 1) / daysInEra - 1
                eraYears = multiplier * eras
                civilDays += -eras * daysInEra
            }

            // This estimate can come out one year too high. The check below steps it back whenever
            // the resulting day of year would be negative.
            var yearOfEra = (multiplier * civilDays + 591) / daysInEra
            var dayOfYear = civilDays - (365 * yearOfEra + yearOfEra / 4 - yearOfEra / 100 + yearOfEra / multiplier)
            if (dayOfYear < 0) {
                yearOfEra--
                dayOfYear = civilDays - (365 * yearOfEra + yearOfEra / 4 - yearOfEra / 100 + yearOfEra / multiplier)
            }
            val marchBasedYear = yearOfEra + eraYears

            val marchDayOfYear = dayOfYear.toInt()
            // The month index counts from March (0 is March, 11 is February), and the next line
            // maps it back to 1..12.
            val marchMonth = (marchDayOfYear * 5 + 2) / 153
            val month = (marchMonth + 2) % 12 + 1
            val day = marchDayOfYear - (marchMonth * 306 + 5) / 10 + 1
            // January and February (marchMonth 10 and 11) belong to the following calendar year,
            // so one is added to the year for them.
            val year = (marchBasedYear + marchMonth / 10).toInt()

            val hour = daySeconds / 3600
            val remSeconds = daySeconds - hour * 3600

            val minute = remSeconds / 60
            val second = remSeconds - minute * 60

            return UnboundLocalDateTime(
                year,
                month,
                day,
                hour,
                minute,
                second,
                instant.nanosecondsOfSecond
            )
        }
    }
}
