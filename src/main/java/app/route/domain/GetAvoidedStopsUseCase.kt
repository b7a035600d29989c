/*
 * Builds a one-shot flow of stops to show as avoided: the caller's stop ids followed by the stop
 * ids evicted in the stored journey request. Each id is looked up through the departure
 * repository's line-info store, and its lines are trimmed to the given line ids.
 */
package app.route.domain

import app.avoidance.AvoidedStop
import app.departures.DepartureRepository
import app.departures.SearchContext
import app.journey.data.RecentJourneyRepository
import com.calberio.core.utilities.result.getOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import org.mobilenativefoundation.store.store5.impl.extensions.get

class GetAvoidedStopsUseCase(
    private val repository: RecentJourneyRepository,
    private val placeRepository: DepartureRepository,
) {
    fun getAvoidedStops(stopIds: List<String>, linesIds: List<String>): Flow<List<AvoidedStop>> = flow {
        val evictStops = (repository.getJourneyRequest()?.evictStops?.map { it.id } ?: emptyList())
        val stops = stopIds + evictStops
        val avoidedStops = stops.mapNotNull { stopId ->
            val res = placeRepository.lineInfos.get(SearchContext.Generic(id = stopId))
            // Stops whose lookup gives no data are dropped by mapNotNull. An id present in both
            // lists is looked up twice and yields two entries.
            val result = res.getOrNull()
            result?.let {
                val filteredLine = it.lines.filter { line -> linesIds.contains(line.id) }
                AvoidedStop(stop = it.copy(lines = filteredLine), isAvoided = evictStops.contains(stopId))
            }
        }
        emit(avoidedStops)
    }.catch {
        // Any exception during the lookups replaces the whole result with one empty list instead
        // of failing the flow.
        emit(emptyList())
    }
}
