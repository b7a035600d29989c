package app.journey.data

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.extra.JourneyGroupsContainer
import app.extra.JourneyRequest
import app.extra.NoticeCategory
import app.journey8.JourneyResponse
import app.journey8.JourneyResponse.Group2.Results.Journey
import app.journey8.toTimetable
import app.line3.Selector
import app.line3.TransportMode
import app.transit.StopPointResponse
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.journey.api.JourneyService
import com.calberio.repository.journey.data.dao.JourneyDatabase
import com.google.gson.Gson
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date
import kotlinx.coroutines.runBlocking
import maps.LatLng
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer
import transit.schedule.Place

/**
 * Trip search results: the repository posts the search to the back end (the local stub server
 * computes the journeys) and maps the response (toTimetable) to the groups, journeys and sections
 * the result list shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class JourneyResultsJobTest {

    private lateinit var server: StubServer
    private lateinit var database: JourneyDatabase
    private lateinit var repository: DefaultJourneyRepository

    private val networkManager = object : AppNetworkManager() {
        private val current: AppNetwork = Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java)
        override fun getNetwork(): AppNetwork = current
        override fun updateCurrentNetwork(network: AppNetwork) = Unit
    }

    @Before
    fun setUp() {
        server = StubServer.start(0)
        val service = Retrofit.Builder()
            .baseUrl(server.baseUrl() + "v3/")
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .build()
            .create(JourneyService::class.java)
        database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), JourneyDatabase::class.java)
            .allowMainThreadQueries().build()
        repository = DefaultJourneyRepository(
            JourneyRemoteDataSource(service, networkManager),
            networkManager,
            BralaLorDataSource(database.favoriteDao()),
            RecentJourneyDataSource(database.recentDao()),
            Gson(),
            null,
        )
    }

    @After
    fun tearDown() {
        database.close()
        server.stop()
    }

    private fun at(hour: Int, minute: Int): Date =
        Date.from(ZonedDateTime.of(2026, 12, 15, hour, minute, 0, 0, ZoneId.of("Europe/Paris")).toInstant())

    private fun place(name: String, lat: Double, lon: Double, id: String) = Place(name = name, latLng = LatLng(lat, lon), id = id)

    private val universityToNorthPark = JourneyRequest(
        from = JourneyRequest.From(place("University", 48.8462, 2.3444, "SA:4")),
        to = JourneyRequest.To(place("North Park", 48.8799, 2.3555, "SA:5")),
        dateTime = JourneyRequest.DateTime.Departure(at(8, 0)),
        evictLines = listOf(JourneyRequest.EvictLine("L:B21", "21", "BUS")),
    )

    private fun <T> Result<T>.data(): T = when (this) {
        is Result.Success -> data
        is Result.Error -> throw AssertionError("search failed: $displayMessage", exception.cause ?: exception)
    }

    @Test
    fun searchResultsAreMappedToJourneysWithTheirLinesAndTimes() = runBlocking {
        val result = repository.requestJourneyResponse("TRANSPORT", universityToNorthPark)

        val group = result.data().groups.single()
        assertEquals("TRANSPORT", group.group)
        assertEquals("University", group.results.from.name)
        assertEquals("North Park", group.results.to.name)
        val best = group.results.journeys.first()
        assertEquals(at(8, 2), best.departure)
        assertEquals(at(8, 8), best.arrival)
        assertEquals(1, best.changes)
        assertEquals(listOf("T3", "1"), best.sections.mapNotNull { it.lineInfo?.line?.shortName })
        assertEquals(listOf("University", "Market Square"), best.sections.map { it.from.name })
        assertEquals(at(8, 6), best.sections[1].departure)
        // The observers of the mode get the same result.
        assertSame(result, repository.observeJourneyResponses("TRANSPORT").let { (it as kotlinx.coroutines.flow.StateFlow).value })
        // The first journey is the one offered on its own.
        assertEquals(best, repository.requestJourneyOptions("TRANSPORT", universityToNorthPark).data())
    }

    @Test
    fun aFailedSearchReachesTheObserversAsAFailure() = runBlocking {
        val result = repository.requestJourneyResponse("SPACESHIP", universityToNorthPark)

        assertTrue(result is Result.Error)
        assertTrue(repository.requestJourneyOptions("SPACESHIP", universityToNorthPark) is Result.Error)
    }

    private val stop = StopPointResponse(id = "SA:1", lat = 48.85, lon = 2.35, name = "Central Station")

    private fun journey(id: String?, vararg modes: String) = Journey(
        id = id,
        realStartDateTimeIso8601 = "2026-12-15T08:00:00+01:00",
        arrivalDateTimeIso8601 = "2026-12-15T08:30:00+01:00",
        paths = modes.map { JourneyResponse.Group2.Results.Journey.Leg(mode = it, start = stop, end = stop, duration = 600) },
    )

    @Test
    fun brokenJourneysLegsAndGroupsAreLeftOutAndTheRestIsKept() {
        val response = JourneyResponse(
            estimatedResults = true,
            errors = listOf(JourneyResponse.Error(type = "WARNING", code = "E1", message = "Partial results")),
            groups = listOf(
                JourneyResponse.Group2(
                    name = "TRANSPORT",
                    noticeType = "work",
                    results = JourneyResponse.Group2.Results(
                        from = stop,
                        to = stop,
                        journeys = listOf(journey(null, "WALK"), journey("J1", "WALK", "HOVERBOARD", "BUS")),
                    ),
                ),
                JourneyResponse.Group2(name = "EMPTY"),
            ),
            header = JourneyResponse.Header("Strike today"),
        )

        val container: JourneyGroupsContainer = toTimetable(response, emptyMap())

        assertEquals(listOf("Partial results"), container.errors.map { it.message })
        assertEquals("Strike today", container.header)
        assertTrue(container.estimatedResults)
        val group = container.groups.single()
        assertEquals(NoticeCategory.WORK, group.noticeType)
        val journey = group.results.journeys.single()
        assertEquals("J1", journey.id)
        assertEquals(at(8, 0), journey.departure)
        assertEquals(
            listOf(Selector.ModeSelector(TransportMode.WALK), Selector.ModeSelector(TransportMode.BUS)),
            journey.sections.map { it.selector },
        )
        assertEquals(600, journey.sections[0].stats?.walking)
        assertNull(journey.sections[1].stats?.walking)
    }
}
