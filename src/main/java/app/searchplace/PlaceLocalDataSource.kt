/*
 * Serves the recent-places history on top of PlaceDao and prunes entries older than one month
 * before each read. The suspend calls move their database work onto an IO dispatcher. The
 * remaining methods run on whatever thread calls them.
 */
package app.searchplace

import app.core.result.CoroutinesDispatcherProvider
import app.favorite.FavoriteProvider
import app.places.lines.PlaceWithLines
import app.util.CalendarUnit
import app.util.addCalendarField
import com.calberio.core.utilities.result.Result
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

internal class PlaceLocalDataSource(
    private val favoriteManager: FavoriteProvider,
    private val placeDao: PlaceDao,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) {


    suspend fun getRecentPlaceItems(): Result<List<PlaceWithLines>> {
        // Pruning runs first, so the returned list never holds entries older than the cutoff.
        return withContext(dispatcherProvider.io) {
            deleteEntriesOlderThanMonth()

            Result.Success(placeDao.getAll())
        }
    }

    /**
     * Observe recent entries from db by using [Flow]
     */
    fun observeRecentPlaceItems(): Flow<List<PlaceWithLines>> {
        // This prune runs once, on the caller's thread, when the Flow is created. Later emissions
        // are not pruned again.
        deleteEntriesOlderThanMonth()
        return placeDao.observeAll()
    }

    fun saveRecentItem(item: PlaceWithLines) {
        placeDao.insertPlaceWithLines(item)
    }

    fun clearAll() {
        placeDao.deleteAll()
    }

    suspend fun deleteSearchItemById(id: String): Result<Unit> {
        // This uses Dispatchers.IO directly rather than the injected dispatcherProvider.
        return withContext(Dispatchers.IO) {
            val result = placeDao.deleteById(id)

            // Only exactly one deleted row counts as success. When the id is missing, 0 rows are
            // deleted and an Error is returned.
            if (result == 1) {
                Result.Success(Unit)
            } else {
                Result.Error(IOException("Could not delete the recent item from database"))
            }
        }
    }

    private fun deleteEntriesOlderThanMonth() {
        // The cutoff is the current time shifted by -1 month, in epoch milliseconds.
        placeDao.deleteOlderThan(Date().addCalendarField(CalendarUnit.MONTH, -1).time)
    }
}
