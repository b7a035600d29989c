/*
 * JSON logout body carrying a nullable refresh token and grant type.
 */
package app.request

import com.google.gson.annotations.SerializedName

data class KasLogoutBodyRequest(
    @SerializedName("refreshToken")
    val refreshToken: String?,
    @SerializedName("grantType")
    val grantType: String?
)
