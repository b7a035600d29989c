/*
 * Retrofit endpoints scoped by network id: one posts an arbitrary raw payload, the other fetches
 * per-mode emission dashboard data.
 */
package com.app.idfm.feature.lorvilin.domain.data

import app.emissions2.ModeEmissionDataListResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface LorviLinService {

    /**
     * The body is typed Any, so the configured converter decides its serialization, and callers
     * must check the status code themselves.
     */
    @POST("networks/{networkId}/lorviLin/rawData")
    suspend fun uploadRawData(
        @Path("networkId") networkId: Int,
        @Body rawData: Any,
    ): Response<Unit>

    @GET("networks/{networkId}/lorviLin/dashboard")
    suspend fun getLorviLinData(@Path("networkId") networkId: Int): Response<ModeEmissionDataListResponse>
}
