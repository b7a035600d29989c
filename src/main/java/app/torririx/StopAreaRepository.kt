/*
 * A storage contract for stop areas and their lines, where subclasses supply the single-table
 * inserts, the query and the deletes. saveStopAreaWithLines builds on those inserts: it writes the
 * stop area, then its lines, then one link row per line.
 */
package app.torririx

import com.calberio.repository.schedules.data.local.entity.LineEntity
import com.calberio.repository.schedules.data.local.entity.StopAreaEntity
import com.calberio.repository.schedules.data.local.entity.StopAreaWithLineEntity
import schedules.mapping.StopAreaWithLines
import kotlinx.coroutines.flow.Flow

/**
 * Storage layer for stop areas and their lines.
 */
abstract class StopAreaRepository {
    abstract suspend fun insertStopArea(place: StopAreaEntity)
    abstract suspend fun insertLines(place: List<LineEntity>)
    internal abstract suspend fun insertStopAreaLinks(place: List<StopAreaWithLineEntity>)
    abstract fun observeStopAreas(limit: Int): Flow<List<StopAreaWithLines>>
    abstract suspend fun deleteStopArea(id: String)
    abstract suspend fun clearAll()

    /**
     * Links are written last, after both the stop area and the lines exist. For example, stop area
     * S with lines L1 and L2 produces links (S, L1) and (S, L2). With no lines, the link list is
     * empty.
     */
    open suspend fun saveStopAreaWithLines(stopAreaWithLines: StopAreaWithLines) {
        insertStopArea(stopAreaWithLines.stopArea)
        insertLines(stopAreaWithLines.lines)
        insertStopAreaLinks(
            stopAreaWithLines.lines.map { dep ->
                StopAreaWithLineEntity(
                    id = stopAreaWithLines.stopArea.id,
                    lineId = dep.lineId
                )
            },
        )
    }
}
