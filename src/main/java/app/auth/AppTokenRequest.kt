/*
 * Carries the grant type and client credentials, which Gson serializes under camelCase keys.
 */
package app.auth

import com.google.gson.annotations.SerializedName

data class AppTokenRequest(
    @SerializedName("grantType") val grantType: String,
    @SerializedName("clientId") val clientId: String,
    @SerializedName("clientSecret") val clientSecret: String,
)
