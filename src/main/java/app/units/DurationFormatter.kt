/*
 * Formats distances and durations with unit strings from resources and decimals from the supplied
 * locale. Any duration below 60 seconds returns the under-a-minute string joined to the minute
 * string. Otherwise depth picks the largest unit, smaller units come from remainders, zero parts
 * are skipped and leftover seconds are dropped.
 */
package app.units

import android.content.res.Resources
import app.core.util.DurationFormatter
import app.core.util.DurationFormatter.DurationUnit
import app.resources.StringIds
import java.util.Locale

internal class LocalizedDurationFormatter(private val resources: Resources, private val locale: Locale): DurationFormatter{

    override fun formatDistance(distance: Int): String {
        return if (distance >= 1000) {
            // 2500 gives 2.50 plus "km", using this formatter's locale for the decimal separator.
            val formattedValue: String = String.format(locale, "%.2f", distance.toFloat() / 1000)
            "${formattedValue}km"
        } else "${distance}m"
    }

    override fun formatDuration(timeInSec: Long, depth: DurationUnit): CharSequence {
        val day = resources.getString(StringIds.durationDay)
        val hour = resources.getString(StringIds.durationHour)
        val minute = resources.getString(StringIds.durationMinute)
        val second = resources.getString(StringIds.durationUnderMinute)
        if (timeInSec < 60) return "$second$minute"
        // trim removes the trailing space left when the last shown part is zero, such as an exact
        // number of hours.
        return buildString {

            when (depth) {
                DurationUnit.Day -> {
                    // For example, 90061 s gives d=1, h=1, min=1; the extra second is not shown.
                    val d = timeInSec / 86400
                    val h = timeInSec % 86400 / 3600
                    val min = timeInSec % 3600 / 60
                    if (d > 0) append("$d$day").append(" ")
                    if (h > 0) append("$h$hour").append(" ")
                    if (min > 0) append("$min$minute")
                }

                DurationUnit.Hour -> {
                    // Hour depth does not wrap at 24, so 90000 s shows 25 hours.
                    val h = timeInSec / 3600
                    val min = timeInSec % 3600 / 60
                    if (h > 0) append("$h$hour").append(" ")
                    if (min > 0) append("$min$minute")
                }

                DurationUnit.Minute -> {
                    // Reached only for 60 seconds or more, so at least one minute always prints.
                    val min = timeInSec / 60
                    append("$min$minute")
                }
            }
        }.trim()
    }
}
