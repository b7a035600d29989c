/*
 * Runs one-time local-data migrations, each guarded by a boolean flag in SharedPreferences so
 * finished steps are skipped on later runs. invoke does nothing unless the
 * favorites_migration_enabled resource is true. It then clears place history, and only for users
 * who are not logged in, clears local favorites, places and recent journeys. Last, it replaces
 * local favorite lines with the line subscriptions fetched from the alerting service, retrying the
 * fetch through the shared failureCount.
 */
package app.favorites2

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import app.alerting.AlertingCompat
import app.favorites.FavoriteConverter
import app.favorites.FavoritesRepository
import app.favorites.clearFavoriteLines
import app.favorites.clearFavoritePlaces
import app.favorites.clearLocalFavorites
import app.favorites.executeRequest
import app.favorites.getFavoriteLines as getLocalFavoriteLines
import app.journey.data.RecentJourneyRepository
import app.line2.Line
import app.log.remote.RemoteLogService
import app.searchplace.PlaceDataSource
import app.transit3.TransportLine
import favorites.request.LineSyncItem
import app.token.TokenDataSource
import com.calberio.core.utilities.result.Result
import com.`is`.android.R as SdkR

class ClearFavoritesAndMigrateLines(
    private val favoriteManager: FavoritesRepository,
    private val tokenRepository: TokenDataSource,
    private val journeyRepository: RecentJourneyRepository?,
    private val placeRepository: PlaceDataSource?,
    private val resources: Resources,
    private val sharedPrefs: SharedPreferences,
    private val logger: RemoteLogService?
) {
    /**
     * Counts failed alerting fetches for the lifetime of this instance and is never reset, so the
     * three-attempt limit covers all invoke calls made on the same object.
     */
    private var failureCount = 0

    suspend operator fun invoke(context: Context?) {
        val favoriteMigrationDone =
            sharedPrefs.getBoolean(PREF_FAVORITE_MIGRATION_DONE, false)
        val favoriteLinesMigrationDone =
            sharedPrefs.getBoolean(PREF_FAVORITE_LINES_MIGRATION_DONE, false)
        val historyMigrationDone =
            sharedPrefs.getBoolean(PREF_HISTORY_MIGRATION_DONE, false)

        // All three flags are read before this check, but no step runs and no flag is written
        // while the resource is false.
        if (!resources.getBoolean(SdkR.bool.favorites_migration_enabled)) {
            return
        }

        // History is cleared before the login check, so it runs for logged-in users too.
        if (!historyMigrationDone) {
            placeRepository?.clearHistory()
            setMigrationDone(PREF_HISTORY_MIGRATION_DONE)
        }

        // Logged-in users stop here, leaving their favorites, places, journeys and lines untouched
        // and their flags unset.
        if (tokenRepository.isLoggedIn()) {
            return
        }

        if (!favoriteMigrationDone) {
            favoriteManager.clearLocalFavorites()
            favoriteManager.clearFavoritePlaces()
            journeyRepository?.clearRecentJourneys()

            setMigrationDone(PREF_FAVORITE_MIGRATION_DONE)
        }

        // With no local favorite lines there is nothing to migrate, so the lines flag is set
        // without contacting the alerting service.
        if (favoriteLinesMigrationDone || favoriteManager.getLocalFavoriteLines().isEmpty()) {
            setMigrationDone(PREF_FAVORITE_LINES_MIGRATION_DONE)
            return
        }

        migrateLines(context)
    }

    /**
     * Writes the flag with apply, which saves to disk asynchronously.
     */
    private fun setMigrationDone(key: String) = sharedPrefs.edit().run { putBoolean(key, true) }.apply()

    private suspend fun migrateLines(context: Context?) {
        runCatching {

            // This return leaves migrateLines itself because runCatching is inline. Example: three
            // fetch errors raise the count 0→1→2→3, and the fourth recursive call stops here
            // without fetching.
            if (failureCount >= 3) {
                // Only make 3 attempts to alerting service, losing this FavoriteLine data if alerting is not able to reply in time
                return
            }

            // A null context makes requireNotNull throw, and runCatching swallows it, so no flag
            // is set and nothing is logged.
            when (val lines = AlertingCompat.getAlertingInfoAsync(requireNotNull(context))) {
                is Result.Success -> {
                    // Existing favorite lines are cleared before the fetched ones are saved, and
                    // subscriptions without a line are dropped by mapNotNull.
                    favoriteManager.clearFavoriteLines()

                    lines.data
                        .subscriptions
                        .mapNotNull {
                            it.line
                        }
                        .forEach { subscription: Line ->
                            val transportLine = FavoriteConverter.toScheduleModel(subscription)
                            val line = LineSyncItem<TransportLine>().apply {
                                id = transportLine.id
                                item = transportLine
                            }
                            // Each saved line's outcome is only logged, and a failed save does not
                            // stop the loop.
                            when (favoriteManager.executeRequest(line)) {
                                is Result.Success -> logSavedFavoriteLine(line.id)
                                is Result.Error -> logDeleteFailure(line.id)
                            }
                        }

                    // The flag is set after the loop even if some saves failed, so those lines are
                    // not retried on later runs.
                    setMigrationDone(PREF_FAVORITE_LINES_MIGRATION_DONE)
                }

                is Result.Error -> {
                    failureCount++

                    logger?.log(
                        TAG,
                        "Failed to fetch subscription from alerting",
                        "ERROR",
                        remoteCategory
                    )

                    // Retries at once through recursion, with no delay between attempts, until the
                    // count check above stops it.
                    migrateLines(context)
                }
            }

        }
    }

    /**
     * Called when executeRequest returns an Error for a line, with the line id in the message.
     */
    private suspend fun logDeleteFailure(favoriteLineId: String?) {
        logger?.log(
            TAG,
            "Error while deleting favorite line $favoriteLineId",
            "ERROR",
            remoteCategory
        )
    }

    private suspend fun logSavedFavoriteLine(favoriteLineId: String?) {
        logger?.log(
            TAG,
            "Saved new favorite line id $favoriteLineId",
            "INFO",
            remoteCategory
        )
    }

    companion object {
        private const val PREF_FAVORITE_MIGRATION_DONE = "PREF_FAVORITE_MIGRATION_DONE"
        private const val PREF_FAVORITE_LINES_MIGRATION_DONE = "PREF_FAVORITE_LINES_MIGRATION_DONE"
        private const val PREF_HISTORY_MIGRATION_DONE = "PREF_HISTORY_MIGRATION_DONE"
        private const val TAG = "FavoriteLineMigration"
        private const val remoteCategory = "FRONT_INTERFACE_LOGS"
    }
}
