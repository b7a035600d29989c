/*
 * Builds NoOffersViewModel directly from the arguments NoOffersFragment.newInstance puts in its
 * bundle, copied into a SavedStateHandle. Its WatchCompanionSession is a proxy that answers only
 * isCompanionInstalled. Each test reads messageResources and compares its title, description and
 * optional info message with string resources. The cases are NO_OFFERS, CARD_FULL with and without
 * the companion, and no reason at all.
 */
package ticketing.nooffers

import androidx.lifecycle.SavedStateHandle
import app.companion.WatchCompanionSession
import com.pass.ui.v2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/**
 * The screen the offers flow opens when nothing can be sold: the reason handed to
 * NoOffersFragment picks the title, description and companion notice it shows.
 */
@RunWith(RobolectricTestRunner::class)
class NoOffersViewModelTest {

    /** A session whose only answer is whether the companion app is installed. */
    private fun session(companionInstalled: Boolean): WatchCompanionSession =
        Proxy.newProxyInstance(
            WatchCompanionSession::class.java.classLoader,
            arrayOf(WatchCompanionSession::class.java),
        ) { _, method, _ ->
            if (method.name == "isCompanionInstalled") companionInstalled
            else throw UnsupportedOperationException(method.name)
        } as WatchCompanionSession

    /** The view model as the fragment's arguments reach it through the saved state. */
    private fun viewModelOpenedBy(fragment: NoOffersFragment, companionInstalled: Boolean = true): NoOffersViewModel {
        // requireArguments throws when the fragment has no arguments, so each test also relies on
        // newInstance having set them.
        val arguments = fragment.requireArguments()
        // Every bundle key is copied with its value, so the view model sees the same keys the
        // bundle holds.
        val handle = SavedStateHandle(arguments.keySet().associateWith { arguments.get(it) })
        // Any session method other than isCompanionInstalled throws, so a call to another one
        // fails the test.
        return NoOffersViewModel(handle, session(companionInstalled))
    }

    @Test
    fun noOffersReasonShowsTheNoOffersMessage() {
        // The whole MessageResources is compared, built from the no-offers title and subtitle with
        // nothing else given.
        val messages = viewModelOpenedBy(NoOffersFragment.newInstance(NoOffersReason.NO_OFFERS)).messageResources

        assertEquals(
            MessageResources(
                R.string.emv_ticketing_support_no_offers_title,
                R.string.emv_ticketing_support_no_offers_subtitle,
            ),
            messages,
        )
    }

    @Test
    fun fullCardAddsTheCompanionNoticeOnlyWhenTheCompanionIsMissing() {
        // The same CARD_FULL reason is opened twice; the only difference is whether the companion
        // is installed.
        val withCompanion = viewModelOpenedBy(NoOffersFragment.newInstance(NoOffersReason.CARD_FULL), companionInstalled = true)
        val withoutCompanion = viewModelOpenedBy(NoOffersFragment.newInstance(NoOffersReason.CARD_FULL), companionInstalled = false)

        assertEquals(R.string.emv_ticketing_support_restrictions_nfc_title, withCompanion.messageResources.title)
        assertEquals(R.string.emv_ticketing_support_restrictions_nfc_message, withCompanion.messageResources.description)
        // No info message is expected while the companion is installed; only its absence adds the
        // companion notice.
        assertNull(withCompanion.messageResources.infoMessage)
        assertEquals(
            R.string.emv_ticketing_support_restrictions_nfc_companion_unavailable_message,
            withoutCompanion.messageResources.infoMessage,
        )
    }

    @Test
    fun missingReasonFallsBackToTheInvalidCardMessage() {
        // An empty SavedStateHandle carries no reason, and the invalid-card strings from the core
        // strings module are expected.
        val messages = NoOffersViewModel(SavedStateHandle(), session(companionInstalled = true)).messageResources

        assertEquals(com.io.v2.core.strings.R.string.emv_error_invalid_card_short, messages.title)
        assertEquals(com.io.v2.core.strings.R.string.emv_error_invalid_card, messages.description)
        assertNull(messages.infoMessage)
    }
}
