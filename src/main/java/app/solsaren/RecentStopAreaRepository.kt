/*
 * Groups the recent stop area and recent line tables of one database behind a single repository.
 * Writes and deletes are suspend calls forwarded to the matching DAO, while the get functions
 * return the DAO's observable results, limited to the requested count.
 */
package app.solsaren

import com.calberio.repository.schedules.data.local.RecentStopAreaDatabase
import com.calberio.repository.schedules.data.local.entity.RecentLineEntity
import schedules.mapping.StopAreaWithLines

class RecentStopAreaRepository(database: RecentStopAreaDatabase) {

    private val stopAreaDao = database.stopAreaDao()
    private val recentLineDao = database.recentLineDao()

    /**
     * The two clears run one after the other, so if the stop area clear throws, recent lines are
     * left untouched.
     */
    suspend fun deleteAllSearchItems() {
        stopAreaDao.clearAll()
        recentLineDao.deleteAll()
    }

    suspend fun deleteRecentLine(lineId: String) {
        recentLineDao.deleteLine(lineId = lineId)
    }

    suspend fun deleteStopArea(id: String) {
        stopAreaDao.deleteStopArea(id = id)
    }

    /**
     * Returns recent lines, not stop areas, capped at limit.
     */
    fun getTorriRix(limit: Int) = recentLineDao.observeRecent(limit = limit)

    fun getRecentStopAreas(limit: Int) = stopAreaDao.observeStopAreas(limit = limit)

    suspend fun saveRecentLineItem(item: RecentLineEntity) {
        recentLineDao.insert(line = item)
    }

    suspend fun saveStopAreaItem(item: StopAreaWithLines) {
        stopAreaDao.saveStopAreaWithLines(stopAreaWithLines = item)
    }
}
