/*
 * Starts a StubServer on a free port and points the app's network preferences at it. It selects
 * network 1, then gets GardaNiaComposeViewModel from Koin with a SavedStateHandle naming the line
 * and the current-time filter. settled idles the main looper every 20 ms until uiState leaves
 * Loading, and fails after 10 seconds. Line L:T3 starts on the CURRENT tab with one current
 * disruption and only the empty-planned row in the future tab. L:NONE settles on Empty. Teardown
 * stops the server and Koin and removes the Timber trees.
 */
package app.gardania

import androidx.lifecycle.SavedStateHandle
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.dashboard.DisruptionModeTab
import app.gardania.state.DisruptionsUiState
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import listitems.ListItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.StubServer

/** A line's disruptions screen (its view model as the dashboard module builds it) over the stub server's line route. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class LineDisruptionsJobTest {

    /**
     * Port 0 lets the system pick a free port, and baseUrl then reports the address in use.
     */
    private val server = StubServer.start(0)

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun disruptionsOf(lineId: String, current: Boolean): GardaNiaComposeViewModel {
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        val koin = KoinJavaComponent.getKoin()
        // A network parsed from JSON with only its id set to 1.
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": 1}""", AppNetwork::class.java))
        val arguments = SavedStateHandle(mapOf("line_id" to lineId, "line_name" to lineId, "time_filter_current" to current))
        // Built last, after the preferences and the current network are set.
        return koin.get { parametersOf(arguments) }
    }

    private fun GardaNiaComposeViewModel.settled(): DisruptionsUiState = runBlocking {
        withTimeout(10_000) {
            while (uiState.value == DisruptionsUiState.Loading) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            uiState.value
        }
    }

    @Test
    fun theWorksInForceAreTheLinesCurrentDisruptionAndNothingIsPlanned() {
        val tram = disruptionsOf("L:T3", current = true)
        // time_filter_current set to true opens the screen on the CURRENT tab.
        assertEquals(DisruptionModeTab.CURRENT, tram.tabFlow.value)

        val content = tram.settled() as DisruptionsUiState.Content
        assertEquals(listOf("Track works at University"), content.currentDisruptions().map { it.title })
        // No planned group: the future tab holds the one row that says so.
        assertEquals(listOf(ListItem.Type(null)), content.futureActions)

        tram.selectTab(DisruptionModeTab.FUTURE)
        // tabFlow already holds the new tab when read right after selectTab.
        assertEquals(DisruptionModeTab.FUTURE, tram.tabFlow.value)
    }

    @Test
    fun anUnknownLineShowsNothing() {
        assertEquals(DisruptionsUiState.Empty, disruptionsOf("L:NONE", current = false).settled())
    }
}
