/*
 * Declares Retrofit suspend calls to read and update the current user, check whether the identity
 * is editable, and read or write consents of a given type. Each call returns a `Response`, so
 * callers must check its status themselves. The leading slash in each path resolves it from the
 * root of the base URL's host.
 */
package com.app.idfm.feature.userinfo.core.data.network.services

import app.api.model.IdfmUpdateUserRequest
import app.api.model.IsUserProfileEditableResponse
import app.api.model.UpdateUserConsentRequest
import userapi.ConsentResponse
import userapi.UserResponse
import auth.AuthType
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Tag

interface IdfmUserService {

    /**
     * The `AuthType` is attached as a request tag, defaulting to `USER_TOKEN_ONLY`, where
     * interceptors can read it per call.
     */
    @GET("/me")
    suspend fun getUser(
        @Tag authorizationType: AuthType = AuthType.USER_TOKEN_ONLY,
    ): Response<UserResponse>

    /**
     * Asks the server to send the response uncompressed.
     */
    @Headers("Accept-encoding: identity")
    @PUT("/me")
    suspend fun updateUser(
        @Body request: IdfmUpdateUserRequest,
        @Tag authorizationType: AuthType = AuthType.USER_TOKEN_ONLY,
    ): Response<Unit>

    /**
     * Unlike the two calls above, no `AuthType` tag is attached here.
     */
    @GET("/me/identity/editable")
    suspend fun isUserProfileEditable(
    ): Response<IsUserProfileEditableResponse>

    /**
     * `consentType` fills the last path segment, and `updateUserConsents` below uses the same
     * path.
     */
    @GET("/me/consents/{consentType}")
    suspend fun getUserConsents(
        @Path(value = "consentType") consentType: String,
    ): Response<ConsentResponse>

    @PUT("/me/consents/{consentType}")
    suspend fun updateUserConsents(
        @Path(value = "consentType") consentType: String,
        @Body request: UpdateUserConsentRequest,
    ): Response<Unit>
}
