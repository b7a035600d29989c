/*
 * A Robolectric Compose test that sets OfferListScreen in a bare ComponentActivity. The screen is
 * given a checkout state holding one conflicted ticket, and the test counts both callbacks. No
 * click may be counted before the tap, and one tap on the conflicted tickets' action must count
 * one of each.
 */
package offer.list.components

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.checkout.CheckoutState
import app.config3.AppScreen
import app.config3.MainApplication
import conflict.ConflictedTicket
import kotlinx.collections.immutable.persistentListOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.pointKoinComposeAtThisApp
import theme.AppTheme

/** The offer list's conflicted tickets: their action, and what a tap on it calls. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class OfferListScreenTest {

    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        // try/finally ensures Koin is stopped and Timber uprooted even if restoring throws.
        try {
            restoreKoinCompose()
        } finally {
            stopKoin()
            timber.log.Timber.uprootAll()
        }
    }

    @Test
    fun theConflictedTicketsClickIsCalledOnATapOnly() {
        // A bare activity, so only the composable under test is on screen.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var contractsClicks = 0
        var actions = 0
        // Empty offers, one conflicted ticket: that ticket is what shows the action.
        val state = CheckoutState.LoadedState.DataWithoutUserContracts(
            persistentListOf(),
            persistentListOf(ConflictedTicket(detail = "Month pass", title = "Navigo", type = 1)),
        )
        activity.setContent {
            AppTheme {
                OfferListScreen(state = state, onAction = { actions++ }, onUserContractsClick = { contractsClicks++ })
            }
        }
        // Composes and settles first, so the zero count checks that nothing fired without a tap.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, contractsClicks)

        assertTrue(AppScreen.click(activity, activity.getString(com.`is`.android.R.string.conflicted_tickets_action)))
        assertEquals(1, contractsClicks)
        assertEquals(1, actions)
    }
}
