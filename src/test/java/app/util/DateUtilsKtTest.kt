/*
 * Checks the date extension functions on whole calendar dates: month addition that clamps to a
 * shorter month, day addition that carries into the next year, field setting that lands on a
 * year's first day, and a strict age comparison. Each date is built at 10:30 in the default time
 * zone, and fields() reads year, month and day back through a calendar in that same zone.
 */
package app.util

import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DateUtilsKtTest {

    private fun date(year: Int, month: Int, day: Int): Date =
        Calendar.getInstance(TimeZone.getDefault()).apply {
            // clear() drops the current instant's seconds and milliseconds, so two dates built
            // from equal arguments are equal instants.
            clear()
            set(year, month, day, 10, 30)
        }.time

    private fun Date.fields(): Triple<Int, Int, Int> = Calendar.getInstance().let {
        it.time = this
        Triple(it[Calendar.YEAR], it[Calendar.MONTH], it[Calendar.DATE])
    }

    @Test
    fun addingAMonthToTheLastDayClampsToTheShorterMonth() {
        // 2025 is not a leap year and has no February 31, so January 31 plus one month comes out
        // as February 28.
        val result = date(2025, Calendar.JANUARY, 31).addCalendarField(CalendarUnit.MONTH, 1)
        assertEquals(Triple(2025, Calendar.FEBRUARY, 28), result.fields())
    }

    @Test
    fun addingDaysCarriesIntoTheYear() {
        val result = date(2024, Calendar.DECEMBER, 31).addCalendarField(CalendarUnit.DATE, 1)
        assertEquals(Triple(2025, Calendar.JANUARY, 1), result.fields())
    }

    @Test
    fun settingFieldsGivesTheFirstDayOfTheYear() {
        // The certificate screen picks a year's start this way.
        val result = date(2023, Calendar.AUGUST, 17)
            .setCalendarField(CalendarUnit.MONTH, 0)
            .setCalendarField(CalendarUnit.DATE, 1)
        assertEquals(Triple(2023, Calendar.JANUARY, 1), result.fields())
    }

    @Test
    fun olderThanYearsIsStrict() {
        val today = date(2025, Calendar.MAY, 10)
        // Exactly 18 years before today is not older, while one day earlier is, so the comparison
        // is strict.
        assertFalse(date(2007, Calendar.MAY, 10).isOlderThanYears(18, today))
        assertTrue(date(2007, Calendar.MAY, 9).isOlderThanYears(18, today))
    }
}
