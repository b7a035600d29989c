/*
 * Room access for the trip_planner table: replace-on-conflict insert, full delete, and an
 * observable read.
 */
package velvaNix

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.calberio.repository.core.data.transport.velvanix.model.TripPlannerEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TripPlannerDao {
    @Query("DELETE from trip_planner")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(user: TripPlannerEntity)

    /**
     * Yields the first row or null, re-emitting whenever trip_planner changes.
     */
    @Query("SELECT * FROM trip_planner")
    fun read(): Flow<TripPlannerEntity?>
}
