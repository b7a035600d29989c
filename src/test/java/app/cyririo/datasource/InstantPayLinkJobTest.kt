package app.cyririo.datasource

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.config3.AppScreen
import app.config3.MainApplication
import app.mobility.state.LoadState
import com.`is`.android.billetique.nfc.common.extensions.setHasShownOnboarding
import com.`is`.android.billetique.nfc.ticketing.home.NorreTroFragment
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import server.bindCardSdkThatTheAppStarts
import server.pointKoinComposeAtThisApp

/**
 * An instantpay link (app/integration/DeepLinkHandler) starts the main activity on the ticketing tab: its home
 * binds the card SDK's service through the data source (UgapDataSource) and starts the SDK.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class InstantPayLinkJobTest {

    private lateinit var restore: () -> Unit
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        restore = pointKoinComposeAtThisApp()
        app.setHasShownOnboarding()
    }

    @After
    fun tearDown() {
        restore()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun openLink(): MainCalbeRio {
        AppScreen.startProviders()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("instantpay://open")).setClass(app, MainCalbeRio::class.java)
        return Robolectric.buildActivity(MainCalbeRio::class.java, intent).setup().get()
    }

    /** Lets the main looper run (without moving its clock) while [condition] holds, 20 s at most. */
    private fun waitWhile(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun anInstantPayLinkOpensTheTicketingHomeWithTheCardSdkStarted() {
        val server = StubServer.start(0)
        try {
            bindCardSdkThatTheAppStarts(app, server)
            val activity = openLink()

            // The link's tab opens once the activity has started (posted); the home then starts the SDK.
            waitWhile {
                (activity.navigationController.currentFragment() as? NorreTroFragment)
                    ?.sdkViewModel?.stateFlow?.value.let { it == null || it == LoadState.INITIALIZING }
            }
            val home = activity.navigationController.currentFragment()
            assertTrue(AppScreen.describe(activity), home is NorreTroFragment)
            assertEquals(LoadState.AVAILABLE, (home as NorreTroFragment).sdkViewModel.stateFlow.value)
        } finally {
            server.stop()
        }
    }
}
