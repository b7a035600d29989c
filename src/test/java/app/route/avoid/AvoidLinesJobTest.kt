/*
 * Tests AvoidLinesViewModel against the local stub server. setUp builds one Retrofit client on the
 * server's "v3/" path, which serves both the journey and the lines APIs. It also creates an
 * in-memory Room database for favourites and recent journeys, then the journey repository, the
 * line repository and the use case that joins them. Each test first stores a journey request with
 * avoided lines through searchAvoiding. It then builds the view model with the journey's line ids
 * under "intent-lines" and waits for its first Success state. Only after that does it change the
 * avoidance choices and read hasPendingChanges.
 */
package app.route.avoid

import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.avoidance.AvoidLinesViewState
import app.core.result.CoroutinesDispatcherProvider
import app.extra.JourneyRequest
import app.journey.data.BralaLorDataSource
import app.journey.data.DefaultJourneyRepository
import app.journey.data.JourneyRemoteDataSource
import app.journey.data.RecentJourneyDataSource
import app.line.remote.DefaultLineRepository
import app.line.remote.LineRemoteDataSource
import app.route.domain.GetAvoidedLinesUseCase
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.repository.journey.api.JourneyService
import com.calberio.repository.journey.data.dao.JourneyDatabase
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import maps.LatLng
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer
import server.fixedNetwork
import transit.schedule.Place

/**
 * Lines to avoid: the dialog's view model lists the lines of the chosen journey with those the
 * last search already avoided (read from the lines API of the local stub server), and tracks
 * whether the user's choice differs from them.
 */
@RunWith(RobolectricTestRunner::class)
class AvoidLinesJobTest {

    private lateinit var server: StubServer
    private lateinit var database: JourneyDatabase
    private lateinit var journeys: DefaultJourneyRepository
    private lateinit var useCase: GetAvoidedLinesUseCase

    /**
     * The same network manager goes to both remote data sources and to the journey repository.
     */
    private val networkManager = fixedNetwork(1, brands = true)

    /**
     * The main, IO and IO dispatchers are passed in that order.
     */
    private val dispatchers = CoroutinesDispatcherProvider(Dispatchers.Main, Dispatchers.IO, Dispatchers.IO)

    @Before
    fun setUp() {
        server = StubServer.start(0)
        // Retrofit asks converter factories in the order they are added, so
        // ResponseBodyConverterFactory is offered each type before Gson.
        val retrofit = Retrofit.Builder()
            .baseUrl(server.baseUrl() + "v3/")
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .build()
        // Room refuses main-thread queries unless this is allowed, and the view model's work may
        // reach the DAOs from the test's thread.
        database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), JourneyDatabase::class.java)
            .allowMainThreadQueries().build()
        journeys = DefaultJourneyRepository(
            JourneyRemoteDataSource(retrofit.create(JourneyService::class.java), networkManager),
            networkManager,
            BralaLorDataSource(database.favoriteDao()),
            RecentJourneyDataSource(database.recentDao()),
            Gson(),
            null,
        )
        val lines = DefaultLineRepository(LineRemoteDataSource(retrofit.create(InstantCoreServiceV3::class.java), networkManager))
        useCase = GetAvoidedLinesUseCase(journeys, lines)
    }

    @After
    fun tearDown() {
        // The database is closed first, then the server, both freshly made again by the next
        // setUp.
        database.close()
        server.stop()
    }

    /**
     * Each id serves as both of the first two EvictLine fields, all with mode "BUS"; the stored
     * request is what the use case reads as the lines already avoided.
     */
    private fun searchAvoiding(vararg lineIds: String) = journeys.setJourneyRequest(
        JourneyRequest(
            from = JourneyRequest.From(Place(name = "University", latLng = LatLng(48.8462, 2.3444), id = "SA:4")),
            to = JourneyRequest.To(Place(name = "North Park", latLng = LatLng(48.8799, 2.3555), id = "SA:5")),
            evictLines = lineIds.map { JourneyRequest.EvictLine(it, it, "BUS") },
        )
    )

    /**
     * Takes the first Success state; if none arrives within 10 s, withTimeout throws and the test
     * fails.
     */
    private fun loaded(viewModel: AvoidLinesViewModel) = runBlocking {
        withTimeout(10_000) { viewModel.viewState.first { it is AvoidLinesViewState.Success } as AvoidLinesViewState.Success }
    }

    @Test
    fun theJourneysLinesAndTheLinesAlreadyAvoidedAreListedWithTheirState() {
        searchAvoiding("L:B21")

        val viewModel = AvoidLinesViewModel(
            SavedStateHandle(mapOf("intent-lines" to listOf("L:T3", "L:M1", "L:NONE"))), useCase, dispatchers
        )

        // A line the server does not know is left out.
        val lines = loaded(viewModel).lines
        // The journey's known lines come first in their given order and are not avoided; the line
        // from the last search is appended as avoided.
        assertEquals(listOf("L:T3" to false, "L:M1" to false, "L:B21" to true), lines.map { it.line.id to it.isAvoided })
        assertEquals(listOf("T3", "1", "21"), lines.map { it.line.sName })
    }

    @Test
    fun onlyAChangeInTheSetOfAvoidedLinesIsAPendingChange() {
        searchAvoiding("L:B21")
        // Only the tram is passed as a journey line; B21 comes from the stored search.
        val viewModel = AvoidLinesViewModel(SavedStateHandle(mapOf("intent-lines" to listOf("L:T3"))), useCase, dispatchers)
        val lines = loaded(viewModel).lines
        val tram = lines.first { it.line.id == "L:T3" }.line

        // Avoiding T3 makes the set {B21, T3} against the stored {B21}, so a change is pending.
        viewModel.updateLineAvoidance(tram, true, lines)
        assertTrue(viewModel.hasPendingChanges.value)
        // Shown sorted by line id.
        val shown = (viewModel.viewState.value as AvoidLinesViewState.Success).lines
        // "L:B21" sorts before "L:T3".
        assertEquals(listOf("L:B21", "L:T3"), shown.map { it.line.id })

        // The list just shown is passed back; undoing T3 returns the set to {B21}, equal to the
        // stored one, so nothing is pending.
        viewModel.updateLineAvoidance(tram, false, shown)
        assertFalse(viewModel.hasPendingChanges.value)
    }
}
