/*
 * Checks how schedule responses become the flat list of departures the screens show, through the
 * `mergeJourneys` extension on a list of stop areas. The first test calls the stub server through
 * a Retrofit client that `setUp` builds fresh for each test and `tearDown` stops. The other two
 * tests build the response objects by hand, with no network call. Together they cover field
 * mapping, dropping times that have no date, listing a repeated journey once, and keeping journeys
 * whose ids differ only in character order.
 */
package app.transit4

import com.calberio.repository.core.api.InstantCoreServiceV3
import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer
import transit.WsSchedulesTimeResponse
import transit.schedule.DepartureKind

/** Next departures from the core API's schedules, turned into the departures the screens list. */
class JourneyMapperTest {

    /**
     * Started before each test and stopped after it, so no test sees another's server.
     */
    private lateinit var server: StubServer
    /**
     * Retrofit client pointed at the stub server, rebuilt in `setUp` for each test.
     */
    private lateinit var service: InstantCoreServiceV3

    @Before
    fun setUp() {
        server = StubServer.start(0)
        // The base URL gets "v3/" appended, so the service's relative paths resolve under that
        // prefix. JSON is read with the app's own Gson setup rather than a default Gson.
        service = Retrofit.Builder()
            .baseUrl(server.baseUrl() + "v3/")
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .build()
            .create(InstantCoreServiceV3::class.java)
    }

    /**
     * Stops the server after each test, so the next `setUp` starts a fresh one.
     */
    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun theDeparturesOfAStopCarryTheirDirectionDestinationAndTime() = runBlocking {
        // `body()!!` fails the test with a NullPointerException if the stub sends no parsed body.
        val response = service.getStopAreaPellaBex(1, "SA:2", "RETURN").body()!!

        // `stopAreas!!` likewise requires the stub's response to include stop areas.
        val departures = response.stopAreas!!.mergeJourneys()

        // Metro 1 and bus 21 both pass City Hall on their way back, three departures each.
        assertEquals(6, departures.size)
        assertEquals(setOf("Central Station", "University"), departures.map { it.destinationDisplay }.toSet())
        // All leave from the way back's platform; those due within ten minutes are realtime.
        assertTrue(departures.all { it.direction == "RETURN" && it.platform == "2" })
        // Both lists are compared element by element. For example, a departure with reliability 4
        // must be REALTIME, and one with 12 must not be.
        assertEquals(departures.map { it.reliability <= 10 }, departures.map { it.realTime == DepartureKind.REALTIME })
        // Only the metro departures (destination "SA:1"), as epoch milliseconds, in list order.
        val metro = departures.filter { it.destinationId == "SA:1" }.map { it.expectedDepartureTime.time }
        // `zipWithNext` turns three times into two gaps, divided into whole minutes. Times 600000,
        // 900000 and 1200000 ms give [5, 5], which also proves the list is in time order.
        assertEquals(listOf(5L, 5L), metro.zipWithNext { a, b -> (b - a) / 60_000 })
    }

    @Test
    fun aTimeWithoutItsDepartureIsLeftOutAndTheSameJourneyIsListedOnce() {
        // Template time. `realTime = 1` is expected to come out as REALTIME.
        val time = WsSchedulesTimeResponse(
            vehicleJourneyId = "VJ:1",
            destinationId = "SA:5",
            destinationDisplay = "North Park",
            departureDateTime = "2026-12-15T06:19:00.0+0100",
            departureWait = 3,
            realTime = 1,
        )
        // One direction holding the same journey twice and a third time whose `departureDateTime`
        // is null.
        val line = WsSchedulesLineResponse(
            directions = listOf(
                WsSchedulesDirectionResponse(
                    direction = WsDirectionResponse("OUTWARD", "North Park"),
                    // The same journey twice, and one time the server sent without its date.
                    times = listOf(time, time, time.copy(vehicleJourneyId = "VJ:2", departureDateTime = null)),
                )
            )
        )

        val departures = listOf(WsSchedulesStopArea(types = listOf("LINE"), lines = listOf(line))).mergeJourneys()

        // VJ:1 appears once, despite being sent twice, and VJ:2 is gone because its time had no
        // date.
        assertEquals(listOf("VJ:1"), departures.map { it.vehicleJourneyId })
        assertEquals(DepartureKind.REALTIME, departures.single().realTime)
    }

    @Test
    fun twoJourneysLeavingAtTheSameTimeAreBothListed() {
        // Same departure time for both journeys, so only the id tells them apart.
        val time = WsSchedulesTimeResponse(
            vehicleJourneyId = "VJ:12",
            destinationId = "SA:5",
            destinationDisplay = "North Park",
            departureDateTime = "2026-12-15T06:19:00.0+0100",
            departureWait = 3,
            realTime = 1,
        )
        val line = WsSchedulesLineResponse(
            directions = listOf(
                WsSchedulesDirectionResponse(
                    direction = WsDirectionResponse("OUTWARD", "North Park"),
                    // Two journeys of the line leave together; their ids hold the same characters.
                    times = listOf(time, time.copy(vehicleJourneyId = "VJ:21")),
                )
            )
        )

        val departures = listOf(WsSchedulesStopArea(types = listOf("LINE"), lines = listOf(line))).mergeJourneys()

        // Both kept, in input order. Telling journeys apart must compare the ids themselves, since
        // "VJ:12" and "VJ:21" share their characters.
        assertEquals(listOf("VJ:12", "VJ:21"), departures.map { it.vehicleJourneyId })
    }
}
