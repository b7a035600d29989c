/*
 * Keeps an ordering of favorite stop area ids in the favorites database through its order DAO,
 * with each id's position taken from its index in the saved list.
 */
package app.favorites.repository2

import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import com.`is`.android.favorites.repository.local.db.entity.FavoriteStopAreaOrder

class FavoriteStopAreaOrderRepository(
    private val database: FavoritesDatabase
) {

    suspend fun getFavoriteStopAreaIds(): List<String> {
        return database.favoriteStopAreaOrderDao().getFavoriteIds()
    }

    suspend fun saveStopAreaOrders(stopAreaIds: List<String>) {
        // One entity per element, so ["a","b"] gives a at 0 and b at 1, and a repeated id gets an
        // entity for each occurrence.
        val entities = stopAreaIds.mapIndexed { index, id ->
            FavoriteStopAreaOrder(
                stopAreaId = id,
                position = index
            )
        }
        database.favoriteStopAreaOrderDao().replace(entities)
    }
}
