/*
 * Login body sending accessToken under the JSON key token, with a provider.
 */
package app.request

import com.google.gson.annotations.SerializedName

data class OpenIdLoginRequest(
    @SerializedName("token")
    var accessToken: String,
    @SerializedName("provider")
    var provider: String
)
