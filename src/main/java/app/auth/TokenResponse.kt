/*
 * Holds a token endpoint reply that Gson reads from either snake_case or camelCase keys, with an
 * optional error pair. The mappers in TokenMapper add expires_in to the current epoch seconds and
 * throw if access_token or token_type is null.
 */
package app.auth

import com.google.gson.annotations.SerializedName

data class TokenResponse(
    @SerializedName("access_token", alternate = ["accessToken"])
    val access_token: String? = null,
    @SerializedName("refresh_token", alternate = ["refreshToken"])
    val refresh_token: String? = null,
    @SerializedName("expires_in", alternate = ["expiresIn"])
    val expires_in: Int = 604800, // Default 7 days in seconds
    @SerializedName("error")
    val error: String? = null,
    @SerializedName("error_description")
    val error_description: String? = null,
    @SerializedName("scope")
    val scope: String? = null,
    @SerializedName("token_type")
    val token_type: String? = "Bearer",
)
