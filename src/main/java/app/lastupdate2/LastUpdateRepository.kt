package app.lastupdate2

import app.core.result.CoroutinesDispatcherProvider
import app.repository.contract.IdProvider
import com.calberio.core.utilities.result.getOrNull
import java.util.Date
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Tells whether the user's favorites and preferences stored here are as recent as the server's
 * last update. The server's date is asked for at most once every 24 hours.
 */
class LastUpdateRepository(
    private val remoteSource: LastUpdateRemoteDataSource,
    private val localSource: LastUpdateLocalDataSource,
    private val dispatchers: CoroutinesDispatcherProvider,
    private val idProvider: IdProvider,
) {

    enum class LastUpdateType { FAVORITE, PREFERENCES }

    /** The server's last update date from the last successful call, in ms. */
    private var remoteLastUpdate: Long? = null

    /** False without a connected user or while the server's date can't be had. */
    suspend fun isUpToDate(type: LastUpdateType): Boolean {
        if (idProvider.fetchId() == null) return false
        return areRemoteAndLocalInSync(type)
    }

    /** Records that the data of [type] now matches the server's last update. */
    suspend fun markAsUpdated(type: LastUpdateType) {
        remoteTimestamp(type)?.let { saveLastUpdate(type, it) }
    }

    suspend fun saveLastUpdate(type: LastUpdateType, timestamp: Long) = withContext(dispatchers.io) {
        val id = remoteId()
        when (type) {
            LastUpdateType.FAVORITE -> localSource.setFavoriteUpdateTimestamp(id, timestamp)
            LastUpdateType.PREFERENCES -> localSource.setPreferencesUpdateTimestamp(id, timestamp)
        }
    }

    /** Forgets every stored date of the connected user, so the next check asks the server again. */
    suspend fun resetAll() = withContext(dispatchers.io) {
        val id = remoteId()
        localSource.removeFavoriteUpdateTimestamp(id)
        localSource.removePreferencesUpdateTimestamp(id)
        localSource.removeServerHitTimestamp(id)
        remoteLastUpdate = null
    }

    private suspend fun remoteId(): String = idProvider.fetchId().orEmpty()

    /** The server's last update date; a failed call gives null. */
    private suspend fun remoteTimestamp(type: LastUpdateType): Long? {
        val id = remoteId()
        val now = Date().time
        val cached = remoteLastUpdate
        if (cached != null && now - localSource.getServerHitTimestamp(id) <= SERVER_HIT_CACHE_MILLIS) {
            return cached
        }
        val lastUpdate = remoteSource.fetchLastUpdate().getOrNull()?.lastUpdate?.time ?: return null
        localSource.setServerHitTimestamp(id, now)
        remoteLastUpdate = lastUpdate
        return lastUpdate
    }

    /**
     * True only when the local timestamp for this type equals the remote one; an unset local value
     * reads as -1.
     */
    private suspend fun areRemoteAndLocalInSync(type: LastUpdateType) = withContext(Dispatchers.IO) {
        when (type) {
            LastUpdateType.FAVORITE -> localSource.getFavoriteUpdateTimestamp(remoteId())
            LastUpdateType.PREFERENCES -> localSource.getPreferencesUpdateTimestamp(remoteId())
        } == remoteTimestamp(type)
    }

    private companion object {
        val SERVER_HIT_CACHE_MILLIS = 24.hours.inWholeMilliseconds
    }
}
