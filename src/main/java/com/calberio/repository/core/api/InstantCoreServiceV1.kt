package com.calberio.repository.core.api

import app.network5.AppNetworksResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Version 1 of the core API (base URL from the core module's V1 setting).
 */
interface InstantCoreServiceV1 {

    /**
     * The networks the app can run on; [networkId] selects one (-1 when none was chosen yet).
     */
    @GET("networks")
    suspend fun getNetworks(@Query("networkId") networkId: Int): Response<AppNetworksResponse>
}
