/*
 * Login body with username and password, where provider defaults to null and may be left unset.
 */
package app.request

import com.google.gson.annotations.SerializedName

data class UserLoginRequest(
    @SerializedName("username")
    var username: String,
    @SerializedName("password")
    var password: String,
    @SerializedName("provider")
    var provider: String? = null
)
