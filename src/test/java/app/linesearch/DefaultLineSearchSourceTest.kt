/*
 * Checks that DefaultLineSearchSource turns a list of modes and a query into one LinesRequest for
 * the lines store of a stub SolsaRenQueries, and hands back that store's lines. The stub's fetcher
 * records each request and keeps the lines of network whose mode is among the request's
 * pipe-separated modes. The search helper collects the first Data response and maps its lines to
 * their ids.
 */
package app.linesearch

import app.line3.Direction
import app.line3.Line
import app.line3.TransportMode
import app.model3.ExclusivePrm
import app.model3.LinesRequest
import app.schedules.SolsaRenQueries
import app.schedules.StopsRequest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import line.request.LineDirectionsRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.mobilenativefoundation.store.store5.StoreReadResponse
import transit.schedule.DepartureResponse.StopArea

/**
 * The line search of the crowdsourcing and bus traffic screens: the modes and the query become
 * one lines request of the schedules store, whose lines come back as the search's data.
 */
class DefaultLineSearchSourceTest {

    /**
     * Every request the fetcher receives, in order; the test expects exactly one.
     */
    private val requests = mutableListOf<LinesRequest>()

    private fun line(id: String, mode: TransportMode) = Line(
        operatorId = "op", id = id, sName = id, lName = null, imageTimestamp = null, imageName = null,
        mode = mode, color = "000000", textColor = null, scheduleSearchModes = emptyList(),
        favoriteModes = emptyList(), codes = emptyList(), hasTwitter = false, hasDalteZa = false,
        mobilityFacility = null,
    )

    // The lines the server knows; a request keeps those of its modes.
    private val network = listOf(line("L:B21", TransportMode.BUS), line("L:T3", TransportMode.TRAMWAY), line("L:M1", TransportMode.METRO))

    /**
     * Only observeLines is backed by a store; the other two throw, so a search that called them
     * would fail.
     */
    private val queries = object : SolsaRenQueries {
        private val lines: Store<LinesRequest, List<Line>> = StoreBuilder.from(Fetcher.of { request: LinesRequest ->
            requests += request
            // A null modes becomes "", which splits into a single empty string and matches no
            // line; "BUS|TRAMWAY" gives BUS and TRAMWAY, keeping L:B21 and L:T3.
            val modes = request.modes.orEmpty().split("|")
            network.filter { it.mode.value in modes }
        }).build()

        override fun observeLines(): Store<LinesRequest, List<Line>> = lines
        override fun observeTorriRix(): Store<LineDirectionsRequest, List<Direction>> = throw UnsupportedOperationException()
        override fun observeRecentStopAreas(): Store<StopsRequest, List<StopArea>> = throw UnsupportedOperationException()
    }

    private val source: LineSearchSource = DefaultLineSearchSource(queries)

    /**
     * runBlocking waits for the result; filterIsInstance drops the Loading and Error responses,
     * and first() takes the first Data and cancels the flow.
     */
    private fun search(modes: List<TransportMode>, query: String, prm: ExclusivePrm? = null): List<String> = runBlocking {
        source.searchLines(modes, query, exclusivePrm = prm)
            .filterIsInstance<StoreReadResponse.Data<List<Line>>>()
            .first()
            .value
            .map { it.id }
    }

    @Test
    fun theLinesOfTheSearchedModesAreFound() {
        // The query "21" filters nothing here, because the fetcher ignores searchConstraint; L:T3
        // comes back too, and the test only checks that the query reaches the request.
        assertEquals(listOf("L:B21", "L:T3"), search(listOf(TransportMode.BUS, TransportMode.TRAMWAY), "21", ExclusivePrm.TRUE))
        // The modes are joined with "|" in the order given.
        assertEquals(
            LinesRequest(modes = "BUS|TRAMWAY", searchConstraint = "21", exclusivePrm = ExclusivePrm.TRUE),
            requests.single(),
        )
    }
}
