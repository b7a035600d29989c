/*
 * Tests FavoritePellaBexUseCase with a gateway that records requests, one request kind per
 * favourite kind. A favourite is a LookupType plus ScheduleData parsed from JSON. Invoking the use
 * case sends at most one PellaBexRequest, and it returns the gateway's item, or null when no
 * request fits or the fetch fails. requestFor runs the use case on a fresh gateway and returns the
 * single request that was recorded.
 */
package velvovik

import app.departures2.PellaBexItem
import app.favorites.mapper.LookupType
import app.line3.TransportMode
import com.calberio.core.utilities.result.Result
import com.google.gson.Gson
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import kotlinx.coroutines.runBlocking
import model.ScheduleData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import pellabex.PellaBexGateway
import pellabex.PellaBexRequest
import transit.schedule.GroupedTimeSchedule

/** The next departures of a favourite schedule: which request each kind of favourite sends. */
class FavoritePellaBexUseCaseTest {

    /**
     * One shared instance, so assertSame can prove that the use case returns the gateway's item
     * unchanged.
     */
    private val answer = PellaBexItem(emptyList(), emptyList(), emptyList(), null, 30)

    /**
     * Records every fetchPellaBex request in order and answers each one with the same fixed
     * result.
     */
    private class Gateway(private val answer: Result<PellaBexItem>) : PellaBexGateway {
        val requests = mutableListOf<PellaBexRequest>()
        override suspend fun fetchPellaBex(request: PellaBexRequest): Result<PellaBexItem> {
            requests += request
            return answer
        }
        // Answers with an empty success and records nothing. requests only ever holds
        // fetchPellaBex calls.
        override suspend fun fetchStopAreaWithModes(stopAreaId: String, modes: List<TransportMode>) =
            Result.Success(emptyList<GroupedTimeSchedule>())
    }

    /**
     * Gson fills ScheduleData from the JSON. Keys left out of the JSON leave their fields unset,
     * which is how the tests model missing stops.
     */
    private fun favorite(type: LookupType, data: String) = FavoriteSchedule().apply {
        setFavoriteType(type)
        setData(Gson().fromJson(data, ScheduleData::class.java))
    }

    private fun requestFor(favorite: FavoriteSchedule): PellaBexRequest? {
        val gateway = Gateway(Result.Success(answer))
        runBlocking { FavoritePellaBexUseCase(gateway)(favorite) }
        // singleOrNull gives null when nothing was sent, and also when more than one request was
        // sent.
        return gateway.requests.singleOrNull()
    }

    @Test
    fun favouriteStopAreaWithLineAndDirectionFetchesThatLinesDepartures() {
        val gateway = Gateway(Result.Success(answer))
        val favorite = favorite(
            LookupType.LINE_STOPAREA_DIRECTION,
            """{"line":{"id":"L1"},"stopArea":{"id":"SA1"},"direction":{"name":"Gare","type":"RETURN"}}"""
        )

        val item = runBlocking { FavoritePellaBexUseCase(gateway)(favorite) }

        assertSame(answer, item)
        // For this kind, the direction's type RETURN is the third argument, not its name.
        assertEquals(listOf(PellaBexRequest.StopAreaWithLine("L1", "SA1", "RETURN")), gateway.requests)
    }

    @Test
    fun eachKindOfFavouriteSendsItsOwnRequest() {
        // The DISPLAY variant of the same data sends the direction's name, "Gare", instead of its
        // type.
        assertEquals(
            PellaBexRequest.StopAreaWithLine("L1", "SA1", "Gare"),
            requestFor(favorite(LookupType.LINE_STOPAREA_DISPLAY,
                """{"line":{"id":"L1"},"stopArea":{"id":"SA1"},"direction":{"name":"Gare","type":"RETURN"}}"""))
        )
        // A from/to favourite uses fromStopArea SA1 and toStopArea SA2. The plain stopArea SA0 is
        // ignored.
        assertEquals(
            PellaBexRequest.FromTo("L1", "SA1", "SA2", null),
            requestFor(favorite(LookupType.LINE_STOPAREA_TO_STOPAREA,
                """{"line":{"id":"L1"},"stopArea":{"id":"SA0"},"fromStopArea":{"id":"SA1"},"toStopArea":{"id":"SA2"}}"""))
        )
        // The stop point favourite sends the stop point id with the direction type OUTWARD.
        assertEquals(
            PellaBexRequest.StopPointWithDirection("L1", "SP1", "OUTWARD"),
            requestFor(favorite(LookupType.LINE_STOPPOINT_DIRECTION,
                """{"line":{"id":"L1"},"stopPoint":{"id":"SP1"},"direction":{"type":"OUTWARD"}}"""))
        )
        // A stop area without a line asks for the stop area's departures, whatever its kind.
        assertEquals(
            PellaBexRequest.StopArea("SA1", null),
            requestFor(favorite(LookupType.LINE_STOPAREA_DIRECTION, """{"stopArea":{"id":"SA1"}}"""))
        )
    }

    @Test
    fun noRequestAndNoDeparturesWhenTheFavouriteLacksItsStops() {
        // A from/to favourite with no toStopArea sends no request.
        assertNull(requestFor(favorite(LookupType.LINE_STOPAREA_TO_STOPAREA, """{"line":{"id":"L1"},"fromStopArea":{"id":"SA1"}}""")))
        // The DISPLAY kind sends no request even when a line and a stop area are present.
        assertNull(requestFor(favorite(LookupType.DISPLAY, """{"line":{"id":"L1"},"stopArea":{"id":"SA1"}}""")))
    }

    @Test
    fun failedFetchGivesNoDepartures() {
        val gateway = Gateway(Result.Error(IllegalStateException("down"), 500))
        val favorite = favorite(LookupType.STOPAREA, """{"stopArea":{"id":"SA1"}}""")

        // A gateway Error with code 500 becomes null, not an error.
        assertNull(runBlocking { FavoritePellaBexUseCase(gateway)(favorite) })
    }
}
