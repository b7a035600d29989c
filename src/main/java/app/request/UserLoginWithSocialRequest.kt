/*
 * Body carrying only a password under the JSON key password.
 */
package app.request

import com.google.gson.annotations.SerializedName

data class UserLoginWithSocialRequest(
    @SerializedName("password")
    var password: String
)
