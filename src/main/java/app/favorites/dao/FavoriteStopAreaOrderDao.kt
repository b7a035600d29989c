/*
 * Room DAO for the stop_area_order table, which pairs stop area ids with a position.
 * getFavoriteIds returns the ids sorted by ascending position, and replace swaps the whole set
 * within one transaction.
 */
package app.favorites.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.`is`.android.favorites.repository.local.db.entity.FavoriteStopAreaOrder

@Dao
abstract class FavoriteStopAreaOrderDao {

    @Query("SELECT stopAreaId FROM stop_area_order ORDER BY position ASC")
    abstract suspend fun getFavoriteIds(): List<String>

    /**
     * REPLACE means that when two items conflict on a key, the later one overwrites the earlier.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(items: List<FavoriteStopAreaOrder>)

    @Query("DELETE FROM stop_area_order")
    abstract suspend fun deleteAll()

    // Clears the table before inserting the new items.
    @Transaction
    open suspend fun replace(items: List<FavoriteStopAreaOrder>) {
        // Both steps share one transaction, so a failed insert also rolls back the delete. Passing
        // an empty list leaves the table empty.
        deleteAll()
        insertAll(items)
    }
}
