package app.favorites.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import kotlinx.coroutines.flow.Flow

/**
 * Data Access Object for user favorite points of interest.
 */
@Dao
abstract class FavoritePlaceDao : FavoriteEntityDao<FavoritePlace>() {
    /**
     * Retrieves all the stored local favorite points of interest.
     */
    @Query("SELECT * FROM places ORDER BY `order` ASC")
    abstract fun getAll(): List<FavoritePlace>

    @Query("SELECT * FROM places ORDER BY `order` ASC")
    abstract fun observeAllLiveData(): LiveData<List<FavoritePlace>>

    @Query("SELECT * FROM places ORDER BY `order` ASC")
    abstract fun observeAll(): Flow<List<FavoritePlace>>

    @Query("SELECT * FROM places WHERE favoriteId = :id")
    abstract fun getById(id: String): FavoritePlace?

    @Query("SELECT * FROM places WHERE `order` = :order")
    abstract fun getByOrder(order: Int): FavoritePlace?

    @Query("SELECT * FROM places WHERE linkedPoiId = :poiId")
    abstract fun getByPoiId(poiId: String): FavoritePlace?

    @Query("SELECT * FROM places WHERE linkedPoiId = :poiId")
    abstract fun observeByPoiId(poiId: String): Flow<FavoritePlace?>

    @Query("SELECT count(*) FROM places WHERE linkedPoiId = :poiId")
    abstract fun countByPoiId(poiId: String): Int

    /** Count of the favourite places stored under this favoriteId (0 or 1). */
    @Query("SELECT count(*) FROM places WHERE favoriteId = :id")
    abstract fun countById(id: String): Int

    @Update
    abstract fun update(place: FavoritePlace)

    @Query("DELETE FROM places WHERE favoriteId = :id")
    abstract fun delete(id: String)

    /**
     * Swaps the order of the given favorite with its neighbour; a negative direction moves it
     * to the next higher order, any other value to the next lower one.
     */
    @Transaction
    open suspend fun moveFavoritePlace(id: String, direction: Int) {
        val fav = getById(id) ?: error("not found")
        // With order 3, a negative direction gives 4 and any other value gives 2.
        val newOrder = if (direction < 0) fav.order.inc() else fav.order.dec()
        // Throws IllegalStateException when no favorite holds the target order, for example when
        // moving past either end.
        val otherFav = getByOrder(newOrder) ?: error("not found")
        val otherId = otherFav.favoriteId
        // The two updates swap the orders. @Transaction keeps them atomic, so no two rows are left
        // sharing one order.
        updateOrder(id, newOrder)
        updateOrder(otherId, fav.order)
    }

    @Query("UPDATE places SET `order` = :position WHERE favoriteId = :id")
    public abstract fun updateOrder(id: String, position: Int): Int

    /**
     * Closes the gap after a delete: when order 2 is removed, orders 3 and 4 become 2 and 3.
     */
    @Query("UPDATE places SET `order`=`order`-1 WHERE `order`>:orderOfDeleted")
    public abstract fun shiftOrdersAfterDelete(orderOfDeleted: Int)

    @Query("DELETE FROM places")
    public abstract override fun deleteAll(): Int
}
