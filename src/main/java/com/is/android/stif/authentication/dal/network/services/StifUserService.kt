/*
 * Retrofit interface for the account endpoints: login, registration, profile read and update,
 * password change and reset, account deletion and email validation. Every call is a suspend
 * function that returns a Retrofit Response, so HTTP errors arrive as status codes for the caller
 * to check, not as exceptions. Most calls return Unit and signal success only through the status
 * code. Paths are resolved against the base URL of the Retrofit instance that builds this service.
 */
package com.`is`.android.stif.authentication.dal.network.services

import app.auth.TokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import app.request.UserLoginRequest
import com.`is`.android.stif.authentication.dal.network.request.StifResetPasswordRequest
import com.`is`.android.stif.authentication.dal.network.request.StifRegisterUserRequest
import com.`is`.android.stif.authentication.dal.network.request.StifUpdatePasswordRequest
import com.`is`.android.stif.authentication.dal.network.request.StifUpdateUserRequest
import com.`is`.android.stif.authentication.dal.network.request.StifValidateTokenRequest
import com.`is`.android.stif.authentication.dal.network.response.UserResponse

interface StifUserService {

    /**
     * Despite the name, the body is the reset-password request type, sent to the signed-in user's
     * password path.
     */
    @POST("users/me/password")
    suspend fun updatePasswordAsync(@Body data: StifResetPasswordRequest): Response<Unit>

    @POST("users")
    @Headers("Content-Type: application/json")
    suspend fun registerAsync(@Body data: StifRegisterUserRequest): Response<Unit>

    @Headers("Content-Type: application/json")
    @POST("login")
    suspend fun loginAsync(@Body data: UserLoginRequest): Response<TokenResponse>

    @GET("users/me")
    @Headers("Content-Type: application/json")
    suspend fun meAsync(): Response<UserResponse>

    /**
     * Same endpoint as updateUserPasswordAsync; only the body type decides whether profile fields
     * or the password are sent.
     */
    @POST("users/me")
    suspend fun updateUserAsync(@Body data: StifUpdateUserRequest): Response<Unit>

    @POST("users/me")
    suspend fun updateUserPasswordAsync(@Body data: StifUpdatePasswordRequest): Response<Unit>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, not under the base
     * URL's path.
     */
    @DELETE("/users/{userId}")
    suspend fun deleteUserAsync(@Path("userId") userId: Long): Response<Unit>

    @Headers("Content-Type: application/json")
    @POST("users/{email}/password_reset")
    suspend fun resetPasswordAsync(@Path("email") email: String): Response<Unit>

    @POST("users/me/check_password_reset")
    suspend fun validateTokenAsync(@Body data: StifValidateTokenRequest): Response<Unit>

    @Headers("Content-Type: application/json")
    @POST("emails/{email}/revalidate")
    suspend fun resendTokenAsync(@Body data: Map<String, String>, @Path("email") email: String): Response<Unit>

    /**
     * The validation code travels as a query parameter, not in a body.
     */
    @POST("emails/{email}/validate")
    suspend fun validateAsync(@Path("email") email: String, @Query("code") code: String): Response<Unit>
}
