/*
 * Wraps the favorites web service for a single network. Every method forwards its arguments to the
 * service together with the networkId fixed at construction, and returns the service's result,
 * usually a Retrofit Response. It covers fetching, adding, updating, reordering, deleting and
 * syncing favorite schedules, lines and places. Deleting a line is the one call with an extra
 * step: a second fetch of the line list.
 */
package favorites.remote

import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.`is`.android.favorites.repository.remote.FavoritesService
import com.`is`.android.favorites.repository.remote.api.request.FavoriteUpdateRequest
import favorites.request.LineSyncItem
import favorites.request.PlaceMapper
import favorites.schedule.ScheduleSyncItem
import favorites.sync.FavoriteSyncRequest
import favorites.sync.FavoriteSyncResponse
import java.io.IOException
import retrofit2.Response
import app.transit3.TransportLine

/**
 * networkId is fixed for the lifetime of the instance; working with another network needs another
 * instance.
 */
class FavoriteRemoteDataSource(
    private val service: FavoritesService,
    private val networkId: Int,
) {
    /**
     * Fetches the network's favorite schedules as a list of FavoriteSchedule.
     */
    suspend fun getVelvoVik(): Response<List<FavoriteSchedule>> = service.getVelvoVik(networkId)

    suspend fun getFavoriteLines(): Response<List<FavoriteLine>> = service.getFavoriteLines(networkId)

    suspend fun getFavoritePlaces(): Response<List<FavoritePlace>> = service.getFavoritePlaces(networkId)

    suspend fun addFavoriteRouteLine(favoriteSync: LineSyncItem<TransportLine?>) = service.addFavoriteLine(networkId, favoriteSync)

    suspend fun addFavoriteStopPlace(favoriteSync: PlaceMapper) = service.addFavoritePlace(networkId, favoriteSync)

    suspend fun deleteFavoriteSchedule(favoriteId: String) = service.deleteFavoriteSchedule(networkId, favoriteId)

    /**
     * Returns the delete response whatever happens to the refresh; only an IOException from the
     * refresh is swallowed, and any other exception from it still propagates.
     */
    suspend fun deleteFavoriteLine(favoriteId: String): Response<Unit> {
        val response = service.deleteFavoriteLine(networkId, favoriteId)
        // Refreshes the line favorites, bypassing the cache
        try {
            // Runs after the delete so the fetched list reflects it; the returned response is
            // discarded.
            service.getFavoriteLines(networkId, "no-cache")
        } catch (e: IOException) {
            // The delete already completed; a failed refresh is ignored
        }
        return response
    }

    suspend fun deleteFavoritePlace(favoriteId: String) = service.deleteFavoritePlace(networkId, favoriteId)

    /**
     * Replaces the place stored under favoriteId with the given mapped place data.
     */
    suspend fun updateFavoriteStopPlace(
        favoriteId: String,
        favoritePlaceSync: PlaceMapper,
    ) = service.updateFavoritePlace(networkId, favoriteId, favoritePlaceSync)

    suspend fun updateFavoriteOrder(favoriteOrderRequest: FavoriteUpdateRequest) = service.updateFavoriteOrder(networkId, favoriteOrderRequest)

    /**
     * Each of these schedule variants passes its nullable sync item through unchanged to its own
     * service endpoint; what a null does is left to the service.
     */
    suspend fun addFavoriteScheduleStopArea(favoriteSync: ScheduleSyncItem?) = service.addFavoriteScheduleStopArea(networkId, favoriteSync)

    suspend fun addFavoriteScheduleStopAreaWithDisplay(favoriteSync: ScheduleSyncItem?) =
        service.addFavoriteScheduleStopAreaWithDisplay(networkId, favoriteSync)

    suspend fun addFavoriteScheduleStopAreaToStopArea(favoriteSync: ScheduleSyncItem?) =
        service.addFavoriteScheduleStopAreaToStopArea(networkId, favoriteSync)

    suspend fun addFavoriteScheduleStopPointWithDirection(favoriteSync: ScheduleSyncItem?) =
        service.addFavoriteScheduleStopPointWithDirection(networkId, favoriteSync)

    suspend fun addFavoriteScheduleStopAreaWithDirection(favoriteSync: ScheduleSyncItem?) =
        service.addFavoriteScheduleStopAreaWithDirection(networkId, favoriteSync)

    /**
     * Sends the whole sync request in one call and returns the sync response wrapped in Retrofit's
     * Response.
     */
    suspend fun syncFavorite(favoriteSyncRequest: FavoriteSyncRequest): Response<FavoriteSyncResponse> = service.syncFavorite(networkId, favoriteSyncRequest)
}
