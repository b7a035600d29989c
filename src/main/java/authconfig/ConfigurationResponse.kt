package authconfig

import n00.c_2

/**
 * Every field may be absent in JSON, but toAuthorizationRequest requires authorizationUrl,
 * clientId, grantType and redirectUrl.
 */
data class ConfigurationResponse(
    @c_2("authorizationUrl") val authorizationUrl: String? = null,
    @c_2("clientId") val clientId: String? = null,
    @c_2("grantType") val grantType: String? = null,
    @c_2("redirectUrl") val redirectUrl: String? = null,
    @c_2("codeChallengeMethod") val codeChallengeMethod: String? = null,
    @c_2("codeChallengeVariable") val codeChallengeVariable: String?=null

)
