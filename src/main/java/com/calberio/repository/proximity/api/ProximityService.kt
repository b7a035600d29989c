package com.calberio.repository.proximity.api

import app.sdk.clustering.ClusteringConfigResponse
import app.sdk.clustering.ProximityResponses
import aroundmeoptions.AroundMeV2Options
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The around-me endpoints of the core back end: how the map groups its points, and the places
 * near a position.
 */
interface ProximityService {

    /** The clustering levels and shapes of the network's map, for the map [context] (null for all). */
    @GET("networks/{networkId}/proximity/clustering")
    suspend fun getClusteringConfig(
        @Path("networkId") networkId: Int,
        @Query("context") context: String?,
    ): Response<ClusteringConfigResponse>

    /** The around-me options (filter categories and map layers) of the network's map, for the map [context]. */
    @GET("networks/{networkId}/proximity/options")
    suspend fun getAroundMeV2Configuration(
        @Path("networkId") networkId: Int,
        @Query("context") context: String,
    ): Response<AroundMeV2Options>

    /** The places around the position, nearest first, at most [limit] of them (null: the server's default). */
    @GET("networks/{networkId}/proximities")
    suspend fun getProximitiesAsync(
        @Path("networkId") networkId: Int,
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("limit") limit: Int?,
    ): Response<ProximityResponses>
}
