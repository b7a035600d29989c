package com.calberio.repository.proximity.api

import app.sdk.clustering.ProximityV4PointsResponse
import app.sdk.clustering.ProximityV4ShapeResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service for proximity endpoints. Every call returns the raw Response, so callers check
 * the HTTP status and a possibly null body themselves.
 */
interface ProximityV4Service {

    /**
     * Get the geographical shapes of a network
     */
    @GET("networks/{networkId}/proximity/shapes")
    suspend fun getShapes(@Path("networkId") networkId: Int): Response<ProximityV4ShapeResponse>

    /**
     * Each entry of bounds is sent as its own repeated coord query parameter, in list order. A
     * null context leaves the parameter out of the URL.
     */
    @GET("networks/{networkId}/proximity/points")
    suspend fun getMapPointsAsync(
        @Path("networkId") networkId: Int,
        @Query("coord") bounds: List<String>,
        @Query("zoomLevel") zoomLevel: Int,
        @Query("context") context: String?
    ): Response<ProximityV4PointsResponse>

    // Gets the map points for a stop area.
    @GET("networks/{networkId}/stopAreas/{stopAreaId}/points")
    suspend fun getStopAreaMapPointsAsync(
        @Path("networkId") networkId: Int,
        @Path("stopAreaId") stopAreaId: String
    ): Response<ProximityV4PointsResponse>

    // Gets the map points for a line/stop area combination.
    @GET("networks/{networkId}/lines/{lineId}/stopAreas/{stopAreaId}/points")
    suspend fun getLineStopAreaMapPointsAsync(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
        @Path("stopAreaId") stopAreaId: String
    ): Response<ProximityV4PointsResponse>

    // Gets the map points for a line/stop point combination.
    @GET("networks/{networkId}/lines/{lineId}/stopPoints/{stopPointId}/points")
    suspend fun getLineStopPointMapPointsAsync(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
        @Path("stopPointId") stopPointId: String
    ): Response<ProximityV4PointsResponse>


}
