/*
 * Builds PellaBexV3ViewModel for a line at a stop area through a ViewModelProvider, wiring it with
 * the dependencies from the started application's Koin. Two inner classes take part:
 * CountingGateway, which counts departure requests, and RecordingMapController, which records the
 * map refresh arguments. nextDepartures starts a StubServer, points the app at it, resets
 * AlertingManager's instance and selects network 1, so it must run first in each test. The tests
 * poll view model state with await, awaitLoaded and awaitTraffic. They cover loaded departures and
 * map request, following and dropping a line's traffic alerts, failure with the server stopped,
 * fetching again after cancelFetch, and an unknown stop area.
 */
package app.schedules.stoparea

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.alerting.AlertingManager
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.favorites.repository.FavoriteRepository
import app.favorites.state.NextDepartureState
import app.favorites.state.SchedulesState
import app.nextdeparture.map.GetPellaBexUseCase
import app.nextdeparture.map.NextDepartureUserLocation
import app.nextdeparture.map.PellaBexMapController
import app.proximity.NextDepartureMapPoint
import app.proximity.RequestType
import app.resources6.StringIds2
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
import com.calberio.core.utilities.result.Result
import pellabex.PellaBexGateway
import pellabex.PellaBexRequest
import app.departures2.PellaBexItem
import server.StubServer

