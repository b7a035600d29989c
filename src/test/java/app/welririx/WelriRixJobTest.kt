package app.welririx

import android.os.Looper
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import com.`is`.android.views.MainCalbeRio
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import server.pointKoinComposeAtThisApp

/**
 * An on-demand line's zone in the started app: on the schedules tab of a network with an on-demand line, its lines
 * page lists it and tapping it opens its zone (WelriRixFragment). The zone read from the back end (the local stub
 * server) shows as a card: the line's name, how long ahead it is booked, and its booking button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, qualifiers = "w411dp-h891dp")
class WelriRixJobTest {

    private lateinit var server: StubServer
    private lateinit var restoreCompose: () -> Unit

    @Before
    fun setUp() {
        server = StubServer.start(0)
        NetworkConfig.preferences = null
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        // The app starts on the network with an on-demand line, stored as the app stores the user's network.
        NetworkConfig.storeNetwork(RuntimeEnvironment.getApplication(), 2)
        restoreCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        restoreCompose()
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun <T> waitFor(read: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 15_000
        while (read() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return read()
    }

    @Test
    fun anOnDemandLineShowsItsZoneCardWithItsBookingNoticeAndButton() {
        val activity = AppScreen.launch() as MainCalbeRio
        assertTrue(AppScreen.click(activity, "Schedules"))
        val lines = activity.getString(app.resources6.StringIds2.linesTabTitle)
        assertTrue(AppScreen.describe(activity), waitFor { AppScreen.findNode(activity, lines) } != null)
        assertTrue(AppScreen.click(activity, lines))
        assertTrue(AppScreen.describe(activity), waitFor { AppScreen.findNode(activity, "TAD") } != null)
        assertTrue(AppScreen.click(activity, "TAD"))

        assertTrue(AppScreen.describe(activity), waitFor { activity.navigationController.currentFragment() as? WelriRixFragment } != null)
        assertTrue(AppScreen.describe(activity), waitFor { AppScreen.findView(activity, "Lakeside on demand") } != null)
        assertTrue(AppScreen.describe(activity), AppScreen.findView(activity, "Book your ride 1 hour ahead") != null)
        assertTrue(AppScreen.describe(activity), AppScreen.findView(activity, "1h") != null)
        // The zone's primary action (its booking search) is bound as the floating button once the card is laid out.
        val book = activity.getString(analytics2.labelKeyToResId(app.action.Action.ActionLabel("TOD_BOOKING")))
        assertTrue(AppScreen.describe(activity), waitFor { AppScreen.findView(activity, book) } != null)
    }
}
