package app.route.avoid

import androidx.lifecycle.SavedStateHandle
import app.avoidance.StopsResult
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.extra.JourneyRequest
import app.journey.data.RecentJourneyRepository
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import server.universityToNorthPark

/**
 * Stops to avoid: the sheet's view model lists the stops of the chosen journey (looked up on the
 * back end, the local stub server, with only the journey's lines) and the stops the last search
 * already avoided, and tracks whether the user's choice differs from them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class AvoidStopsJobTest {

    private lateinit var server: StubServer
    private val koin get() = KoinJavaComponent.getKoin()

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        koin.get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id": 1, "brands": {}, "layouts": {"proximities": []}}""", AppNetwork::class.java)
        )
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theJourneysStopsAndTheStopsAlreadyAvoidedAreListedAndAChangeIsPending() = runBlocking {
        val journeys = koin.get<RecentJourneyRepository>()
        journeys.setJourneyRequest(universityToNorthPark().copy(evictStops = listOf(JourneyRequest.EvictStop("SA:2"))))
        // The arguments AvoidStopsDialog.newInstance gives the sheet.
        val viewModel = koin.get<AvoidStopsViewModel> {
            parametersOf(SavedStateHandle(mapOf("intent-stop-ids" to listOf("SA:3", "SA:404"), "intent-lines" to listOf("L:T3"))))
        }

        val stops = withTimeout(20_000) { viewModel.uiState.first { it is StopsResult.Success } as StopsResult.Success }.stops
        // An unknown stop is left out; each stop keeps only the journey's lines.
        assertEquals(listOf("Market Square" to false, "City Hall" to true), stops.map { it.stop.name to it.isAvoided })
        assertEquals(listOf(listOf("T3"), emptyList()), stops.map { stop -> stop.stop.lines.map { it.sName } })

        val market = stops.first().stop
        viewModel.toggleStopAvoidance(market, true, stops)
        assertTrue(viewModel.loading.value)
        viewModel.toggleStopAvoidance(market, false, (viewModel.uiState.value as StopsResult.Success).stops)
        assertFalse(viewModel.loading.value)
    }
}
