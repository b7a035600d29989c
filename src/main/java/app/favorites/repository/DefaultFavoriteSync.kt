/*
 * Synchronises local favorites with a remote service. updateUserPreferences reads every stored
 * place, line and schedule, sends them with the user's preferences and a subscriber id, and on a
 * successful reply replaces all three local tables with the server's lists. The flag set by
 * setEditMode is what hasPendingChanges reports and what resetEditState checks before writing a
 * stored preference. clearPreferences only records the current time as the favorites last-update
 * stamp.
 */
package app.favorites.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.room.withTransaction
import app.alerting.AlertingManager
import app.core.result.isNetworkError
import app.core.result.toResult
import app.favorites.mapper.LookupType
import app.lastupdate2.LastUpdateRepository
import logging.Logger2 as Logger
import app.token.TokenDataSource
import app.transit3.TransportLine
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.sdk.result.NetworkCallException
import com.`is`.android.favorites.repository.SubscriberIdNotFoundException
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import favorites.remote.FavoriteRemoteDataSource
import favorites.request.LineSyncItem
import favorites.request.PlaceMapper
import favorites.schedule.ScheduleSyncItem
import favorites.sync.FavoriteSyncRequest
import favorites.sync.FavoriteSyncResponse
import favorites.sync.FavoriteSyncSubscriber
import favorites.sync.UserPreferences
import favorites.sync.toPreferencesRequest
import java.util.Date

class DefaultFavoriteSync(
    private val localDatabase: FavoritesDatabase,
    private val remoteDataSource: FavoriteRemoteDataSource,
    private val tokenRepository: TokenDataSource,
    private val alertingManager: AlertingManager,
    private val prefs: SharedPreferences,
    private val lastUpdateRepository: LastUpdateRepository,
) : FavoritePreferencesStore {

    /**
     * Starts true, so hasPendingChanges reports true until setEditMode is called with false.
     */
    private var shouldSyncAfterUpdate: Boolean = true

    override fun setEditMode(editMode: Boolean) {
        shouldSyncAfterUpdate = editMode
    }

    override fun resetEditState() {
        // Writes false to the stored preference only when the in-memory flag is true; the flag
        // itself is not changed here.
        if (hasPendingChanges()) prefs.edit { putBoolean("FavoritesShouldSyncAfterUpdatePref", false) }
    }

    override suspend fun confirmEditFavorite(editFavorite: Boolean): Boolean {
        // The argument is not read; every call returns true.
        return true
    }

    override fun hasPendingChanges(): Boolean = shouldSyncAfterUpdate

    override suspend fun clearPreferences() {
        // Stores the current epoch time in milliseconds under the FAVORITE type; nothing is
        // removed here.
        lastUpdateRepository.saveLastUpdate(LastUpdateRepository.LastUpdateType.FAVORITE, Date().time)
    }

    override suspend fun updateUserPreferences(userPreferences: UserPreferences): Result<FavoriteSyncResponse> {
        // A logged-out call is recorded and returned as an error before any database or network
        // work.
        if (!tokenRepository.isLoggedIn()) {
            val e = IllegalStateException("Trying to sync without being logged")
            Logger.recordException(e)
            return Result.Error(exception = e)
        }
        // The stored id wins; the alerting manager is asked only when none is stored, and any
        // exception it throws becomes null, which leads to the error below.
        val subscriberId = prefs.getString("alerting_subscriber_id_pref", null)
            ?: runCatching { alertingManager.getSubscriberId() }.getOrNull()
        if (subscriberId == null) {
            val e = SubscriberIdNotFoundException("Trying to sync without a subscriberId")
            Logger.recordException(e)
            return Result.Error(exception = e)
        }
        val favorites = FavoriteSyncRequest.Favorites().apply {
            places = localDatabase.favoritePlaceDao().getAll().map(PlaceMapper::map)

            lines = localDatabase.lineFavoriteDao().getAll().map {
                LineSyncItem<TransportLine>().apply {
                    item = it.data
                    order = it.order
                    id = it.id
                }
            }

            // Each schedule goes into exactly one bucket by lookup type; any type not matched
            // explicitly lands in stopAreaSchedules.
            schedules = FavoriteSyncRequest.Favorites.Schedules().apply {
                for (schedule in localDatabase.scheduleFavoriteDao().getAll()) {
                    val syncSchedule = ScheduleSyncItem(schedule)
                    when (schedule.lookupType) {
                        LookupType.LINE_STOPAREA_TO_STOPAREA -> stopAreaToStopAreaSchedules += syncSchedule
                        LookupType.LINE_STOPAREA_DIRECTION -> stopAreaWithDirectionSchedules += syncSchedule
                        LookupType.LINE_STOPAREA_DISPLAY -> stopAreaWithDisplaySchedules += syncSchedule
                        LookupType.LINE_STOPPOINT_DIRECTION -> stopPointWithDirectionSchedules += syncSchedule
                        else -> stopAreaSchedules += syncSchedule
                    }
                }
            }
        }
        val body = FavoriteSyncRequest(
            subscriber = FavoriteSyncSubscriber(subscriberId),
            favorites = favorites,
            preferences = userPreferences.toPreferencesRequest(),
        )
        val result =
            try {
                val response = remoteDataSource.syncFavorite(body)
                when {
                    // A success code with a null body is not wrapped as Success; it falls through
                    // to response.toResult().
                    response.isSuccessful && response.body() != null -> {
                        val bodyResponse = response.body()
                        Result.Success(bodyResponse!!)
                    }
                    else -> {
                        response.toResult()
                    }
                }
            } catch (e: Exception) {
                // Every exception is recorded and returned as a NetworkCallException whose message
                // separates connectivity problems from other failures; JSON parse failures are
                // also logged as errors under the response class name.
                Logger.recordException(e)
                if (e is JsonParseException) {
                    Logger.error(FavoriteSyncResponse::class.simpleName!!, "Parsing failed", e)
                }
                val message = if (e.isNetworkError) "No internet connection" else "Unable to sync local favorite"
                val networkException = NetworkCallException(message, e)
                Result.Error(exception = networkException)
            }

        Logger.debug("Favorite Sync response : $result")
        (result as? Result.Success<FavoriteSyncResponse>)?.data?.let { response ->
            Logger.debug("Saving favorite places...")
            // All deletes and inserts run in one Room transaction, so an exception part way rolls
            // back and the previous favorites remain.
            localDatabase.withTransaction {
            localDatabase.favoritePlaceDao().apply {
                Logger.debug("Deleting all places...")
                // The server lists fully replace local rows, so favorites absent from the response
                // are dropped locally.
                deleteAll()
                Logger.debug("Adding all places : ${response.favorites.places}")
                insertAll(response.favorites.places)
            }
            Logger.debug("Saving favorite lines...")
            localDatabase.lineFavoriteDao().apply {
                Logger.debug("Deleting all lines...")
                deleteAll()
                Logger.debug("Adding all lines : ${response.favorites.lines}")
                insertAll(response.favorites.lines)
            }
            Logger.debug("Saving favorite schedules...")
            localDatabase.scheduleFavoriteDao().apply {
                Logger.debug("Deleting all schedules ...")
                deleteAll()
                Logger.debug("Adding all schedules : ${response.favorites.schedules}")
                insertAll(response.favorites.schedules)
            }
            }
        }
        // Error results are returned without touching the database.
        return result
    }
}
