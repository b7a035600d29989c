/*
 * Provides a suspend repository extension for favorite places whose body does nothing.
 */
package app.favorites.repository

import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace

internal suspend fun DefaultFavoriteRepository.favoritePoi(it: String, placeToAdd: FavoritePlace) {
    // Both values are ignored.
}
