package com.calberio.repository.core.api

import app.network5.AppNetworksResponse
import app.transit.BannersResponse
import notification.FCMTokenRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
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

    /**
     * Registers the device's push token for [networkId]; [platform] names the device's system.
     */
    @POST("networks/{networkId}/push/{platform}/token")
    suspend fun updateFcmToken(
        @Path("platform") platform: String,
        @Path("networkId") networkId: Int,
        @Body request: FCMTokenRequest
    ): Response<Unit>

    /**
     * The information banners of [networkId] (shown above the home).
     */
    @GET("networks/{networkId}/banners")
    suspend fun getBanners(@Path("networkId") networkId: Int): Response<BannersResponse>
}