/**
 * The next departures of a line at a stop area with its traffic info: the line, the stop area and the departures
 * over the stub server, and the line followed for traffic alerts (an alerting subscription plus a favourite line,
 * kept on the device while signed out). The view model is built as app/di3 builds it, with the delegates and use
 * cases of the started application's Koin; the map delegate's bitmap renderer is bound only by the proximity module
 * (app/di22, not loaded), so a map controller that records its call stands in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class PellaBexV3JobTest {

    private lateinit var server: StubServer
    /**
     * Owns every view model built here, so tearDown can clear them all.
     */
    private val viewModels = ViewModelStore()
    /**
     * Each entry holds one refreshDepartures call's arguments in order: line id, stop point id,
     * stop area id, request type.
     */
    private val mapRequests = java.util.Collections.synchronizedList(mutableListOf<List<Any?>>())
    /**
     * Atomic because the gateway is called from coroutines while the test thread reads the count.
     */
    private val departureRequests = java.util.concurrent.atomic.AtomicInteger()

    @After
    fun tearDown() {
        viewModels.clear()
        // Wrapped in runCatching because the server may not be initialised if setup failed, or may
        // already be stopped by the test that stops it.
        runCatching { server.stop() }
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * Builds the view model from these saved-state arguments. Only the map delegate and the
     * gateway under the departures use case are built here; every other dependency is taken from
     * Koin.
     */
    private fun nextDepartures(args: Map<String, String>): PellaBexV3ViewModel {
        server = StubServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        // The alerting manager is one per process: forget the one an earlier test built over its own server.
        AlertingManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val koin = KoinJavaComponent.getKoin()
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java))
        val factory = viewModelFactory {
            initializer {
                PellaBexV3ViewModel(
                    context = app,
                    nextDepartureFavoriteDelegate = koin.get(),
                    nextDepartureTrafficInfoDelegate = koin.get(),
                    nextDepartureMapDelegate = RecordingMapController(),
                    handle = SavedStateHandle(args),
                    sdkTagManager = koin.get(),
                    appNetworkManager = koin.get(),
                    lineRepository = koin.get(),
                    placeRepository = koin.get(),
                    getPellaBexUseCase = GetPellaBexUseCase(CountingGateway(koin.get())),
                    dispatcher = koin.get(),
                    openBrowser = koin.get(),
                )
            }
        }
        // Building through the provider ties the view model to viewModels, so clearing the store
        // in tearDown clears it too.
        return ViewModelProvider(viewModels, factory)[PellaBexV3ViewModel::class.java]
    }

    /**
     * Calls what every 20 ms, pumping the main looper between tries, and returns its first
     * non-null result. After 15 seconds it fails with last()'s value, so the message shows the
     * state it was stuck in.
     */
    private fun <T> await(last: () -> Any?, what: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            what()?.let { return it }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        throw AssertionError("timed out at ${last()}")
    }

    /**
     * The screen counts as loaded once the shimmer has ended and there are either departures or an
     * error, so an empty list with no error keeps waiting.
     */
    private fun PellaBexV3ViewModel.awaitLoaded(): SchedulesState = await({ getUiStateFlow().value }) {
        getUiStateFlow().value.takeIf { !it.shimmering && (it.schedules.isNotEmpty() || it.error != null) }
    }

    private fun PellaBexV3ViewModel.awaitTraffic(status: NextDepartureState.AlertingStatus, messageRes: Int?): NextDepartureState =
        await({ observeState().value }) {
            // Matches only when the alerting status and message both equal the expected ones and
            // nothing is still loading, so an in-between state is skipped.
            observeState().value.takeIf { it.alertingState == status && it.messageRes == messageRes && !it.isLoading }
        }

    @Test
    fun aLinesDeparturesAtAStopAreaAreShownAndItsTrafficAlertsFollowedThenDropped() {
        val viewModel = nextDepartures(
            mapOf("ARG_SCHEDULES_ND3_TYPE" to "STOPAREA", "ARG_SCHEDULES_ND3_STOP_AREA_ID" to "SA:2", "ARG_SCHEDULES_ND3_LINE_ID" to "L:M1"),
        )

        val state = viewModel.awaitLoaded()
        assertEquals("City Hall", state.stopArea?.name)
        assertEquals("1", state.line?.sName)
        assertNull(state.error)
        // Both directions' departures of the metro at City Hall, soonest first.
        assertEquals(setOf("OUTWARD", "RETURN"), state.schedules.map { it.direction }.toSet())
        // A list equal to its copy sorted by expected departure time is in soonest-first order.
        assertEquals(state.schedules.sortedBy { it.expectedDepartureTime }, state.schedules)
        // single fails unless the screen made exactly one map refresh, for the line at the stop
        // area with no stop point.
        assertEquals(listOf("L:M1", null, "SA:2", RequestType.LINE_STOP_AREA), mapRequests.single())
        // Alerting starts disabled with no message.
        viewModel.awaitTraffic(NextDepartureState.AlertingStatus.DISABLED, null)
        // The traffic delegate takes the line once the favourite lines are first read.
        Thread.sleep(1_000)

        // No alerting subscriber yet: one is registered, and the line is subscribed on the second try.
        viewModel.toggleTraffic()
        viewModel.awaitTraffic(NextDepartureState.AlertingStatus.ENABLED, StringIds2.favoriteLineAdded)
        val alerting = AlertingManager.of(RuntimeEnvironment.getApplication())
        // The subscriber registered during the toggle has the id the StubServer gives it.
        assertEquals("subscriber-1", alerting.getSubscriberId())
        assertEquals(listOf("L:M1"), alerting.toLineSubscriptions().map { it.line?.id })

        viewModel.clear()
        viewModel.toggleTraffic()
        // The second toggle drops the line, with the removed message.
        viewModel.awaitTraffic(NextDepartureState.AlertingStatus.DISABLED, StringIds2.favoriteLineRemoved)
        assertTrue(alerting.toLineSubscriptions().isEmpty())
    }

    @Test
    fun withTheAlertingServerUnreachableFollowingTheLineFailsAndAddsNoFavourite() {
        val viewModel = nextDepartures(
            mapOf("ARG_SCHEDULES_ND3_TYPE" to "STOPAREA", "ARG_SCHEDULES_ND3_STOP_AREA_ID" to "SA:2", "ARG_SCHEDULES_ND3_LINE_ID" to "L:M1"),
        )
        viewModel.awaitLoaded()
        // The same one-second pause as in the test above is taken before the server goes away, so
        // only the alerting calls meet the stopped server.
        Thread.sleep(1_000)
        server.stop()

        viewModel.toggleTraffic()
        // Waits for any error instead of a given status, since the failed toggle is checked
        // through the error.
        val state = await({ viewModel.observeState().value }) { viewModel.observeState().value.takeIf { it.error != null } }
        assertEquals(NextDepartureState.Error.Generic, state.error)
        assertEquals(NextDepartureState.AlertingStatus.DISABLED, state.alertingState)
        // No subscriber was registered, and no favourite line was stored on the device.
        assertNull(AlertingManager.of(RuntimeEnvironment.getApplication()).getSubscriberId())
        // The local favourite lines are read on the IO dispatcher, off the test thread.
        val favouriteLines = runBlocking(Dispatchers.IO) { KoinJavaComponent.getKoin().get<FavoriteRepository>().getLocalFavoriteLines() }
        assertTrue(favouriteLines.isEmpty())
    }

    @Test
    fun backOnTheScreenTheDeparturesAreFetchedAgain() {
        val viewModel = nextDepartures(
            mapOf("ARG_SCHEDULES_ND3_TYPE" to "STOPAREA", "ARG_SCHEDULES_ND3_STOP_AREA_ID" to "SA:2", "ARG_SCHEDULES_ND3_LINE_ID" to "L:M1"),
        )
        viewModel.awaitLoaded()
        // The screen stops: its polling ends; then it starts again.
        viewModel.cancelFetch()
        // The request count just after polling ended, so any later increase comes from fetching
        // again.
        val asked = departureRequests.get()

        await({ departureRequests.get() }) {
            // Called on every poll, so the check does not depend on the exact moment the pending
            // refresh becomes possible.
            viewModel.refreshIfPending()
            departureRequests.get().takeIf { it > asked }
        }
        // The new fetch loads without an error.
        assertNull(viewModel.awaitLoaded().error)
    }

    @Test
    fun aStopAreaTheServerDoesNotKnowEndsWithTheUnknownError() {
        val viewModel = nextDepartures(
            mapOf("ARG_SCHEDULES_ND3_TYPE" to "STOPAREA", "ARG_SCHEDULES_ND3_STOP_AREA_ID" to "SA:99", "ARG_SCHEDULES_ND3_LINE_ID" to "L:M1"),
        )

        // An unknown stop area still ends loading, through the error branch of awaitLoaded.
        val state = viewModel.awaitLoaded()
        assertNull(state.stopArea)
        assertEquals(SchedulesState.SchedulesError.UnknownError, state.error)
        assertTrue(state.schedules.isEmpty())
    }

    /** The departures' gateway of the started application, counting the requests the screen makes. */
    private inner class CountingGateway(private val gateway: PellaBexGateway) : PellaBexGateway by gateway {
        /**
         * Counts every departures request before passing it unchanged to the application's
         * gateway; the other members are forwarded by delegation.
         */
        override suspend fun fetchPellaBex(request: PellaBexRequest): Result<PellaBexItem> {
            departureRequests.incrementAndGet()
            return gateway.fetchPellaBex(request)
        }
    }

    /**
     * Gives the screen no user location and no vehicle icons, records each departures refresh in
     * mapRequests, and returns a location tracker with no callbacks.
     */
    private inner class RecordingMapController : PellaBexMapController {
        override fun observeUserLocations(): Flow<NextDepartureUserLocation?> = flowOf(null)

        /**
         * Returns a new empty state flow on each call.
         */
        override fun observeVehicleIcons(): StateFlow<Map<RequestType, ImmutableList<NextDepartureMapPoint>>> =
            MutableStateFlow(emptyMap())

        override suspend fun refreshDepartures(lineId: String?, stopPointId: String?, stopAreaId: String?, requestType: RequestType) {
            mapRequests.add(listOf(lineId, stopPointId, stopAreaId, requestType))
        }

        override fun createLocationTracker(context: Context, scope: CoroutineScope): LifecycleObserver = object : LifecycleObserver {}
    }
}
