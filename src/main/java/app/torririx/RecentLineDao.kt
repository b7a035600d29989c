/*
 * Declares the recent_lines operations: a row-limited observable query, plus suspending insert and
 * delete calls.
 */
package app.torririx

import com.calberio.repository.schedules.data.local.entity.RecentLineEntity
import kotlinx.coroutines.flow.Flow

/**
 * DAO for the recent_lines table.
 */
interface RecentLineDao {
    fun observeRecent(limit: Int): Flow<List<RecentLineEntity>>

    suspend fun insert(line: RecentLineEntity)

    suspend fun deleteLine(lineId: String)

    suspend fun deleteAll()
}
