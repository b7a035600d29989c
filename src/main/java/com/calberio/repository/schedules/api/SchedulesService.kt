/*
 * Declares the suspend Retrofit endpoints for transport schedules: the lines of a network, a
 * single line, the stop areas and directions of a line, and stop-area search. Every path starts at
 * networks/{networkId}. Each call returns a Retrofit Response, so callers read the HTTP status and
 * body themselves instead of getting an exception for an error code.
 */
package com.calberio.repository.schedules.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import app.transit.DirectionsResponse
import app.transit.LineStopAreaResponse
import app.transit.LinesResponse
import app.transit.StopAreasResponse

interface SchedulesService {

    /**
     * Get transport lines of a network (i.e. Γραμμή 1)
     */
    @GET("networks/{networkId}/lines")
    suspend fun getLines(
        @Path("networkId") networkId: Int,
    ): Response<LinesResponse>

    @GET("networks/{networkId}/lines")
    suspend fun getLinesWithMode(
        @Path("networkId") networkId: Int?,
        @Query("modes") mode: String?,
        @Query("context") context: String?,
        @Query("scholar") scholar: Int?,
        @Query("search") searchConstraint: String?,
        @Query("exclusivePrm") exclusivePrm: String?
    ): Response<LinesResponse>

    /**
     * displayDirections is sent as true or false, and a null value leaves the parameter off the
     * request.
     */
    @GET("networks/{networkId}/lines/{lineId}")
    suspend fun getLine(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
        @Query("displayDirections") displayDirections: Boolean?
    ): Response<LinesResponse>

    @GET("networks/{networkId}/lines/{lineId}/stopAreas")
    suspend fun getStopArea(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
        @Query("directFrom") fromStopAreaId: String?
    ): Response<LineStopAreaResponse>

    /**
     * stopPoints is a non-null Boolean, so the stopPoints parameter is always sent, whether true
     * or false.
     */
    @GET("networks/{networkId}/lines/{lineId}/directions")
    suspend fun getLineDirectionsStopPoints(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
        @Query("stopPoints") stopPoints: Boolean
    ): Response<DirectionsResponse>

    /**
     * fields defaults to "lines", so fields=lines is sent unless a caller passes another value; a
     * null search drops only the search parameter.
     */
    @GET("networks/{networkId}/stopAreas")
    suspend fun searchStopAreas(
        @Path("networkId") networkId: Int,
        @Query("search") search: String?,
        @Query("fields") fields: String = "lines"
    ): Response<StopAreasResponse>

    @GET("networks/{networkId}/lines/{lineId}/stopAreas/{stopAreaId}/directions")
    suspend fun getLineDirectionsWithStopAreas(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
        @Path("stopAreaId") stopAreaId: String?
    ): Response<DirectionsResponse>

}
