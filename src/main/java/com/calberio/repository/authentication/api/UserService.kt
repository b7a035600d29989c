/*
 * Retrofit endpoints for the signed-in user on one network: the profile, the preferences, and a
 * replacement of the preferences. Every call returns the raw Response, so callers check the HTTP
 * status and a possibly null body themselves.
 */
package com.calberio.repository.authentication.api

import app.preferences.UserPreferencesResponse
import app.preferences.UserResponse
import app.request.ChangePreferencesRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The signed-in user's profile and trip preferences on a network (base URL: BaseUrlString.User).
 */
interface UserService {

    @GET("networks/{networkId}/users/me")
    suspend fun getUserAsync(@Path("networkId") networkId: Int): Response<UserResponse>

    @GET("networks/{networkId}/users/me/preferences")
    suspend fun getPreferencesAsync(@Path("networkId") networkId: Int): Response<UserPreferencesResponse>

    /**
     * The new preferences go in the request body, and the answer has the same type as
     * getPreferencesAsync, so one parser serves both calls.
     */
    @PUT("networks/{networkId}/users/me/preferences")
    suspend fun editPreferencesAsync(
        @Body body: ChangePreferencesRequest,
        @Path("networkId") networkId: Int,
    ): Response<UserPreferencesResponse>
}
