/*
 * Declares Retrofit calls to read and post the current user's preferences on `users/me`, which has
 * no leading slash and so is appended to the base URL's path. Both calls return a raw `Response`
 * for callers to check.
 */
package com.app.idfm.feature.userinfo.core.data.network.services

import app.api.model.IdfmUpdateUserRequest
import app.preferences2.UserPreferencesResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface UserPreferencesService {

    @GET("users/me")
    @Headers("Content-Type: application/json")
    suspend fun getUserPreferences(): Response<UserPreferencesResponse>

    @POST("users/me")
    suspend fun updateUserPreferences(@Body payload: IdfmUpdateUserRequest): Response<Unit>
}
