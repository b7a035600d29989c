/*
 * Each test points the app's preferences at a fresh stub server, sets network 1 with short and
 * long line-name filters, and takes the lines view model from Koin with the tab's arguments. It
 * then calls requestLines or saveLine and polls uiState until it leaves Loading. The server field
 * links the builder to tearDown, and a test that stops the server itself clears it.
 */
package schedules.lines

import androidx.lifecycle.SavedStateHandle
import app.config3.MainApplication
import app.config3.NetworkConfig
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import schedules.lines.state.LinesState
import server.StubServer

/** A schedules tab's lines list (the view model that the program's schedules module builds) over the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class LinesListJobTest {

    /**
     * Nullable so a test that stops the server early can clear it, and tearDown then skips it.
     */
    private var server: StubServer? = null

    @After
    fun tearDown() {
        server?.stop()
        // Koin's global context outlives the test in the JVM; stopping it lets the next test's
        // application start it again.
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /** The app on network 1 of the stub server; the tab's modes come as the fragment's arguments. */
    private fun linesOf(vararg modes: String): LinesFragmentComposeViewModel {
        val app = RuntimeEnvironment.getApplication()
        // Port 0 lets the system pick a free port, which baseUrl then carries.
        server = StubServer.start(0)
        // commit writes synchronously, so the address is stored before the view model is built and
        // makes its first call.
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server!!.baseUrl()).commit()
        val koin: Koin = KoinJavaComponent.getKoin()
        val network = """{"id": 1, "layouts": {"scheduleLinesFilters": ["LINE_SHORT_NAME", "LINE_LONG_NAME"]}}"""
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson(network, AppNetwork::class.java))
        // The keys the view model reads as the fragment's arguments; the modes are passed as a
        // list.
        val arguments = SavedStateHandle(mapOf("tab_context" to "PT_SCHEDULES_LINES_V1", "intent_line_modes" to modes.toList()))
        return koin.get { parametersOf(arguments) }
    }

    /**
     * Pumps the main looper so posted work runs, and sleeps so background calls progress, until
     * the state is no longer Loading.
     */
    private fun LinesFragmentComposeViewModel.settled(): LinesState = runBlocking {
        withTimeout(10_000) {
            var state = uiState.value
            while (state is LinesState.Loading) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
                state = uiState.value
            }
            state
        }
    }

    @Test
    fun aModesTabListsTheNetworksLinesOfItsModes() {
        val state = linesOf("METRO", "TRAMWAY").settled() as LinesState.Success
        assertEquals(listOf("L:M1", "L:T3"), state.lines.map { it.id })
    }

    @Test
    fun theBusTabShowsRecentLinesUntilASearchAndKeepsTheChosenLine() {
        val bus = linesOf("BUS")
        // The bus tab asks for nothing on its own: both the lines and the recent lines come back
        // empty.
        assertEquals(LinesState.Success(emptyList(), emptyList()), bus.settled())

        bus.requestLines("21")
        val found = bus.settled() as LinesState.Success
        assertEquals(listOf("L:B21"), found.lines.map { it.id })

        bus.saveLine(found.lines.single())
        bus.requestLines(null, forceRefresh = true)
        runBlocking {
            withTimeout(10_000) {
                // Leaving Loading is not enough here; the loop waits until the recent list
                // actually holds the saved line.
                while ((bus.uiState.value as? LinesState.Success)?.torriRix.isNullOrEmpty()) {
                    ShadowLooper.idleMainLooper()
                    Thread.sleep(20)
                }
            }
        }
        assertEquals(listOf("L:B21"), (bus.uiState.value as LinesState.Success).torriRix.map { it.id })
    }

    @Test
    fun noLineFoundAndNoServerAreErrors() {
        val metro = linesOf("METRO")
        metro.requestLines("airport")
        assertEquals(LinesState.Error, metro.settled())

        // The lines' data source hands a failed call on as a NetworkCallException, so it shows as Error too.
        server!!.stop().also { server = null }
        metro.requestLines("north")
        assertEquals(LinesState.Error, metro.settled())
    }
}
