package com.`is`.android.data.remote

import app.disruptions.LineList
import app.disruptions.StopAreas
import lines.LineDisruptions
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The core API as the coroutine callers use it (served from the InstantCore v3 base URL, see
 * InstantModule). Every call returns the raw Response, so callers check the HTTP status and a
 * possibly null body themselves.
 */
interface InstantCoreService {

    /**
     * The lines of the network; [withSchool] is 1 to include school lines, 0 otherwise.
     */
    @GET("networks/{networkId}/lines")
    suspend fun getLines(
        @Path("networkId") networkId: Int,
        @Query("lineid") lineId: String?,
        @Query("scholar") withSchool: Int,
        @Query("context") contextType: String?,
    ): Response<LineList>

    /**
     * The disruptions of one line, sorted by the server.
     */
    @GET("networks/{networkId}/lines/{lineId}/disruptions")
    suspend fun getLineSortedLinesDisruptions(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
    ): Response<LineDisruptions>

    /**
     * The stop areas for a context near a position; a null [lat] or [lon] leaves it out of the URL.
     */
    @GET("networks/{networkId}/stopAreas")
    suspend fun getStopAreas(
        @Path("networkId") networkId: Int,
        @Query("context") context: String,
        @Query("scholar") scholar: Int,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
    ): Response<StopAreas>

    /**
     * The same search narrowed by a text and limited to [limit] results.
     */
    @GET("networks/{networkId}/stopAreas")
    suspend fun getStopAreas(
        @Path("networkId") networkId: Int,
        @Query("context") context: String,
        @Query("scholar") scholar: Int,
        @Query("limit") limit: Int,
        @Query("search") search: String,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
    ): Response<StopAreas>
}
