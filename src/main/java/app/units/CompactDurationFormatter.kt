/*
 * Formats distances as meters or kilometers, with the default locale's decimals, and durations as
 * short strings such as "2h05" or "3j 4h 07min". formatDuration splits seconds into days, hours
 * and minutes, and depth decides the largest unit shown. Anything under a minute becomes "< 1
 * min".
 */
package app.units

import app.core.util.DurationFormatter
import app.core.util.DurationFormatter.DurationUnit
import java.util.Locale

internal class CompactDurationFormatter: DurationFormatter{
    override fun formatDistance(distance: Int): String {
        return if (distance >= 1000) {
            // For example, 2500 gives "2.50km"; values below 1000 stay in whole meters.
            val formattedValue: String = String.format(Locale.getDefault(), "%.2f", distance.toFloat() / 1000)
            "${formattedValue}km"
        } else "${distance}m"
    }

    override fun formatDuration(timeInSec: Long, depth: DurationUnit): CharSequence {
        val d = timeInSec / 86400 % 60
        
        val minTime = timeInSec / 60
        val min = minTime % 60
        
        val h = timeInSec / 3600 % 24

        val secTime = timeInSec % 60

        return buildString {
            if (d > 0 && depth == DurationUnit.Day) {
                append("$d${"j"} ")
            }
            if (h > 0 && (depth == DurationUnit.Day || depth == DurationUnit.Hour)) {
                if (depth == DurationUnit.Hour) {
                    // At Hour depth the total hour count is shown, so 26 hours prints 26h rather
                    // than the wrapped h value of 2.
                    append("${minTime / 60}")
                } else {
                    append("$h")
                }
                append("${"h"}")
                if (min > 0 && d > 0) append(" ")
            }
            if (min > 0 || (depth == DurationUnit.Minute && minTime > 0)) {
                // Minutes after an hour or day figure are zero-padded to two digits, as in 7500 s
                // at Hour depth giving "2h05".
                if ((d > 0 || h > 0)) {
                    when {
                        min < 10 && depth in listOf(
                            DurationUnit.Hour, DurationUnit.Day
                        ) -> append("0")

                        minTime < 10 && depth == DurationUnit.Minute -> append("0")
                    }
                }
                if (depth == DurationUnit.Minute) {
                    // Minute depth prints total minutes and a space, so 7500 s gives "125 min".
                    append(minTime)
                    append(" ")
                } else {
                    append(min)
                }
                // The "min" suffix is dropped when hours are shown without days, which yields the
                // compact "2h05" form.
                if (d != 0L || h == 0L || depth == DurationUnit.Minute) {
                    append("min")
                }
            }
            // Anything shorter than a minute, or nothing appended above, reads as "< 1 min"
            if (d > 0 || h > 0 || min > 0 || secTime < 0) {
                if (isEmpty()) append("< 1 min")
            } else {
                append("< 1 min")
            }
        }.trim()
    }
}
