package app.welririx

import android.os.Looper
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import com.`is`.android.views.MainCalbeRio
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import server.pointKoinComposeAtThisApp

/**
 * An on-demand line's zone in the started app: the schedules' lines list opens it for a line of mode TOD
 * (LinesFragmentCompose navigates to WelriRixFragment with the line's id; the lines page's content does not draw
 * under Robolectric, so the test opens it the same way). The zone read from the back end (the local stub server)
 * shows as a card: the line's name, how long ahead it is booked, and its booking button.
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
        KoinJavaComponent.getKoin().get<AppNetworkManager>()
            .updateCurrentNetwork(Gson().fromJson("""{"id":2,"brands":{}}""", AppNetwork::class.java))
        activity.navigationController.navigateTo(WelriRixFragment.newInstance("L:TAD"))

        assertTrue(AppScreen.describe(activity), waitFor { AppScreen.findView(activity, "Lakeside on demand") } != null)
        assertTrue(AppScreen.describe(activity), AppScreen.findView(activity, "Book your ride 1 hour ahead") != null)
        assertTrue(AppScreen.describe(activity), AppScreen.findView(activity, "1h") != null)
        // The zone's primary action (its booking search) is bound as the floating button once the card is laid out.
        val book = activity.getString(analytics2.labelKeyToResId(app.action.Action.ActionLabel("TOD_BOOKING")))
        assertTrue(AppScreen.describe(activity), waitFor { AppScreen.findView(activity, book) } != null)
    }
}
