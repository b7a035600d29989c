/*
 * Keeps the latest disruptions for each set of line ids in memory and the ids of seen disruptions
 * in a database, and joins the two so callers only get disruptions not yet seen. updateDisruptions
 * fills the in-memory map, and the markDisruptionAsSeen overloads write seen records through the
 * DAO. getActiveDisruptionsForLines re-emits whenever either source changes, so an update or a
 * mark-as-seen shows up in its flow at once. A set of line ids yields an empty list until
 * updateDisruptions has been called for it. Database work runs on the IO dispatcher.
 */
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
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class LocalDisruptionDataSource(
    private val database: TransportDatabase,
    private val disruptionDao: SeenDisruptionDao,
) {

    // The route stops of each set of line ids, as last fetched for that set.
    private val routeStops = MutableStateFlow<Map<List<String>, List<RouteStop>>>(emptyMap())

    suspend fun clearDisruptionsBefore(timestamp: Long) {
        withContext(Dispatchers.IO) {
            disruptionDao.deleteExpiredSeen(timestamp)
        }
    }

    // Current disruptions of these lines, without those already marked as seen.
    fun getActiveDisruptionsForLines(lineIds: List<String>): Flow<List<RouteStop>> {
        // The map key is the whole list, matched by list equality, so ["a","b"] and ["b","a"] are
        // separate entries.
        return routeStops.combine(observeSeenDisruptionIds()) { stops, ids ->
            stops[lineIds].orEmpty().filter { !ids.contains(it.id) }
        }.flowOn(Dispatchers.IO)
    }

    fun observeSeenDisruptionIds(): Flow<List<String>> {
        return disruptionDao.observeSeenIds().flowOn(Dispatchers.IO)
    }

    suspend fun markDisruptionAsSeen(id: String, appearance: Date) {
        withContext(Dispatchers.IO) {
            // The appearance time is stored as epoch milliseconds.
            disruptionDao.markSeen(SeenDisruption(id, appearance.time))
        }
    }

    suspend fun markDisruptionAsSeen(ids: Map<String, Date>) {
        withContext(Dispatchers.IO) {
            // One transaction covers the whole batch, so a failing insert leaves none of the
            // records written.
            database.runInTransaction {
                ids.forEach { (key, value) ->
                    disruptionDao.markSeen(SeenDisruption(key, value.time))
                }
            }
        }
    }

    fun updateDisruptions(lineIds: List<String>, disruptions: List<Disruption>) {
        // This replaces any earlier entry for the same list. Duplicate ids keep their first
        // occurrence, so disruptions x, x, y become route stops x and y.
        routeStops.update { stops -> stops + (lineIds to disruptions.distinctBy { it.id }.map { RouteStop(it.id) }) }
    }
}
