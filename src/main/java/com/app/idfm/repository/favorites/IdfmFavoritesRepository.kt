/*
 * Wraps a default favorites repository, delegating all members except syncing and remote choice,
 * which both depend on a timestamp check. A successful sync stores the remote last-update time in
 * SharedPreferences; later checks compare it with a freshly fetched remote time, and while they
 * match, sync is skipped and local data is used.
 */
package com.app.idfm.repository.favorites

import android.content.SharedPreferences
import androidx.core.content.edit
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.`is`.android.favorites.repository.DefaultFavoriteRepository
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.remote.FavoriteRemoteDataSource
import com.`is`.android.favorites.repository.remote.api.exception.NoSyncNeededException
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncPreferences
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncResponse

class IdfmFavoritesRepository(
    private val defaultDelegate: DefaultFavoriteRepository,
    private val remoteDataSource: FavoriteRemoteDataSource,
    private val prefs: SharedPreferences,
) : FavoriteRepository by defaultDelegate {

    override suspend fun syncFavorites(userPreferences: FavoriteSyncPreferences): Result<FavoriteSyncResponse> {
        // first, we verify whether the remote and the local entities are already in sync
        if (areRemoteAndLocalInSync())
            // Matching timestamps return an error result, so the delegate's sync never runs.
            return Result.Error(NoSyncNeededException())
        val result: Result<FavoriteSyncResponse> = defaultDelegate.syncFavorites(userPreferences)
        when (result) {
            is Result.Success -> {
                // The timestamp is fetched again after sync, not read from the sync response; if
                // that fetch fails, nothing is stored and the next check reports out of sync.
                remoteDataSource.fetchLastUpdate().getOrNull()?.lastUpdate
                    ?.time
                    ?.apply { prefs.edit { putLong("lastFavoriteUpdateTimestamp", this@apply) } }
            }
            else -> Unit
        }
        return result
    }

    override suspend fun useRemote(editFavorite: Boolean): Boolean {
        // Edits go remote whatever the timestamps say.
        if (editFavorite) return true
        return !areRemoteAndLocalInSync()
    }

    /**
     * @return true if the remote and the local data match, false otherwise or in case of failure
     */
    private suspend fun areRemoteAndLocalInSync(): Boolean {
        val remoteTimestamp: Long? = remoteDataSource.fetchLastUpdate().getOrNull()?.lastUpdate?.time
        val localTimestamp: Long = prefs.getLong("lastFavoriteUpdateTimestamp", -1L)
        // A failed or empty remote fetch counts as out of sync.
        return if (remoteTimestamp == null) false else remoteTimestamp == localTimestamp
    }
}
