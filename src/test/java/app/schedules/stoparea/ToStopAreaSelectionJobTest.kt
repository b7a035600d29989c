/*
 * Drives ToStopAreaSelectionViewModel against the stub server under Robolectric, using the Koin
 * graph that MainApplication starts. The selection helper starts the server and stores its base
 * URL in the network preferences. It then gives the network manager a current network and builds
 * the view model from a SavedStateHandle that carries the line and departure stop area, applying
 * any query right away. awaitNames pumps the main looper until the filtered stops are non-empty.
 * Each test calls selection, which reassigns server, so tearDown can stop it.
 */
package app.schedules.stoparea

import androidx.lifecycle.SavedStateHandle
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.core.result.CoroutinesDispatcherProvider
import app.nextdeparture.map.ObserveStopAreasUseCase
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.StubServer

/**
 * The arrival stop choice of the next departures: the line's stop areas reached from the departure stop area,
 * over the schedules repository that the application loads at start and the stub server. The view model is
 * built here as app/di3's module (not in the build yet) builds it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ToStopAreaSelectionJobTest {

    /**
     * Assigned only inside selection, so tearDown throws UninitializedPropertyAccessException for
     * a test that never calls it.
     */
    private lateinit var server: StubServer

    @After
    fun tearDown() {
        server.stop()
        // Clears the global Koin context so the next test's application starts with a fresh one.
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun selection(query: String? = null): ToStopAreaSelectionViewModel {
        server = StubServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        val koin = KoinJavaComponent.getKoin()
        // The network is parsed by Gson from a minimal JSON object: id 1 and an empty brands map.
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java))
        // All three dispatcher slots are IO, so the view model's loading runs off the test thread
        // and reaches the filtered stops through the main looper.
        val io = CoroutinesDispatcherProvider(Dispatchers.IO, Dispatchers.IO, Dispatchers.IO)
        val handle = SavedStateHandle(mapOf("ARG_LINE_ID" to "L:M1", "ARG_FROM_STOP_AREA" to "SA:2"))
        return ToStopAreaSelectionViewModel(handle, ObserveStopAreasUseCase(koin.get()), io).also {
            // The query is set straight after construction, before any stops have loaded, which is
            // the order the second test depends on.
            if (query != null) it.setSearchQuery(query)
        }
    }

    private fun ToStopAreaSelectionViewModel.awaitNames(): List<String> = runBlocking {
        withTimeout(10_000) {
            // An empty list is taken to mean not loaded yet, so the loop keeps going while it
            // stays empty.
            while (getFilteredStops().value.isEmpty()) {
                // Runs the tasks posted to the Robolectric main looper, where the filtered stops
                // are updated; the sleep gives the IO threads time to answer.
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            getFilteredStops().value.map { it.name }
        }
    }

    @Test
    fun theLinesStopAreasFromTheDepartureAreOffered() {
        val names = selection().awaitNames()
        // assertEquals on lists also compares order, so the four names must arrive in exactly this
        // sequence.
        assertEquals(listOf("Central Station", "Riverside", "Market Square", "North Park"), names)
    }

    @Test
    fun aQueryTypedBeforeTheStopsArriveFiltersThemIgnoringCaseAndABlankOneKeepsAll() {
        val selection = selection("PARK")
        assertEquals(listOf("North Park"), selection.awaitNames())

        // A blank query of one space keeps all four stops; the value is read without waiting
        // because the stops are already loaded.
        selection.setSearchQuery(" ")
        assertEquals(4, selection.getFilteredStops().value.size)
    }
}
