/*
 * Declares the Retrofit calls for the signed-in user's KYC document upload and status check, and
 * for resetting a named user's password; each suspends and returns the raw Response, so callers
 * check the status themselves.
 */
package com.`is`.android.data.remote

import app.request.ResetPasswordRequest
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface InstantUserService {
    @Multipart
    @POST("users/me/kyc")
    suspend fun uploadDocument(@Part file: MultipartBody.Part): Response<Unit>

    @GET("users/me/kycStatus")
    suspend fun getStatusOfDocument(): Response<Any>

    @POST("users/{username}/password")
    suspend fun resetUserPassword(
        @Path("username") username: String,
        @Body resetPassword: ResetPasswordRequest
    ): Response<Boolean>
}
