/*
 * Decides whether favorite preferences must be pushed to the server by comparing a locally stored
 * favorite-update timestamp, keyed by the current account id, with the remote last update. A Store
 * fetches that remote value and reads and writes its cache through the same preferences wrapper.
 * updateUserPreferences delegates to the default sync only when the two values differ, then saves
 * the remote value locally. A saved server-hit time limits forced remote fetches to one per hour,
 * and swapAccount drops both cached entries for the current id.
 */
package com.app.idfm.repository.favorites

import android.content.SharedPreferences
import androidx.core.content.edit
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import app.repository.contract.IdProvider
import app.favorites.repository.DefaultFavoriteSync as DefaultFavoriteSyncDelegate
import app.favorites.repository.FavoritePreferencesStore as FavoriteSyncDelegate
import app.lastupdate2.LastUpdateRemoteDataSource as FavoriteRemoteDataSource
import com.`is`.android.favorites.repository.remote.api.exception.NoSyncNeededException
import favorites.sync.FavoriteSyncResponse
import favorites.sync.UserPreferences as FavoriteSyncPreferences
import com.soywiz.klock.TimeSpan
import java.util.Date
import kotlinx.coroutines.withContext
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get

/**
 * Wraps [DefaultFavoriteSyncDelegate] and checks the cached last update first.
 * Returns [NoSyncNeededException] when the remote last update matches the local one.
 */
class IdfmFavoriteSyncDelegate(
    private val remoteDataSource: FavoriteRemoteDataSource,
    private val defaultDelegate: DefaultFavoriteSyncDelegate,
    private val prefs: IdfmFavoriteSyncDelegateSharedPreferencesWrapper,
    private val connectIdProvider: IdProvider,
    private val dispatchers: CoroutinesDispatcherProvider,
    private val sharedPrefs: SharedPreferences,
) : FavoriteSyncDelegate {


    /**
     * The fetcher maps an error result, or a success with no time, to -1, so callers always
     * receive a Long.
     */
    private val lastUpdate: Store<String, Long> =
        StoreBuilder.from(
            fetcher = Fetcher.of { s: String ->
                when (val result = remoteDataSource.fetchLastUpdate()) {
                    is Result.Success -> {
                        val timeResponse = result.data
                        // The hit time is saved only on success, so after an error the next
                        // getLastUpdate still sees an old or missing hit and fetches again.
                        updateServerHit(s, Date().time)
                        timeResponse.lastUpdate?.time ?: -1
                    }
                    is Result.Error -> -1
                }
            },
            sourceOfTruth = SourceOfTruth.of<String, Long, Long>(
                nonFlowReader = { s: String -> prefs.getLastFavoriteTimestamp(s) },
                writer = { s: String, l: Long -> prefs.saveLastFavoriteUpdateTimestamp(s, l) },
                delete = { s: String -> prefs.removeLastFavoriteUpdateTimestamp(s) }
            )
        ).build()
    /**
     * Starts true, is overwritten by setEditMode and is reported unchanged by hasPendingChanges.
     */
    var isSyncNeeded = true

    override fun hasPendingChanges() = isSyncNeeded

    override fun setEditMode(editFavorite: Boolean) {
        isSyncNeeded = editFavorite
    }


    internal suspend fun areRemoteAndLocalInSync(): Boolean {
        return prefs.getLastFavoriteTimestamp(getPrefKey()) == getLastUpdate()
    }

    override suspend fun updateUserPreferences(userPreferences: FavoriteSyncPreferences): Result<FavoriteSyncResponse> =
        withContext(dispatchers.io) {
            // A matching timestamp is returned as an error carrying NoSyncNeededException, so
            // callers can tell a skipped push from a real result.
            if (areRemoteAndLocalInSync()) {
                Result.Error(NoSyncNeededException())
            } else {
                val result = defaultDelegate.updateUserPreferences(userPreferences)
                if (result is Result.Success) {
                    // we need to save last update time
                    prefs.saveLastFavoriteUpdateTimestamp(connectIdProvider.fetchId() ?: "", getLastUpdate())
                }
                result
            }
        }

    override fun resetEditState() {
        defaultDelegate.resetEditState()
    }

    /**
     * With no id this returns -1. If the last hit was at 10:00, a call at 10:30 is within the hour
     * and uses get, which may serve the stored value. A call at 11:05 uses fresh and forces a
     * remote fetch.
     */
    private suspend fun getLastUpdate(): Long {
        return connectIdProvider.fetchId()?.let { id ->
            val serverHit = getServerHit()
            // refresh from remote when never hit or last hit is older than an hour
            if (serverHit == -1L || Date().time - serverHit > TimeSpan.fromHours(1).millisecondsLong) {
                lastUpdate.fresh(id)
            } else {
                lastUpdate.get(id)
            }
        } ?: -1
    }

    private suspend fun getPrefKey() = withContext(dispatchers.io) {
        connectIdProvider.fetchId() ?: ""
    }

    private suspend fun getServerHit() = withContext(dispatchers.io) {
        connectIdProvider.fetchId()?.let { token -> prefs.getServerHit(token) } ?: -1
    }

    /**
     * Clears the entries of whatever id is returned now, so it must run while the outgoing
     * account's id is still current.
     */
    suspend fun swapAccount() {
        withContext(dispatchers.io) {
            connectIdProvider.fetchId()?.let { id ->
                lastUpdate.clear(id)
                prefs.removeServerHitTimestamp(id)
            }
        }
    }

    private fun updateServerHit(id: String, timestamp: Long) {
        prefs.saveServerHitTimestamp(id, timestamp)
    }

    override suspend fun clearPreferences() {
        // Writes the current time under a key built from the id, rather than removing the
        // timestamp.
        sharedPrefs.edit { putLong("lastFavoriteUpdateTimestamp_${connectIdProvider.fetchId() ?: ""}", Date().time) }
    }

    /**
     * Editing always goes online. Otherwise this returns true only when remote and local differ.
     */
    override suspend fun confirmEditFavorite(editFavorite: Boolean): Boolean = withContext(dispatchers.io) {
        if (editFavorite) {
            true // we want to go online
        } else {
            !areRemoteAndLocalInSync()
        }
    }
}
