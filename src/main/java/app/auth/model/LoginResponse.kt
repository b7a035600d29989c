/*
 * Gson-mapped login reply holding an authorization flag and a token string.
 */
package app.auth.model

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("authorized") val authorized: Boolean,
    @SerializedName("token") val token: String
)
