/*
 * Removes all saved favorites (places, schedules, lines and stop-area order) in one Room
 * transaction on the IO dispatcher, logging before it starts.
 */
package app.favorites.repository

import androidx.room.withTransaction
import app.favoriteusecases.DeleteFavoritesUseCase
import logging.Logger2 as Logger
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DefaultDeleteFavoritesUseCase(private val database: FavoritesDatabase) :
    DeleteFavoritesUseCase {

    override suspend fun invoke() {
        Logger.log("Deleting every saved favorite.")
        withContext(Dispatchers.IO) {
            // The transaction makes the four deletions commit together, so a failure partway
            // leaves no table half cleared.
            database.withTransaction {
                database.favoritePlaceDao().deleteAll()
                database.scheduleFavoriteDao().deleteAll()
                database.lineFavoriteDao().deleteAll()
                database.favoriteStopAreaOrderDao().deleteAll()
            }
        }
    }
}
