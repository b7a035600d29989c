package com.calberio.repository.core.api

import app.auth.RefreshTokenRequest
import app.auth.TokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The user token of the network's sign-in server: exchanged from an authorization code, renewed
 * from a refresh token, on the default realm or a named one.
 */
interface TokenService {
    @POST("networks/{networkId}/token")
    suspend fun getTokenAsync(
        @Path("networkId") networkId: Int,
        @Query("code") code: String,
        @Query("code_verifier") codeVerifier: String?,
    ): Response<TokenResponse>

    @POST("networks/{networkId}/realms/{realm}/token")
    suspend fun getTokenWithRealmAsync(
        @Path("networkId") networkId: Int,
        @Query("code") code: String,
        @Path("realm") realm: String,
        @Query("code_verifier") codeVerifier: String?,
    ): Response<TokenResponse>

    @POST("networks/{networkId}/token/refresh")
    suspend fun refreshTokenAsync(
        @Path("networkId") networkId: Int,
        @Body request: RefreshTokenRequest,
    ): Response<TokenResponse>

    @POST("networks/{networkId}/realms/{realm}/token/refresh")
    suspend fun refreshTokenWithRealmAsync(
        @Path("networkId") networkId: Int,
        @Path("realm") realm: String,
        @Body request: RefreshTokenRequest,
    ): Response<TokenResponse>
}
