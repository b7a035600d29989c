/*
 * Holds the authorization settings that Gson reads from the JSON keys of the same names. Every
 * field is nullable and is null when its key is absent.
 */
package authconfig

import com.google.gson.annotations.SerializedName

data class ConfigurationResponse(
    @SerializedName("authorizationUrl") val authorizationUrl: String? = null,
    @SerializedName("clientId") val clientId: String? = null,
    @SerializedName("grantType") val grantType: String? = null,
    @SerializedName("redirectUrl") val redirectUrl: String? = null,
    @SerializedName("codeChallengeMethod") val codeChallengeMethod: String? = null,
    @SerializedName("codeChallengeVariable") val codeChallengeVariable: String?=null

)
