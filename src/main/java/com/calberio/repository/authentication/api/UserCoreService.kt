package com.calberio.repository.authentication.api

import app.request.LogoutBodyRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The user session on the core server (base URL: BaseUrlString.V3).
 */
interface UserCoreService {

    @POST("networks/{networkId}/users/me/logout")
    suspend fun logoutUserAsync(
        @Path("networkId") networkId: Int,
        @Body body: LogoutBodyRequest,
    ): Response<Unit>
}
