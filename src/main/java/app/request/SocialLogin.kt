/*
 * Social-login details where provider defaults to classic, while token and user id default to
 * null.
 */
package app.request

import com.google.gson.annotations.SerializedName

data class SocialLogin(
    @SerializedName("provider")
    val provider: String = "classic",
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("userId")
    val userId: String? = null,
)
