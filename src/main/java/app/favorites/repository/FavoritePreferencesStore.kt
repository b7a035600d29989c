/*
 * Declares favorite preference state operations: detecting pending changes, sending user
 * preferences for a Result-wrapped sync response, setting and confirming edit mode, and clearing
 * preferences.
 */
package app.favorites.repository

import favorites.sync.UserPreferences
import favorites.sync.FavoriteSyncResponse
import com.calberio.core.utilities.result.Result

interface FavoritePreferencesStore {

    fun hasPendingChanges(): Boolean

    suspend fun updateUserPreferences(userPreferences: UserPreferences): Result<FavoriteSyncResponse>

    fun setEditMode(editFavorite: Boolean)

    fun resetEditState()

    suspend fun confirmEditFavorite(editFavorite: Boolean): Boolean

    suspend fun clearPreferences()
}
