/*
 * Writes raw values with TicketingPrefs.putValue under literal key names and reads them back
 * through the typed getters. The deep link is stored under one key and removed by its own clear;
 * notification categories use their enum names as keys; onboarding is read from a marker separate
 * from the plain flag.
 */
package app.ticketing.intervals

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.`is`.android.billetique.nfc.user.preferences.notifications.NotificationCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The ticketing preferences that the ticketing home and the ticket alerts read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TicketingPrefsTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aDynamicDeepLinkIsReadOnceStoredAndGoneOnceCleared() {
        // Nothing is stored yet, so the getter yields null.
        assertNull(TicketingPrefs.getDynamicDeepLink(context))

        // Written under the literal key that getDynamicDeepLink reads.
        TicketingPrefs.putValue(context, "INTENT_DYNAMIC_DEEP_LINK", "app://ticketing/offers")
        assertEquals("app://ticketing/offers", TicketingPrefs.getDynamicDeepLink(context))

        TicketingPrefs.clearDynamicDeepLink(context)
        assertNull(TicketingPrefs.getDynamicDeepLink(context))
    }

    @Test
    fun aNotificationCategoryFollowsItsDefaultUntilAChoiceIsStored() {
        assertTrue(TicketingPrefs.isNotificationEnabled(context, NotificationCategory.ShowLastValidation))
        assertFalse(TicketingPrefs.isNotificationEnabled(context, NotificationCategory.TicketCounterLow))

        // The category's enum name is its preference key.
        TicketingPrefs.putValue(context, NotificationCategory.TicketCounterLow.name, true)
        assertTrue(TicketingPrefs.isNotificationEnabled(context, NotificationCategory.TicketCounterLow))
    }

    @Test
    fun onboardingCountsOnlyTheVersionedFlag() {
        // The plain flag is set, but hasOnboarded stays false because it reads another key.
        TicketingPrefs.putValue(context, "ticketing_onboarding", true)
        assertFalse(TicketingPrefs.hasOnboarded(context))

        TicketingPrefs.markOnboarded(context)
        assertTrue(TicketingPrefs.hasOnboarded(context))
        // After markOnboarded, the plain flag that was set true above reads false.
        assertFalse(TicketingPrefs.getFlag(context, "ticketing_onboarding"))
    }
}
