/*
 * Streams the stop areas of one line, optionally from a starting stop area.
 */
package app.nextdeparture.map

import app.schedules.SolsaRenQueries
import app.schedules.StopsRequest
import app.util.keepOnlyData
import kotlinx.coroutines.flow.Flow
import transit.schedule.DepartureResponse
import org.mobilenativefoundation.store.store5.StoreReadRequest

class ObserveStopAreasUseCase(
    val repository: SolsaRenQueries
) {
    fun observeStopAreas(
        lineId: String,
        fromStopAreaId: String? = null
    ): Flow<List<DepartureResponse.StopArea>> {
        val stopAreasFlow = repository.observeRecentStopAreas()
        // With refresh set to false, cached data is read without forcing a fresh fetch. The store
        // is keyed by the line and starting stop area.
        return stopAreasFlow.stream(StoreReadRequest.cached(StopsRequest(lineId, fromStopAreaId), false)).keepOnlyData(emptyList())
    }
}
