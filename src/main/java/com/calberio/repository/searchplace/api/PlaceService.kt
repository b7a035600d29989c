package com.calberio.repository.searchplace.api

import app.places.lines.GeocodeResponse
import app.places.lines.PlaceResponse
import app.places.lines.PlaceResponses
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Place search of the app's back end (the V3 base URL): nearby places, search by text, a place's
 * details, the places searched before, and the place at a position.
 */
interface PlaceService {

    /** Places around [latLon], sent as "lat,lon". */
    @GET("networks/{networkId}/places/nearby")
    suspend fun getNearbyPlaces(
        @Path("networkId") networkId: Int,
        @Query("latlon") latLon: String,
    ): Response<PlaceResponses>

    /**
     * Places matching [search], at most [limit] of them, of the given [type]. A null [latLon]
     * ("lat,lon") leaves the search unbiased.
     */
    @GET("networks/{networkId}/places")
    suspend fun getPlacesAsync(
        @Path("networkId") networkId: Int,
        @Query("q") search: String,
        @Query("limit") limit: Int,
        @Query("type") type: String?,
        @Query("sessionToken") sessionToken: String?,
        @Query("latlon") latLon: String?,
    ): Response<PlaceResponses>

    @GET("networks/{networkId}/places/{placeId}")
    suspend fun getPlaceDetailsAsync(
        @Path("networkId") networkId: Int,
        @Path("placeId") placeId: String,
        @Query("sessionToken") sessionToken: String,
    ): Response<PlaceResponse>

    /** The places searched before on this network. */
    @GET("networks/{networkId}/places/history")
    suspend fun getPlacesHistoryAsync(@Path("networkId") networkId: Int): Response<PlacesHistoryResponse>

    /** The place at a position; longitude comes first, as its caller passes them. */
    @GET("networks/{networkId}/places/reverse")
    suspend fun reverseGeocode(
        @Path("networkId") networkId: Int,
        @Query("lon") lon: Double,
        @Query("lat") lat: Double,
    ): Response<GeocodeResponse>
}
