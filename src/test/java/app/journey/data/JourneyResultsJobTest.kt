package app.journey.data

import app.extra.JourneyGroupsContainer
import app.extra.JourneyRequest
import app.extra.NoticeCategory
import app.journey4.mapJourneys
import app.journey8.JourneyResponse
import app.journey8.JourneyResponse.Group2.Results.Journey
import app.journey8.toTimetable
import app.line3.Selector
import app.line3.TransportMode
import app.transit.StopPointResponse
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.runBlocking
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
import server.StubJourneys
import server.at
import server.universityToNorthPark

/**
 * Trip search results: the repository posts the search to the back end (the local stub server
 * computes the journeys) and maps the response (toTimetable) to the groups, journeys and sections
 * the result list shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class JourneyResultsJobTest {

    /**
     * A new StubJourneys for each test, stopped in tearDown, so every test gets its own server and
     * repository.
     */
    private lateinit var journeys: StubJourneys
    private val repository get() = journeys.repository

    @Before
    fun setUp() {
        journeys = StubJourneys()
    }

    @After
    fun tearDown() {
        journeys.stop()
    }

    /**
     * Unwraps a Success, or fails with the error's display message, chaining the exception's cause
     * when there is one and otherwise the exception itself.
     */
    private fun <T> Result<T>.data(): T = when (this) {
        is Result.Success -> data
        is Result.Error -> throw AssertionError("search failed: $displayMessage", exception.cause ?: exception)
    }

    @Test
    fun searchResultsAreMappedToJourneysWithTheirLinesAndTimes() = runBlocking {
        // Evicting L:B21 steers the search away from bus 21.
        val result = repository.requestJourneyResponse("TRANSPORT", universityToNorthPark(listOf(JourneyRequest.EvictLine("L:B21", "21", "BUS"))))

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
        assertEquals(best, repository.requestJourneyOptions("TRANSPORT", universityToNorthPark(listOf(JourneyRequest.EvictLine("L:B21", "21", "BUS")))).data())
    }

    @Test
    fun aFailedSearchReachesTheObserversAsAFailure() = runBlocking {
        // The server has no journeys for a mode it does not know, so the result is an Error.
        val result = repository.requestJourneyResponse("SPACESHIP", universityToNorthPark(listOf(JourneyRequest.EvictLine("L:B21", "21", "BUS"))))

        assertTrue(result is Result.Error)
        assertTrue(repository.requestJourneyOptions("SPACESHIP", universityToNorthPark(listOf(JourneyRequest.EvictLine("L:B21", "21", "BUS")))) is Result.Error)
    }

    @Test
    fun aJourneyWithACarRentalCheckInButNoCarLegStaysListed() = runBlocking {
        val results = repository.requestJourneyResponse("TRANSPORT", universityToNorthPark(listOf(JourneyRequest.EvictLine("L:B21", "21", "BUS")))).data().groups.single().results
        val best = results.journeys.first()
        // Appends a copy of the last section whose selector is a car rental check-in, with no car
        // leg anywhere in the trip.
        val withCheckIn = best.copy(sections = best.sections + best.sections.last().copy(selector = Selector.ModeSelector(TransportMode.CARRENTALCHECKIN)))

        // mapJourneys still lists the journey, so its id comes back unchanged.
        assertEquals(listOf(best.id), results.copy(journeys = listOf(withCheckIn)).mapJourneys().map { it.id })
    }

    /**
     * Shared as start and end of every hand-built leg, because these tests check which legs are
     * kept, not where they go.
     */
    private val stop = StopPointResponse(id = "SA:1", lat = 48.85, lon = 2.35, name = "Central Station")

    /**
     * One leg per mode, each lasting 600, with fixed departure and arrival times at offset +0100.
     */
    private fun journey(id: String?, vararg modes: String) = Journey(
        id = id,
        realStartDateTimeIso8601 = "2026-12-15T08:00:00+0100",
        arrivalDateTimeIso8601 = "2026-12-15T08:30:00+0100",
        paths = modes.map { JourneyResponse.Group2.Results.Journey.Leg(mode = it, start = stop, end = stop, duration = 600) },
    )

    @Test
    fun brokenJourneysLegsAndGroupsAreLeftOutAndTheRestIsKept() {
        // A response with a warning, a header and the estimated flag set. The TRANSPORT group
        // holds a journey with a null id and journey J1 with WALK, HOVERBOARD and BUS legs. The
        // EMPTY group has no results.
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

        // Maps with an empty map as the second argument.
        val container: JourneyGroupsContainer = toTimetable(response, emptyMap())

        assertEquals(listOf("Partial results"), container.errors.map { it.message })
        assertEquals("Strike today", container.header)
        assertTrue(container.estimatedResults)
        // Only TRANSPORT is left, since the EMPTY group is dropped.
        val group = container.groups.single()
        // The notice type "work" maps to NoticeCategory.WORK.
        assertEquals(NoticeCategory.WORK, group.noticeType)
        // The journey with a null id is left out, leaving only J1.
        val journey = group.results.journeys.single()
        assertEquals("J1", journey.id)
        // The departure comes from realStartDateTimeIso8601, 08:00.
        assertEquals(at(8, 0), journey.departure)
        // The HOVERBOARD leg is dropped, while the WALK and BUS legs stay in their order.
        assertEquals(
            listOf(Selector.ModeSelector(TransportMode.WALK), Selector.ModeSelector(TransportMode.BUS)),
            journey.sections.map { it.selector },
        )
        // The walk leg's 600 duration becomes its walking stat, and the bus leg has none.
        assertEquals(600, journey.sections[0].stats?.walking)
        assertNull(journey.sections[1].stats?.walking)
    }
}
