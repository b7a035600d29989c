/*
 * Builds JourneyService with Retrofit on the stub server's v3 path and wraps it in
 * JourneyRemoteDataSource with a fixed network 1. Requests are mapped by toResponse and posted
 * through the data source. The tests read the raw response fields (paths, line names, ISO times)
 * for a departure search that avoids bus 21 and an arrival search from bare coordinates. A search
 * with an unknown network or mode must come back as Error.
 */
package app.journey.data

import app.extra.JourneyRequest
import app.journey8.toResponse
import com.calberio.core.utilities.result.Result
import com.calberio.repository.journey.api.JourneyService
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date
import kotlinx.coroutines.runBlocking
import maps.LatLng
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import org.junit.After
import org.junit.Assert.assertEquals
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
 * Trip search: the app's request is mapped for the journey service (toResponse), posted to the
 * back end (the local stub server computes the journeys over its lines) and read back by the
 * remote data source.
 */
@RunWith(RobolectricTestRunner::class)
class JourneySearchJobTest {

    private lateinit var server: StubServer
    private lateinit var remote: JourneyRemoteDataSource

    private val networkManager = fixedNetwork(1)

    @Before
    fun setUp() {
        // Retrofit tries converter factories in the order they were added, so
        // ResponseBodyConverterFactory gets the first chance before Gson.
        server = StubServer.start(0)
        // Built the way the journey module builds it (createJourneyService), against the stub server.
        val service = Retrofit.Builder()
            .baseUrl(server.baseUrl() + "v3/")
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .build()
            .create(JourneyService::class.java)
        remote = JourneyRemoteDataSource(service, networkManager)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Builds the instant from a wall-clock time in Europe/Paris.
     */
    private fun at(hour: Int, minute: Int): Date =
        Date.from(ZonedDateTime.of(2026, 12, 15, hour, minute, 0, 0, ZoneId.of("Europe/Paris")).toInstant())

    /**
     * Without an id, a place is given only by its name and coordinates, as in the second test.
     */
    private fun place(name: String, lat: Double, lon: Double, id: String = "") =
        Place(name = name, latLng = LatLng(lat, lon), id = id)

    /**
     * Fails with the error's display message, chaining the exception's cause when there is one.
     */
    private fun <T> Result<T>.data(): T = when (this) {
        is Result.Success -> data
        is Result.Error -> throw AssertionError("search failed: $displayMessage", exception.cause ?: exception)
    }

    /**
     * Takes characters 11 to 15 of a yyyy-MM-ddTHH:mm... string, which is the HH:mm part, for
     * example "08:02". A null string fails on !!.
     */
    private fun hourMinute(iso: String?) = iso!!.substring(11, 16)

    @Test
    fun avoidingABusLineGivesTheTramThenTheMetroWithOneChange() = runBlocking {
        val request = JourneyRequest(
            from = JourneyRequest.From(place("University", 48.8462, 2.3444, id = "SA:4")),
            to = JourneyRequest.To(place("North Park", 48.8799, 2.3555, id = "SA:5")),
            dateTime = JourneyRequest.DateTime.Departure(at(8, 0)),
            evictLines = listOf(JourneyRequest.EvictLine("L:B21", "21", "BUS")),
        )

        // Asks for mode TRANSPORT on network 1 and expects exactly one group.
        val group = remote.getJourney("TRANSPORT", 1, toResponse(request)).data().groups!!.single()
        val best = group.results!!.journeys!!.first()
        assertEquals(1, best.changescount)
        assertEquals(listOf("T3", "1"), best.paths.map { it.vehiclejourney?.linesname })
        assertEquals(listOf("University", "Market Square"), best.paths.map { it.start?.name })
        // Trams pass University every 8 minutes from 00:02; the metro leaves Market Square at 08:06.
        assertEquals(listOf("08:02", "08:06"), best.paths.map { hourMinute(it.startDateTimeIso8601) })
        assertEquals("08:08", hourMinute(best.arrivalDateTimeIso8601))
        // No journey in the group may use the evicted line.
        assertTrue(group.results!!.journeys!!.none { journey -> journey.paths.any { it.vehiclejourney?.lineid == "L:B21" } })
    }

    @Test
    fun aPlaceGivenByCoordinatesIsWalkedToTheNearestStopAndArrivalTimesAreMet() = runBlocking {
        // A street corner next to Central Station, to arrive at Market Square by 09:00.
        val request = JourneyRequest(
            from = JourneyRequest.From(place("Station street", 48.8440, 2.3740)),
            to = JourneyRequest.To(place("Market Square", 48.8625, 2.3363, id = "SA:3")),
            dateTime = JourneyRequest.DateTime.Arrival(at(9, 0)),
        )

        // An arrival search: the journeys must reach Market Square by 09:00.
        val journeys = remote.getJourney("TRANSPORT", 1, toResponse(request))
            .data().groups!!.single().results!!.journeys!!

        val best = journeys.first()
        // The walk ends at Central Station, the stop nearest the given coordinates, and the metro
        // goes on from there.
        assertEquals(listOf("WALK", "METRO"), best.paths.map { it.mode })
        assertEquals("Central Station", best.paths[0].end?.name)
        // The journey leaving last: the metro passes Market Square every 5 minutes from 00:01.
        assertEquals("08:50", hourMinute(best.paths[1].startDateTimeIso8601))
        assertEquals("08:56", hourMinute(best.arrivalDateTimeIso8601))
        // HH:mm strings are zero-padded and all the same length, so comparing them as strings
        // orders them by time.
        assertTrue(journeys.all { hourMinute(it.arrivalDateTimeIso8601) <= "09:00" })
    }

    @Test
    fun aSearchTheServerCannotAnswerIsAFailure() = runBlocking {
        val request = JourneyRequest(
            from = JourneyRequest.From(place("University", 48.8462, 2.3444, id = "SA:4")),
            to = JourneyRequest.To(place("North Park", 48.8799, 2.3555, id = "SA:5")),
        )

        // Network 42 and mode SPACESHIP each give Error, rather than an empty result.
        assertTrue(remote.getJourney("TRANSPORT", 42, toResponse(request)) is Result.Error)
        assertTrue(remote.getJourney("SPACESHIP", 1, toResponse(request)) is Result.Error)
    }
}
