package com.calberio.repository.authentication.api

import app.preferences.KasUserResponse
import app.request.KasLogoutBodyRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The KAS account server (base URL: BaseUrlString.KasBaseUrl): the signed-in user's attributes and
 * the end of the session.
 */
interface KasAccountService {

    /** [attributes]: the attribute names wanted, comma-separated. */
    @GET("networks/{networkId}/kas/users/me")
    suspend fun getKasUserAsync(
        @Path("networkId") networkId: Int,
        @Query("attributes") attributes: String,
    ): Response<KasUserResponse>

    @POST("networks/{networkId}/kas/logout")
    suspend fun logoutUserAsync(
        @Path("networkId") networkId: Int,
        @Body body: KasLogoutBodyRequest,
    ): Response<Unit>
}
