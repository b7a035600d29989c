/*
 * Builds StopAreaPellaBexViewModel for one stop area through a ViewModelProvider. A
 * RecordingMapController records map refreshes, and the other dependencies come from the started
 * application's Koin or are made from it. departures starts a StubServer, points the app at it and
 * selects network 1 before building the view model, with all three dispatcher slots on
 * Dispatchers.IO. awaitSchedules polls uiState for a loaded state with the expected selected mode,
 * and awaitStopPoint polls stopPointState. The tests cover the first mode's lines by direction
 * with a switch to another mode, opening a line row's stop point while an unknown one leaves it
 * unchanged, and an unknown stop area.
 */
package app.schedules.stoparea

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.core.result.CoroutinesDispatcherProvider
import app.favorites.state.ScheduleViewState
import app.line3.TransportMode
import app.nextdeparture.map.GetPellaBexByModeUseCase
import app.nextdeparture.map.NextDepartureUserLocation
import app.nextdeparture.map.PellaBexMapController
import app.proximity.NextDepartureMapPoint
import app.proximity.RequestType
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.StubServer
import velvovik.PellaBexNavigator

/**
 * The next departures of a stop area: its lines from the places repository that the application loads at start
 * (stop area details) and their departures by mode from the next-departures gateway (V4 API), over the stub
 * server. The view model is built with the arguments app/di3's module gives it (that module is not in the build
 * yet); the map delegate it shares with the line screen is out too, so a map controller that records its call
 * stands in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class StopAreaPellaBexJobTest {

    private lateinit var server: StubServer
    private val viewModels = ViewModelStore()
    /**
     * Each entry holds one refreshDepartures call's arguments in order: line id, stop point id,
     * stop area id, request type.
     */
    private val mapRequests = java.util.Collections.synchronizedList(mutableListOf<List<Any?>>())

    @After
    fun tearDown() {
        viewModels.clear()
        // Unlike the line screen's test, this expects the server to be started, since every test
        // calls departures.
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun departures(stopAreaId: String): StopAreaPellaBexViewModel {
        server = StubServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        val koin = KoinJavaComponent.getKoin()
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java))
        // All three dispatcher slots are Dispatchers.IO, so the view model's work runs off the
        // test thread.
        val io = CoroutinesDispatcherProvider(Dispatchers.IO, Dispatchers.IO, Dispatchers.IO)
        val factory = viewModelFactory {
            initializer {
                // The stop area id reaches the view model only through its saved-state arguments.
                StopAreaPellaBexViewModel(
                    handle = SavedStateHandle(mapOf("ARG_SCHEDULES_STOP_AREA_ID" to stopAreaId)),
                    nextDepartureMapDelegate = RecordingMapController(),
                    navigateToLinePellaBexUseCase = PellaBexNavigator(koin.get(), koin.get()),
                    placeRepository = koin.get(),
                    getPellaBex = GetPellaBexByModeUseCase(koin.get()),
                    dispatcher = io,
                    sdkTagManager = koin.get(),
                    appNetworkManager = koin.get(),
                    openBrowser = koin.get(),
                )
            }
        }
        return ViewModelProvider(viewModels, factory)[StopAreaPellaBexViewModel::class.java]
    }

    /**
     * Returns the first loaded state whose selected mode equals mode, pumping the main looper
     * every 20 ms between checks. A null mode waits for a loaded state with no mode selected.
     */
    private fun StopAreaPellaBexViewModel.awaitSchedules(mode: TransportMode?): ScheduleViewState.WithSchedules =
        runBlocking {
            withTimeout(15_000) {
                while (true) {
                    val state = uiState.value
                    if (state is ScheduleViewState.WithSchedules && state.selectedMode == mode) return@withTimeout state
                    ShadowLooper.idleMainLooper()
                    Thread.sleep(20)
                }
                @Suppress("UNREACHABLE_CODE")
                error("unreachable")
            }
        }

    @Test
    fun aStopAreasFirstModeShowsEachLineOncePerDirectionWithItsDeparturesAndAnotherModeCanBeChosen() {
        val viewModel = departures("SA:2")

        // The stop area's first mode, metro here, is selected without being asked for.
        val metro = viewModel.awaitSchedules(TransportMode.METRO)
        assertEquals("City Hall", metro.stopArea?.name)
        // One row per direction of line L:M1, outward to North Park first and then return to
        // Central Station.
        assertEquals(
            listOf("L:M1" to "North Park", "L:M1" to "Central Station"),
            metro.schedules.map { it.lineId to it.lineDirectionDisplay },
        )
        assertEquals(listOf("OUTWARD", "RETURN"), metro.schedules.map { it.lineDirection })
        assertTrue(metro.schedules.all { it.departures.size == 3 })
        // The metro line is shown once per direction that departs from here, the bus line not at all.
        assertEquals(
            listOf("1" to "North Park", "1" to "Central Station"),
            metro.displayLines.map { it.sName to it.directions.single().display },
        )
        // One map refresh for the whole stop area, with no line and no stop point.
        assertEquals(listOf(null, null, "SA:2", RequestType.STOP_AREA), mapRequests.single())

        viewModel.fetchDepartures(TransportMode.BUS)
        val bus = viewModel.awaitSchedules(TransportMode.BUS)
        assertEquals(setOf("L:B21"), bus.schedules.map { it.lineId }.toSet())
        // The bus line is listed twice, once for each of its two directions.
        assertEquals(listOf("21", "21"), bus.displayLines.map { it.sName })
    }

    @Test
    fun aLineRowOpensItsStopPointWhileAnUnknownStopPointKeepsTheDetailsShown() {
        val viewModel = departures("SA:2")
        val metro = viewModel.awaitSchedules(TransportMode.METRO)
        // The first row is the outward metro row, whose stop point is opened next.
        val row = metro.schedules.first()

        viewModel.fetchStopPoint(row.stopPointId!!, metro.displayLines.first(), row)
        val details = awaitStopPoint(viewModel)
        assertEquals("SP:2:M1:OUTWARD", details.stopPoint.id)
        assertEquals("SA:2", details.stopPoint.stopArea?.id)
        assertEquals(listOf("L:M1"), details.stopPoint.lines.map { it.id })
        // The row the stop point was opened from comes back unchanged as the matching row.
        assertEquals(row, details.matching)

        // An id the server does not know. After one second the state must still hold the earlier
        // details, so the failed request neither replaces nor clears them.
        viewModel.fetchStopPoint("SP:9:M1:OUTWARD", metro.displayLines.first(), null)
        Thread.sleep(1_000)
        assertEquals(details, viewModel.stopPointState.value)
        viewModel.clearStopPointState()
        assertNull(viewModel.stopPointState.value)
    }

    /**
     * Polls every 20 ms until a stop point state is set, without pumping the main looper, and
     * returns it.
     */
    private fun awaitStopPoint(viewModel: StopAreaPellaBexViewModel) = runBlocking {
        withTimeout(15_000) {
            while (viewModel.stopPointState.value == null) Thread.sleep(20)
            viewModel.stopPointState.value!!
        }
    }

    @Test
    fun anUnknownStopAreaEndsWithNoModeNoLinesAndNoDepartures() {
        val viewModel = departures("SA:99")

        // With no lines there is no mode to select, so the loaded state is awaited with a null
        // mode.
        val state = viewModel.awaitSchedules(null)
        assertNull(state.stopArea)
        assertTrue(state.schedules.isEmpty())
        assertTrue(state.displayLines.isEmpty())
    }

    private inner class RecordingMapController : PellaBexMapController {
        override fun observeUserLocations(): Flow<NextDepartureUserLocation?> = flowOf(null)

        override fun observeVehicleIcons(): StateFlow<Map<RequestType, ImmutableList<NextDepartureMapPoint>>> =
            MutableStateFlow(emptyMap())

        override suspend fun refreshDepartures(lineId: String?, stopPointId: String?, stopAreaId: String?, requestType: RequestType) {
            mapRequests.add(listOf(lineId, stopPointId, stopAreaId, requestType))
        }

        override fun createLocationTracker(context: Context, scope: CoroutineScope): LifecycleObserver = object : LifecycleObserver {}
    }
}
