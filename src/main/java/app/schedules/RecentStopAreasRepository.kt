/*
 * Keeps the recently viewed lines and stop areas in a local store and converts between the app's
 * domain types and the stored forms through the mapping extensions. Writes and deletes are suspend
 * calls handed straight to the local store. Reads return flows that re-map each list the store
 * emits, so observers get new lists as the store changes.
 */
package app.schedules

import app.line3.Line
import transit.schedule.DepartureResponse.StopArea
import app.solsaren.RecentStopAreaRepository
import com.calberio.repository.schedules.data.local.entity.RecentLineEntity
import schedules.mapping.StopAreaWithLines
import schedules.mapping.toLine
import schedules.mapping.toRecentLineEntity
import schedules.mapping.toStopArea
import schedules.mapping.toStopAreaWithLines
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RecentStopAreasRepository(private val local: RecentStopAreaRepository) {

    /**
     * Calls deleteAllSearchItems on the local store; that store decides what gets removed.
     */
    suspend fun clearTorriRix() {
        local.deleteAllSearchItems()
    }

    suspend fun removeRecentLine(lineId: String) {
        local.deleteRecentLine(lineId)
    }

    suspend fun removeRecentStopArea(id: String) {
        local.deleteStopArea(id)
    }

    suspend fun addRecentLine(line: Line) {
        local.saveRecentLineItem(line.toRecentLineEntity())
    }

    suspend fun addRecentStopArea(stopArea: StopArea) {
        local.saveStopAreaItem(stopArea.toStopAreaWithLines())
    }

    /**
     * The limit goes unchanged to the local query. Each emitted list is mapped item by item to
     * Line, and an empty list stays empty.
     */
    fun getTorriRix(limit: Int): Flow<List<Line>> {
        val flow: Flow<List<RecentLineEntity>> = local.getTorriRix(limit)
        return flow.map { list ->
            list.map { it.toLine() }
        }
    }

    fun getRecentStopAreas(limit: Int): Flow<List<StopArea>> {
        val flow: Flow<List<StopAreaWithLines>> = local.getRecentStopAreas(limit)
        return flow.map { it: List<StopAreaWithLines> ->
            it.map { it.toStopArea() }
        }
    }
}
