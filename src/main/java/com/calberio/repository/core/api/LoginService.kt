package com.calberio.repository.core.api

import app.auth.AppTokenRequest
import app.auth.TokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The app-token grant (client credentials) of the network's login server.
 */
interface LoginService {
    @POST("networks/{networkId}/login")
    suspend fun loginAsync(
        @Path("networkId") networkId: Int,
        @Body request: AppTokenRequest,
    ): Response<TokenResponse>
}
