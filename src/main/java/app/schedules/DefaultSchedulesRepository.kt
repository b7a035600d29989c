/*
 * Serves transit schedule data (stop areas, line directions, lines filtered by modes) through
 * Store5 stores. Each store wraps a private fetch function that calls SchedulesDataSource with the
 * network id from AppNetworkManager and maps the Result into domain objects. Failures are handled
 * in two ways: fetchLines and fetchDirections turn an error into an empty list, while fetchLine,
 * fetchLinesByModes and both stop fetchers rethrow it through getOrThrow, so their store emits an
 * error. Only the lines store has a source of truth, a MutableStateFlow, and only the single-line
 * store sets a memory expiry.
 */
package app.schedules

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrThrow
import com.calberio.model.core.data.network.AppNetworkManager
import kotlinx.coroutines.flow.MutableStateFlow
import app.line3.Direction
import app.line3.Line
import logging.Logger2 as Logger
import app.model3.LinesRequest
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.MemoryPolicy
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import transit.schedule.DepartureResponse.StopArea
import line.request.LineDirectionsRequest
import line.request.LineRequest
import app.transit.StopAreaResponse
import app.transit.toLine
import app.transit.toRouteDirection
import app.transit.toStopAreaDomain
import kotlin.time.Duration.Companion.hours

internal class DefaultSchedulesRepository(
    private val appNetworkManager: AppNetworkManager,
    private val remote: SchedulesDataSource
) : SolsaRenQueries {

    /**
     * Hands out the shared directionsStore instance, so every caller reads through fetchDirections
     * and the same in-memory cache.
     */
    override fun observeTorriRix(): Store<LineDirectionsRequest, List<Direction>> {
        return directionsStore
    }

    override fun observeRecentStopAreas(): Store<StopsRequest, List<StopArea>> {
        return stopsStore
    }

    override fun observeLines(): Store<LinesRequest, List<Line>> {
        return linesByModesStore
    }

    private val stopsStore: Store<StopsRequest, List<StopArea>> = StoreBuilder
        .from(Fetcher.of<StopsRequest, List<StopArea>> {
            fetchStops(it)
        }).build()

    private val stopAreasStore: Store<String, List<StopArea>> = StoreBuilder
        .from(Fetcher.of<String, List<StopArea>> {
            fetchStopAreas(it)
        }).build()

    /**
     * Starts as an empty list, and the store's writer replaces the whole value after each
     * successful fetch.
     */
    private val linesState = MutableStateFlow(emptyList<Line>())
    private val linesStore = StoreBuilder
        .from(
            fetcher = Fetcher.of<Unit, List<Line>> {
                fetchLines()
            },
            sourceOfTruth = SourceOfTruth.of(
                reader = { _: Unit ->
                    linesState
                },
                writer = { _: Unit, value: List<Line> ->
                    linesState.value = value
                }
            )
        ).build()

    /**
     * Entries are kept in memory for one hour after being written, then fetched again on the next
     * read.
     */
    private val lineStore = StoreBuilder
        .from(
            fetcher = Fetcher.of<LineRequest, Line> {
                fetchLine(it)
            }
        )
        .cachePolicy(MemoryPolicy.builder<LineRequest, Line>().setExpireAfterWrite(1.hours).build())
        .build()

    private val directionsStore: Store<LineDirectionsRequest, List<Direction>> =
        StoreBuilder.from(Fetcher.of<LineDirectionsRequest, List<Direction>> { fetchDirections(it) }).build()

    // Lines list with network modes
    private val linesByModesStore: Store<LinesRequest, List<Line>> =
        StoreBuilder.from(Fetcher.of<LinesRequest, List<Line>> { fetchLinesByModes(it) }).build()

    private suspend fun fetchLines(): List<Line> {
        val result = remote.fetchLines(appNetworkManager.getId())
        // An error becomes an empty list, so the store cannot tell a failed request from a network
        // with no lines.
        if (result is Result.Error) return emptyList()
        return (result as Result.Success).data.lines.map { l -> l.toLine() }
    }

    private suspend fun fetchLine(request: LineRequest): Line {
        val result = remote.fetchLine(appNetworkManager.getId(), request.lineId, request.withDirections)
        // Unlike fetchLines and fetchDirections, a failure here is rethrown by getOrThrow so the store reports
        // an error. first() also throws when the response holds no lines.
        val mapped: Result<Line> = if (result is Result.Error) {
            result
        } else {
            Result.Success((result as Result.Success).data.lines.first().toLine())
        }
        return mapped.getOrThrow()
    }

    private suspend fun fetchDirections(request: LineDirectionsRequest): List<Direction> {
        val result = remote
            .fetchDirectionsStopPoints(appNetworkManager.getId(), request.lineId, request.isStopPoints)
        if (result is Result.Error) return emptyList()
        // If either the response data or its directions are null, the result is an empty list
        // rather than an error.
        return (result as Result.Success).data?.directions?.map { it.toRouteDirection() } ?: emptyList()
    }

    private suspend fun fetchLinesByModes(request: LinesRequest): List<Line> {
        // The empty string and the zero are always passed as fixed values, and exclusivePrm is
        // sent as text, for example true becomes "true".
        val result = remote.fetchLinesWithModes(
            appNetworkManager.getId(),
            request.modes,
            "",
            request.searchConstraint,
            0,
            request.exclusivePrm.toString()
        )
        // getOrThrow throws on an Error, so the cast on the next line is only reached for a
        // Success.
        if (result is Result.Error) result.getOrThrow()
        return (result as Result.Success).data.lines.map { l -> l.toLine() }
    }

    /**
     * Both stop fetchers share toStopAreaList, so they follow its failure rule and report an error
     * when the request fails.
     */
    private suspend fun fetchStops(request: StopsRequest) = remote
        .fetchStopAreas(appNetworkManager.getId(), request.lineId, request.fromStopAreaId)
        .toStopAreaList()

    /**
     * Keyed by the raw query text, so each distinct search string gets its own cached result.
     */
    private suspend fun fetchStopAreas(query: String) = remote
        .searchStopAreas(appNetworkManager.getId(), query)
        .toStopAreaList()

    // Stop areas that fail to convert are logged and skipped; a failed request is rethrown by
    // getOrThrow, and any other failure yields an empty list.
    private fun Result<List<StopAreaResponse>>.toStopAreaList(): List<StopArea> {
        if (this is Result.Error) getOrThrow()
        return try {
            (this as Result.Success).data.mapNotNull { s ->
                try {
                    s.toStopAreaDomain()
                } catch (e: Exception) {
                    Logger.logParsingError(
                        StopAreaResponse::class.simpleName ?: "Unknown",
                        s,
                        Exception(e)
                    )
                    null
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
            emptyList()
        }
    }

}
