/*
 * Wraps a default favorite sync so that it runs only when the last-update record for the favorite
 * section is stale, and marks the section updated after a successful sync so later calls skip it.
 * Edit mode is kept in a flag that is reported as pending changes. Reset and clear calls pass
 * straight to the wrapped sync.
 */
package app.favorites.sync

import app.core.result.CoroutinesDispatcherProvider
import app.favorites.repository.DefaultFavoriteSync
import app.favorites.repository.FavoritePreferencesStore
import app.lastupdate2.LastUpdateRepository
import app.lastupdate2.LastUpdateRepository.Section.FAVORITE
import com.calberio.core.utilities.result.Result
import com.`is`.android.favorites.repository.remote.api.exception.NoSyncNeededException
import favorites.sync.FavoriteSyncResponse
import favorites.sync.UserPreferences
import kotlinx.coroutines.withContext

class IdfmFavoriteSyncDelegate(
    private val lastUpdateRepository: LastUpdateRepository,
    private val defaultDelegate: DefaultFavoriteSync,
    private val dispatchers: CoroutinesDispatcherProvider
) : FavoritePreferencesStore {

    /**
     * Starts true, so hasPendingChanges returns true until setEditMode(false) is called.
     */
    private var syncEnabled = true

    override fun setEditMode(enabled: Boolean) {
        syncEnabled = enabled
    }

    override fun resetEditState() {
        defaultDelegate.resetEditState()
    }

    override suspend fun useRemote(editFavorite: Boolean): Boolean = withContext(dispatchers.io) {
        // Editing always uses remote; otherwise remote is used only while the favorite section is
        // stale.
        if (editFavorite) true else !lastUpdateRepository.isUpToDate(FAVORITE)
    }

    override fun hasPendingChanges(): Boolean = syncEnabled

    override suspend fun clearPreferences() {
        defaultDelegate.clearPreferences()
    }

    override suspend fun syncFavorites(
        preferences: UserPreferences
    ): Result<FavoriteSyncResponse> = withContext(dispatchers.io) {
        if (lastUpdateRepository.isUpToDate(FAVORITE)) {
            // An up-to-date section returns this error without calling the wrapped sync.
            Result.Error(NoSyncNeededException())
        } else {
            val result = defaultDelegate.syncFavorites(preferences)
            if (result is Result.Success) {
                // Only a success is recorded, so a failed sync runs again on the next call.
                lastUpdateRepository.markUpdated(FAVORITE)
            }
            result
        }
    }
}
