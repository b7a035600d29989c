package com.calberio.repository.core.api

import app.transit4.WsSchedulesModeGroupedPointResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The version 4 core API: the next departures of a stop area for the given modes, keyed by mode
 * code.
 */
interface InstantCoreServiceV4 {

    @GET("networks/{networkId}/stopAreas/{stopAreaId}/schedules")
    suspend fun getStopAreaWithModesPellaBex(
        @Path("networkId") networkId: Int,
        @Path("stopAreaId") stopAreaId: String,
        @Query("modes") modes: List<String>
    ): Response<Map<String, WsSchedulesModeGroupedPointResponse>>
}
