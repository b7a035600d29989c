/*
 * Saves a new schedule order remotely when allowed, then writes each position locally and notifies
 * schedule observers.
 */
package app.favorites.repository

import networkresult.toResult
import com.calberio.core.utilities.result.Result
import com.`is`.android.favorites.repository.remote.api.request.FavoriteUpdateRequest

internal suspend inline fun DefaultFavoriteRepository.saveScheduleOrder(schedulesInOrder: List<String>): Result<Unit> {
    // Each id is paired with its list index, e.g. ["a", "b"] gives a at 0 and b at 1.
    val orders = schedulesInOrder.mapIndexed { index, it -> FavoriteUpdateRequest.VelvoVik(it, index) }
    val favoriteOrderRequest = FavoriteUpdateRequest(schedules = orders)
    // When remote favorites can't be used, the change counts as a local-only success.
    val result = if (!canUseRemoteFavoritesAsync(forceSyncFavoritesList = true)) Result.factory(Unit) else {
        when (val response = remoteDataSource.updateFavoriteOrder(favoriteOrderRequest).toResult()) {
            is Result.Success -> Result.factory(Unit)
            is Result.Error -> handleRemoteFailure(response)
        }
    }
    if (result is Result.Success) {
        database.runInTransaction {
            val scheduleDao = database.scheduleFavoriteDao()
            schedulesInOrder.forEachIndexed { index, scheduleId -> scheduleDao.updateOrder(scheduleId, index) }
        }
    }
    // Observers are notified whether or not the save succeeded.
    schedulesFlow.emit(Unit)
    return result
}
