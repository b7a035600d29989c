/*
 * Formats distances in metres or kilometres, and durations as day, hour and minute labels read
 * from string resources. The requested unit sets the largest part that the seconds are split into.
 */
package app.formatting

import android.content.res.Resources
import app.core.util.DurationFormatter
import app.duration.RStringDurationFormatter
import java.util.Locale

class DistanceTimeFormatter(private val resources: Resources, private val locale: Locale) : DurationFormatter {
    private val resourceFormatter = RStringDurationFormatter(resources, locale)

    /**
     * Values of 1000 or more show one decimal of kilometres with the locale's separator, so 2500
     * gives "2.5 km" and 999 gives "999 m".
     */
    override fun formatDistance(distance: Int): String =
        if (distance >= 1000) "${String.format(locale, "%.1f", distance / 1000f)} km"
        else "$distance m"

    override fun formatDuration(timeInSec: Long, depth: DurationFormatter.DurationUnit): CharSequence {
        val dayString = resources.getString(app.resources.StringIds.durationDay)
        val hourString = resources.getString(app.resources.StringIds.durationHour)
        val minuteString = resources.getString(app.resources.StringIds.durationMinute)
        val notAvailableString = resources.getString(app.resources.StringIds.durationPrefixUnderMinute)

        // Under a minute, every depth returns the prefix plus the minute label instead of a zero
        // count.
        if (timeInSec < 60) return "$notAvailableString $minuteString"

        val res = StringBuilder()
        // Parts that come out as zero are skipped; for example, 90061 s at Day depth gives 1 day,
        // 1 hour and 1 minute.
        when (depth) {
            DurationFormatter.DurationUnit.Day -> {
                val days = timeInSec / (24 * 3600)
                val hours = (timeInSec % (24 * 3600)) / 3600
                val minutes = (timeInSec % 3600) / 60
                if (days > 0) res.append("$days $dayString ")
                if (hours > 0) res.append("$hours $hourString ")
                if (minutes > 0) res.append("$minutes $minuteString")
            }
            DurationFormatter.DurationUnit.Hour -> {
                // Hours are not capped at 24 here, so 90061 s gives 25 hours and 1 minute.
                val hours = timeInSec / 3600
                val minutes = (timeInSec % 3600) / 60
                if (hours > 0) res.append("$hours $hourString ")
                if (minutes > 0) res.append("$minutes $minuteString")
            }
            DurationFormatter.DurationUnit.Minute -> {
                val minutes = timeInSec / 60
                res.append("$minutes $minuteString")
            }
        }

        // Trimming drops the trailing space left when minutes are zero.
        return res.toString().trim()
    }
}
