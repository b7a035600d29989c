/*
 * Runs the help links view model from the app's Koin graph against a stub server. The test stores
 * the server's base URL in the network preferences, makes a network with one brand current, and
 * starts the load. It then polls the main looper until the view model has links or a close event,
 * or until 10 seconds pass. The expected help URL and logo are built from the same base URL.
 */
package contact.help

import app.config3.MainApplication
import app.config3.NetworkConfig
import app.help.HelpItem
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.java.KoinJavaComponent
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.StubServer

/**
 * The help links screen's load (its view model as the ticketing module binds it, the layouts
 * repository of app/core/di) over the stub server: the network's operator link comes under the
 * header, with the logo of the network's brand of that id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class HelpUrlsJobTest {

    private var server: StubServer? = null

    @After
    fun tearDown() {
        server?.stop()
        stopKoin()
    }

    @Test
    fun theNetworksOperatorLinkLoadsUnderTheHeader() {
        val app = RuntimeEnvironment.getApplication()
        server = StubServer.start(0)
        val base = server!!.baseUrl()
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", base).commit()
        val koin: Koin = KoinJavaComponent.getKoin()
        // The brand's id OP:1 is the id the loaded link must carry, and its logo URL sits under
        // the server's base URL.
        val network = """{"id": 1, "brands": {"OP:1": {"id": "OP:1", "name": "Operator", "logoUrl": "${base}logo.png", "modes": []}}}"""
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson(network, AppNetwork::class.java))
        val viewModel = koin.get<HelpUrlsViewModel>()

        viewModel.fetchHelpUrls()
        val deadline = System.currentTimeMillis() + 10_000
        // Stopping on closeEvent as well ends the wait early on a failed load; helpUrls is then
        // still null and the !! below fails the test.
        while (viewModel.helpUrls.value == null && viewModel.closeEvent.value == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        val links = viewModel.helpUrls.value!!
        assertEquals(HelpItem.HelpHeader("id-header"), links[0])
        val link = links[1] as HelpItem.HelpUrl
        // The expected help URL has the current network's id, 1, in its path.
        assertEquals(listOf("OP:1", "${base}networks/1/help", "${base}logo.png"), listOf(link.id, link.helpUrl, link.operatorLogo))
        assertEquals(2, links.size)
    }
}
