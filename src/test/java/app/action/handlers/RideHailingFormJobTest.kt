package app.action.handlers

import androidx.core.os.bundleOf
import app.config3.AppScreen
import app.config3.MainApplication
import app.feature.modules.navigateToFragment
import com.calberio.maas.ui.form.FormFragment
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import com.`is`.android.views.MainCalbeRio
import java.net.URL
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StartedAppOnStubServer
import server.waitWhileTheClockRuns

/**
 * Ride hailing in the started app: the linked taxi operator's details (as its services card opens them) offer its
 * ride search (the back end's RideHailingFormAction); tapping it opens the operator's ride search form
 * (FormFragment, search-ride-hailing) with the places and time the back end asks for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, qualifiers = "w411dp-h891dp")
class RideHailingFormJobTest {

    @get:Rule
    val startedApp = StartedAppOnStubServer()
    private val server get() = startedApp.server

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
        assertTrue(AppScreen.describe(activity), waitWhileTheClockRuns { AppScreen.findNode(activity, search) } != null)
        assertTrue(AppScreen.click(activity, search))

        assertTrue(AppScreen.describe(activity), waitWhileTheClockRuns { navigation.currentFragment() as? FormFragment } != null)
        assertTrue(AppScreen.describe(activity), waitWhileTheClockRuns { AppScreen.findView(activity, "Your ride") } != null)
        assertTrue(AppScreen.describe(activity), AppScreen.findView(activity, "From") != null)
        assertTrue(AppScreen.describe(activity), AppScreen.findView(activity, "To") != null)
    }
}
