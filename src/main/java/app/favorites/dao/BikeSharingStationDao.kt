/*
 * Room DAO over the bike_sharing_stations table, offering plain queries and a Flow that watches
 * one station. Two transactional helpers chain those queries. addAndPush runs clearStations and
 * then insertStation, while deleteAndReorder runs deleteStation and then rewrites the order column
 * of every remaining row through updatePosition.
 */
package app.favorites.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.`is`.android.favorites.repository.local.db.entity.BikeSharingStationEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class BikeSharingStationDao {

    @Query("SELECT * FROM bike_sharing_stations")
    abstract fun getStations(): List<BikeSharingStationEntity>

    /**
     * Emits null while no row has this id, and emits again whenever Room sees the table change.
     */
    @Query("SELECT * FROM bike_sharing_stations WHERE id = :id")
    abstract fun observeStation(id: String): Flow<BikeSharingStationEntity?>

    /**
     * With REPLACE, an incoming row that conflicts with an existing key replaces that row instead
     * of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertStation(bikeSharingStation: BikeSharingStationEntity)

    // Clears the table so that only the given station remains.
    @Transaction
    open suspend fun addAndPush(bikeSharingStation: BikeSharingStationEntity) {
        clearStations()
        insertStation(bikeSharingStation)
    }

    @Query("DELETE FROM bike_sharing_stations")
    abstract suspend fun clearStations()

    @Query("DELETE FROM bike_sharing_stations WHERE id = :id")
    abstract suspend fun deleteStation(id: String)

    @Query("UPDATE bike_sharing_stations SET `order` = :position WHERE id = :id")
    abstract suspend fun updatePosition(id: String, position: Int): Int

    // Removes the station, then renumbers the remaining ones by their list index.
    @Transaction
    open suspend fun deleteAndReorder(id: String) {
        // Example: with four stations, deleting the second one gives the remaining three positions
        // 0, 1 and 2. They are numbered in the order getStations returns them, and that query has
        // no ORDER BY.
        deleteStation(id)
        getStations().forEachIndexed { index, (id) ->
            updatePosition(id, index)
        }
    }
}
