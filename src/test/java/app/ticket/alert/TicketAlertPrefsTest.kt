/*
 * Reads and writes the shared TicketAlertPrefs instance against the Robolectric application
 * context, checking results through both this API and TicketingPrefs. Robolectric gives each test
 * fresh preferences, so every test starts from the defaults. The last test writes switches here
 * and reads them back through the notification categories of the same names.
 */
package app.ticket.alert

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.preferences.contract.PreferenceKey
import app.ticketing.intervals.TicketingPrefs
import com.`is`.android.billetique.nfc.user.preferences.notifications.NotificationCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The ticket alert settings: the low-counter threshold and the on/off switches, kept under the
 * notification category names that the ticketing notifications read.
 */
@RunWith(RobolectricTestRunner::class)
class TicketAlertPrefsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A shared instance; the tests rely on Robolectric's per-test state rather than resetting it
     * themselves.
     */
    private val prefs = TicketAlertPrefs.instance

    @Test
    fun thresholdStartsAtOneAndKeepsWhatIsWritten() {
        // Nothing is stored yet, so the default of 1 is read.
        assertEquals(1, prefs.readInt(context))

        prefs.writeInt(context, 3)

        assertEquals(3, prefs.readInt(context))
    }

    @Test
    fun switchesStartFromTheirCategoryDefault() {
        // Before any write, last validation defaults to on and counter-low to off.
        assertTrue(prefs.readBoolean(context, PreferenceKey.ShowLastValidation))
        assertFalse(prefs.readBoolean(context, PreferenceKey.TicketCounterLow))
    }

    @Test
    fun aSwitchWrittenHereIsTheOneTheNotificationsRead() {
        prefs.writeBoolean(context, true, PreferenceKey.TicketCounterLow)
        prefs.writeBoolean(context, false, PreferenceKey.ShowLastValidation)

        assertTrue(prefs.readBoolean(context, PreferenceKey.TicketCounterLow))
        assertFalse(prefs.readBoolean(context, PreferenceKey.ShowLastValidation))
        // Written through PreferenceKey and read through NotificationCategory, so the two must map
        // to the same stored keys.
        assertTrue(TicketingPrefs.isNotificationEnabled(context, NotificationCategory.TicketCounterLow))
        assertFalse(TicketingPrefs.isNotificationEnabled(context, NotificationCategory.ShowLastValidation))
    }
}
