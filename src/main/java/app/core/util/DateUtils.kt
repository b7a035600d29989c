/*
 * Returns a new Date shifted by a Duration, using a default Calendar and whole milliseconds.
 */
package app.core.util

import java.util.Calendar
import java.util.Date
import kotlin.time.Duration

fun Date.addDuration(nb: Duration): Date {
    val cal = Calendar.getInstance()
    cal.time = this

    cal.add(Calendar.MILLISECOND, nb.inWholeMilliseconds.toInt())

    return cal.time
}
