package app.auth

import com.google.gson.annotations.SerializedName

/**
 * The body of a user-token renewal.
 */
data class RefreshTokenRequest(
    @SerializedName("refreshToken") val refreshToken: String,
)
