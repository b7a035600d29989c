package com.calberio.repository.core.api

import app.auth.TokenResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The identity server's OAuth token endpoint (legacy flow): the app token by the client-credentials
 * grant, and a user token renewed from its refresh token.
 */
interface OauthService {
    @FormUrlEncoded
    @POST("oauth/token")
    suspend fun oauthTokenAsync(
        @Header("Authorization") authorization: String,
        @Field("network") network: String,
        @Field("grant_type") grantType: String,
        @Field("support") support: String,
    ): Response<TokenResponse>

    @FormUrlEncoded
    @POST("oauth/token")
    suspend fun refreshTokenAsync(
        @Header("Authorization") authorization: String,
        @Field("network") network: String,
        @Field("refresh_token") refreshToken: String,
        @Field("grant_type") grantType: String,
    ): Response<TokenResponse>
}
