package app.core.util

/**
 * Formats distances and durations for display; each implementation picks its own units and words.
 */
interface DurationFormatter {

    /** The largest unit a formatted duration starts with. */
    enum class DurationUnit {
        Day,
        Hour,
        Minute,
    }

    /** [distance] in metres. */
    fun formatDistance(distance: Int): String

    /** [timeInSec] in seconds, written from [depth] down to minutes. */
    fun formatDuration(timeInSec: Long, depth: DurationUnit): CharSequence

    /** The same as [formatDuration]. */
    fun format(timeInSec: Long, depth: DurationUnit): CharSequence = formatDuration(timeInSec, depth)
}
