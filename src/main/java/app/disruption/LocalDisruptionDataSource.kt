package app.disruption

import app.line3.Disruption
import app.line3.RouteStop
import com.calberio.repository.core.data.transport.TransportDatabase
import com.calberio.repository.core.data.transport.disruptions.SeenDisruption
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class LocalDisruptionDataSource(
    private val database: TransportDatabase,
    private val disruptionDao: SeenDisruptionDao,
) {

    private val routeStops = MutableStateFlow<List<RouteStop>>(emptyList())

    suspend fun clearDisruptionsBefore(timestamp: Long) {
        withContext(Dispatchers.IO) {
            disruptionDao.deleteExpiredSeen(timestamp)
        }
    }

    // Current disruptions, without those already marked as seen.
    fun getActiveDisruptionsForLines(): Flow<List<RouteStop>> {
        // Re-emits whenever either the stops or the seen ids change. Nothing is emitted until the
        // seen-id flow has produced its first value.
        return routeStops.combine(observeSeenDisruptionIds()) { stops, ids ->
            stops.filter { !ids.contains(it.id) }
        }.flowOn(Dispatchers.IO)
    }

    fun observeSeenDisruptionIds(): Flow<List<String>> {
        return disruptionDao.observeSeenIds().flowOn(Dispatchers.IO)
    }

    suspend fun markDisruptionAsSeen(id: String, appearance: Date) {
        withContext(Dispatchers.IO) {
            disruptionDao.markSeen(SeenDisruption(id, appearance.time))
        }
    }

    suspend fun markDisruptionAsSeen(ids: Map<String, Date>) {
        withContext(Dispatchers.IO) {
            // One transaction covers the whole map, so the batch is stored together and a failure
            // part way leaves none of it written.
            database.runInTransaction {
                ids.forEach { (key, value) ->
                    disruptionDao.markSeen(SeenDisruption(key, value.time))
                }
            }
        }
    }

    fun updateDisruptions(disruptions: List<Disruption>) {
        // Duplicate disruption ids collapse to their first occurrence, so each id yields exactly
        // one RouteStop.
        routeStops.value = disruptions.distinctBy { it.id }
            .map { RouteStop(it.id) }
    }
}
