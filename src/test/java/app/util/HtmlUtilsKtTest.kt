/*
 * Checks that parseDateFormat rolls an impossible day forward and turns text that is no date into
 * the current time.
 */
package app.util

import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class HtmlUtilsKtTest {

    @Test
    fun anOutOfRangeDayRollsOverInsteadOfFailing() {
        val parsed = "2024-02-30T12:00:00+0000".parseDateFormat()
        // The offset is +0000, so in UTC February 30 of 2024, whose February has 29 days, reads as
        // March 1.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { time = parsed }
        assertEquals(Calendar.MARCH, calendar[Calendar.MONTH])
        assertEquals(1, calendar[Calendar.DATE])
    }

    @Test
    fun textThatIsNoDateGivesTheCurrentTime() {
        val before = Date()
        val parsed = "not a date".parseDateFormat()
        assertTrue(!parsed.before(before) && !parsed.after(Date()))
    }
}
