/*
 * Builds an SdkDate from a start day, deriving the end from the ticketing date's duration and
 * unit.
 */
package date

import java.util.Calendar
import app.offer.DatesZonesPrice
import app.offer.StifTicketingDate
import app.util.formatFullDate

fun StifTicketingDate.createSdkDate(min: Calendar, it: DatesZonesPrice): SdkDate {
    // The clone keeps min unchanged, because its time is still used as the start and the title.
    val endCalendar = min.clone() as Calendar
    // Example: duration 1 with unit "w" from the 3rd ends on the 9th, and a zero duration leaves
    // the end equal to the start.
    if (duration > 0) {
        when (unit) {
            "d" -> endCalendar.add(Calendar.DAY_OF_MONTH, duration)
            "w" -> endCalendar.add(Calendar.WEEK_OF_YEAR, duration)
            "m" -> endCalendar.add(Calendar.MONTH, duration)
        }
        // The period ends on the day before the duration elapses
        endCalendar.add(Calendar.DAY_OF_YEAR, -1)
    }
    return SdkDate(
        min.time.formatFullDate(),
        this,
        min.time,
        endCalendar.time,
        it
    )
}
