package app.action.handlers

import android.os.Looper
import androidx.core.os.bundleOf
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.feature.modules.navigateToFragment
import com.calberio.maas.ui.form.FormFragment
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import com.`is`.android.views.MainCalbeRio
import java.net.URL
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
 * Ride hailing in the started app: the linked taxi operator's details (as its services card opens them) offer its
 * ride search (the back end's RideHailingFormAction); tapping it opens the operator's ride search form
 * (FormFragment, search-ride-hailing) with the places and time the back end asks for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, qualifiers = "w411dp-h891dp")
class RideHailingFormJobTest {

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
    fun theLinkedTaxisSearchOpensTheirRideSearchForm() {
        // The user has linked the taxi operator (its sign-in code handed over).
        URL(server.baseUrl() + "networks/1/providers/TAXI/oauth/token?code=c0de").readText()
        val activity = AppScreen.launch() as MainCalbeRio
        KoinJavaComponent.getKoin().get<AppNetworkManager>()
            .updateCurrentNetwork(Gson().fromJson("""{"id":1,"brands":{"TAXI":{"id":"TAXI","name":"Taxis","modes":[]}}}""", AppNetwork::class.java))
        val navigation = activity.navigationController
        navigation.navigateToFragment(
            "com.calberio.maas.ui.serveractionviews.telveto.TelveToFragment",
            bundleOf("intent-msp-id" to "TAXI", "intent-msp-name" to "Taxis"),
        )
        val search = activity.getString(analytics2.labelKeyToResId(app.action.Action.ActionLabel("SEARCH")))
        assertTrue(AppScreen.describe(activity), waitFor { AppScreen.findNode(activity, search) } != null)
        assertTrue(AppScreen.click(activity, search))

        assertTrue(AppScreen.describe(activity), waitFor { navigation.currentFragment() as? FormFragment } != null)
        assertTrue(AppScreen.describe(activity), waitFor { AppScreen.findView(activity, "Your ride") } != null)
        assertTrue(AppScreen.describe(activity), AppScreen.findView(activity, "From") != null)
        assertTrue(AppScreen.describe(activity), AppScreen.findView(activity, "To") != null)
    }
}
