/*
 * Checks the start and end dates that createSdkDate works out from a start day, a duration and a
 * unit letter. The zone data is empty in every case.
 */
package date

import app.offer.DatesZonesPrice
import app.offer.StifTicketingDate
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar
import java.util.GregorianCalendar

class SdkDateFactoryTest {

    private val zones = DatesZonesPrice(emptyList(), emptyList())

    /**
     * Only the duration and the unit vary. The other arguments stay fixed.
     */
    private fun date(duration: Int, unit: String) = StifTicketingDate(duration, "", "", 1, unit)

    @Test
    fun periodEndsTheDayBeforeItsDurationElapsesAndAZeroDurationEndsOnItsStart() {
        val start = GregorianCalendar(2026, Calendar.JANUARY, 15)

        // January 15 plus one month is February 15, so the period ends the day before, on February
        // 14.
        val month = date(1, "m").createSdkDate(start, zones)
        assertEquals(GregorianCalendar(2026, Calendar.FEBRUARY, 14).time, month.endDate)
        assertEquals(GregorianCalendar(2026, Calendar.JANUARY, 15).time, month.startDate)

        val week = date(1, "w").createSdkDate(start, zones)
        // One week from January 15 reaches the 22nd, so the period ends on January 21.
        assertEquals(GregorianCalendar(2026, Calendar.JANUARY, 21).time, week.endDate)

        val none = date(0, "d").createSdkDate(start, zones)
        assertEquals(none.startDate, none.endDate)
    }
}
