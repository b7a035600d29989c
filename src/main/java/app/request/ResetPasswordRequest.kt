/*
 * Password-reset body pairing a password with a token.
 */
package app.request

import com.google.gson.annotations.SerializedName

data class ResetPasswordRequest(
    @SerializedName("password")
    var password: String,
    @SerializedName("token")
    var token: String
)
