package app.welririx

import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import com.`is`.android.views.MainCalbeRio
import kotlinx.coroutines.runBlocking
import network.data.NetworkRepository
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StartedAppOnStubServer
import server.waitWhileTheClockRuns

/**
 * An on-demand line's zone in the started app: on the schedules tab of a network with an on-demand line, its lines
 * page lists it and tapping it opens its zone (WelriRixFragment). The zone read from the back end (the local stub
 * server) shows as a card: the line's name, how long ahead it is booked, and its booking button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, qualifiers = "w411dp-h891dp")
class WelriRixJobTest {

    @get:Rule
    val startedApp = StartedAppOnStubServer()

    @Before
    fun setUp() {
        // The user's network is the one with an on-demand line: stored as the app stores the user's choice, and in the
        // app's network store as its last start left it (fetched from the stub server). The first start after a switch
        // shows the bundled network until its refresh lands (the start's cached read with refresh), a wait not tested here.
        NetworkConfig.storeNetwork(RuntimeEnvironment.getApplication(), 2)
        runBlocking { KoinJavaComponent.getKoin().get<NetworkRepository>().getStore().fresh(Unit) }
    }

    @Test
    fun anOnDemandLineShowsItsZoneCardWithItsBookingNoticeAndButton() {
        val activity = AppScreen.launch() as MainCalbeRio
        assertTrue(AppScreen.click(activity, "Schedules"))
        val lines = activity.getString(app.resources6.StringIds2.linesTabTitle)
        assertTrue(AppScreen.describe(activity), waitWhileTheClockRuns { AppScreen.findNode(activity, lines) } != null)
        assertTrue(AppScreen.click(activity, lines))
        assertTrue(AppScreen.describe(activity), waitWhileTheClockRuns { AppScreen.findNode(activity, "TAD") } != null)
        assertTrue(AppScreen.click(activity, "TAD"))

        assertTrue(AppScreen.describe(activity), waitWhileTheClockRuns { activity.navigationController.currentFragment() as? WelriRixFragment } != null)
        assertTrue(AppScreen.describe(activity), waitWhileTheClockRuns { AppScreen.findView(activity, "Lakeside on demand") } != null)
        assertTrue(AppScreen.describe(activity), AppScreen.findView(activity, "Book your ride 1 hour ahead") != null)
        assertTrue(AppScreen.describe(activity), AppScreen.findView(activity, "1h") != null)
        // The zone's primary action (its booking search) is bound as the floating button once the card is laid out.
        val book = activity.getString(analytics2.labelKeyToResId(app.action.Action.ActionLabel("TOD_BOOKING")))
        assertTrue(AppScreen.describe(activity), waitWhileTheClockRuns { AppScreen.findView(activity, book) } != null)
    }
}
