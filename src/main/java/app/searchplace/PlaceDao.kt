/*
 * Room DAO for a store of recent places, their transit lines and a junction table that links them.
 * insertPlaceWithLines writes the place, then its lines, then one junction row per line, all in
 * one transaction. Reads return places newest first by insertedDate, each with its lines attached,
 * either once or as a Flow.
 */
package app.searchplace

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.places.lines.PlaceWithLines
import com.calberio.repository.searchplace.data.model.LineEntity
import com.calberio.repository.searchplace.data.model.PlaceEntity
import com.calberio.repository.searchplace.data.model.PlaceWithLineEntity
import kotlinx.coroutines.flow.Flow

/**
 * Data Access Object (DAO) for place, lines and place-line relationship related db operations.
 */
@Dao
internal interface PlaceDao {
    /**
     * Inserts place, lines and place-line relationship in db
     */
    @Transaction
    fun insertPlaceWithLines(placeWithLines: PlaceWithLines) {
        insertPlace(placeWithLines.place)
        insertLines(placeWithLines.lines)
        // Each junction row pairs the place id with one line's lineId, so an empty lines list
        // stores the place alone.
        insertPlacesWithLines(placeWithLines.lines.map { PlaceWithLineEntity(placeWithLines.place.id, it.lineId) })
    }

    /**
     * REPLACE overwrites an existing row with the same key, so saving a place again refreshes it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLines(place: List<LineEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPlacesWithLines(place: List<PlaceWithLineEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPlace(place: PlaceEntity)

    @Transaction
    @Query("SELECT * FROM Place order by insertedDate desc")
    fun getAll(): List<PlaceWithLines>

    @Transaction
    @Query("SELECT * FROM Place order by insertedDate desc")
    fun observeAll(): Flow<List<PlaceWithLines>>

    @Transaction
    @Query("DELETE FROM Place")
    fun deleteAll()

    /**
     * Rows with a NULL insertedDate are deleted as well, because NULL never compares less than the
     * timestamp.
     */
    @Transaction
    @Query("DELETE FROM Place WHERE insertedDate < :timestamp OR insertedDate IS NULL")
    fun deleteOlderThan(timestamp: Long)

    /**
     * Returns the count of deleted rows, which is 0 when no place has this id.
     */
    @Transaction
    @Query("DELETE FROM Place WHERE id = :id")
    fun deleteById(id: String): Int

}
