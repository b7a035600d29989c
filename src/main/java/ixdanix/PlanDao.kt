/*
 * Room DAO for the plan table, offering snapshot and observable reads, single-row insert and
 * delete, a full wipe, a URL lookup and a fetch-timestamp update.
 */
package ixdanix

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.calberio.repository.core.data.transport.ixdanix.PlanEntity
import kotlinx.coroutines.flow.Flow

@Dao
internal interface PlanDao {

    @Insert
    fun insert(plan: PlanEntity)

    /**
     * Room re-emits the full list whenever the plan table changes.
     */
    @Query("select * from plan")
    fun observeAll(): Flow<List<PlanEntity>>

    @Query("select * from plan")
    fun getAll(): List<PlanEntity>

    @Delete
    fun delete(plan: PlanEntity)

    @Query("DELETE FROM plan")
    fun deleteAll()

    /**
     * Returns null when no row has that planUrl.
     */
    @Query("select * from plan where planUrl = :url")
    fun findByUrl(url: String): PlanEntity?

    @Query("UPDATE plan SET fetchTimestamp = :lastTimestamp WHERE planUrl = :url")
    fun updateFetchTimestamp(url: String, lastTimestamp: Long)

}
