package auth.config

/**
 * Encapsulates the OAuth2 authorization flow parameters.
 *
 * @property authorizationUrl Authorization server endpoint.
 * @property clientId OAuth2 client application identifier.
 * @property grantType Requested grant type.
 * @property redirectUrl Redirect URI returned upon authorization.
 * @property codeChallengeMethod PKCE challenge method.
 * @property codeChallenge PKCE code challenge value.
 * @property codeVerifier PKCE code verifier value.
 */
data class OAuthConfig(
    val authorizationUrl: String,
    val clientId: String,
    val grantType: String,
    val redirectUrl: String,
    val codeChallengeMethod: String?,
    val codeChallenge: String?,
    val codeVerifier: String?,
)
