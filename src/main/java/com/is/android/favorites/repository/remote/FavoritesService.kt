/*
 * Declares the Retrofit calls of the favourites server for one network, whose id fills the
 * networkId path segment of every call. Places, lines and schedules each have read, add and delete
 * calls, and places can also be updated in place. One PUT sets the order of the favourites, and
 * syncFavorite exchanges the sync request for the server's answer. Every call is a suspend
 * function returning Response, so an HTTP error comes back as a response to inspect rather than as
 * an exception.
 */
package com.`is`.android.favorites.repository.remote

import app.transit3.TransportLine
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.`is`.android.favorites.repository.remote.api.request.FavoriteUpdateRequest
import favorites.request.LineSyncItem
import favorites.request.PlaceMapper
import favorites.schedule.ScheduleSyncItem
import favorites.sync.FavoriteSyncRequest
import favorites.sync.FavoriteSyncResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The favourites server (V3 base URL): the user's place, line and schedule favourites of one
 * network, their order, and the sync of the local favourites.
 */
interface FavoritesService {

    /**
     * Reads the network's schedule favourites as FavoriteSchedule objects.
     */
    @GET("networks/{networkId}/favorites/schedules")
    suspend fun getVelvoVik(@Path("networkId") networkId: Int): Response<List<FavoriteSchedule>>

    /** [cacheControl] "no-cache" reads the list from the server, past any HTTP cache. */
    @GET("networks/{networkId}/favorites/lines")
    suspend fun getFavoriteLines(
        @Path("networkId") networkId: Int,
        @Header("Cache-Control") cacheControl: String? = null,
    ): Response<List<FavoriteLine>>

    @GET("networks/{networkId}/favorites/places")
    suspend fun getFavoritePlaces(@Path("networkId") networkId: Int): Response<List<FavoritePlace>>

    /**
     * Posts the line wrapped in a LineSyncItem; the server answers with the created FavoriteLine.
     */
    @POST("networks/{networkId}/favorites/lines")
    suspend fun addFavoriteLine(
        @Path("networkId") networkId: Int,
        @Body favoriteSync: LineSyncItem<TransportLine?>,
    ): Response<FavoriteLine>

    @POST("networks/{networkId}/favorites/places")
    suspend fun addFavoritePlace(
        @Path("networkId") networkId: Int,
        @Body favoriteSync: PlaceMapper,
    ): Response<FavoritePlace>

    /**
     * Replaces the place stored under favoriteId with the sent PlaceMapper and returns the
     * resulting FavoritePlace.
     */
    @PUT("networks/{networkId}/favorites/places/{favoriteId}")
    suspend fun updateFavoritePlace(
        @Path("networkId") networkId: Int,
        @Path("favoriteId") favoriteId: String,
        @Body favoritePlaceSync: PlaceMapper,
    ): Response<FavoritePlace>

    /**
     * Each of the three deletes takes the favourite's favoriteId and returns an empty body, so
     * success can only be read from the response code.
     */
    @DELETE("networks/{networkId}/favorites/schedules/{favoriteId}")
    suspend fun deleteFavoriteSchedule(
        @Path("networkId") networkId: Int,
        @Path("favoriteId") favoriteId: String,
    ): Response<Unit>

    @DELETE("networks/{networkId}/favorites/lines/{favoriteId}")
    suspend fun deleteFavoriteLine(
        @Path("networkId") networkId: Int,
        @Path("favoriteId") favoriteId: String,
    ): Response<Unit>

    @DELETE("networks/{networkId}/favorites/places/{favoriteId}")
    suspend fun deleteFavoritePlace(
        @Path("networkId") networkId: Int,
        @Path("favoriteId") favoriteId: String,
    ): Response<Unit>

    /**
     * Sends the new order of the favourites as one FavoriteUpdateRequest; the answer has no body.
     */
    @PUT("networks/{networkId}/favorites/order")
    suspend fun updateFavoriteOrder(
        @Path("networkId") networkId: Int,
        @Body favoriteOrderRequest: FavoriteUpdateRequest,
    ): Response<Unit>

    /**
     * The five schedule adds all post the same ScheduleSyncItem type and differ only in path, one
     * per kind of schedule: stop area, stop area with display, stop area to stop area, stop point
     * with direction, and stop area with direction. Each one answers with the stored
     * FavoriteSchedule.
     */
    @POST("networks/{networkId}/favorites/schedules/stopArea")
    suspend fun addFavoriteScheduleStopArea(
        @Path("networkId") networkId: Int,
        @Body favoriteSync: ScheduleSyncItem?,
    ): Response<FavoriteSchedule>

    @POST("networks/{networkId}/favorites/schedules/stopAreaWithDisplay")
    suspend fun addFavoriteScheduleStopAreaWithDisplay(
        @Path("networkId") networkId: Int,
        @Body favoriteSync: ScheduleSyncItem?,
    ): Response<FavoriteSchedule>

    @POST("networks/{networkId}/favorites/schedules/stopAreaToStopArea")
    suspend fun addFavoriteScheduleStopAreaToStopArea(
        @Path("networkId") networkId: Int,
        @Body favoriteSync: ScheduleSyncItem?,
    ): Response<FavoriteSchedule>

    @POST("networks/{networkId}/favorites/schedules/stopPointWithDirection")
    suspend fun addFavoriteScheduleStopPointWithDirection(
        @Path("networkId") networkId: Int,
        @Body favoriteSync: ScheduleSyncItem?,
    ): Response<FavoriteSchedule>

    @POST("networks/{networkId}/favorites/schedules/stopAreaWithDirection")
    suspend fun addFavoriteScheduleStopAreaWithDirection(
        @Path("networkId") networkId: Int,
        @Body favoriteSync: ScheduleSyncItem?,
    ): Response<FavoriteSchedule>

    /**
     * Posts a FavoriteSyncRequest for the network and returns the server's FavoriteSyncResponse.
     */
    @POST("networks/{networkId}/favorites/sync")
    suspend fun syncFavorite(
        @Path("networkId") networkId: Int,
        @Body favoriteSyncRequest: FavoriteSyncRequest,
    ): Response<FavoriteSyncResponse>
}
