/*
 * Retrofit call that requests an OAuth2 token, sending only grant_type and scope as URL-encoded
 * form fields.
 */
package com.`is`.android.billetique.nfc.ugapdata.services

import app.auth.TokenResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SigAuthService {
    @FormUrlEncoded
    @POST("/oauth2/v1/token")
    suspend fun getToken(
        @Field("grant_type") grantType: String,
        @Field("scope") scope: String
    ): Response<TokenResponse>
}
