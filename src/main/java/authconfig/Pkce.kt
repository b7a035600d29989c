/*
 * Turns a parsed configuration into an OAuthConfig, adding a PKCE verifier and challenge only when
 * a challenge method is set, and substitutes the challenge into the authorization URL.
 */
package authconfig

import android.util.Base64
import auth.config.OAuthConfig
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

@Throws(NoSuchAlgorithmException::class)
fun ConfigurationResponse.toAuthorizationRequest(): OAuthConfig {

    // When no challenge method is set there is no verifier and no challenge, and the URL is left
    // unchanged.
    val codeVerifier = if (codeChallengeMethod != null) {
        generateCodeVerifier()
    } else {
        null
    }
    val codeChallenge = if (codeChallengeMethod != null) {
        deriveCodeChallenge(
            codeVerifier = codeVerifier!!,
            codeChallengeMethod = codeChallengeMethod
        )
    } else {
        null
    }

    // Every occurrence of the placeholder text is replaced. Without a placeholder name, the
    // challenge travels only inside OAuthConfig.
    val authorizationEndpoint = if (codeChallenge != null && codeChallengeVariable != null){
        authorizationUrl!!.replace(codeChallengeVariable, codeChallenge)
    } else {
        authorizationUrl!!
    }
    // Throws NullPointerException if the URL, client id, grant type or redirect URL is missing.
    return OAuthConfig(
        authorizationUrl = authorizationEndpoint,
        clientId = clientId!!,
        grantType = grantType!!,
        redirectUrl = redirectUrl!!,
        codeChallengeMethod = codeChallengeMethod,
        codeChallenge = codeChallenge,
        codeVerifier = codeVerifier
    )
}
fun generateCodeVerifier(): String {
    val secureRandom = SecureRandom()
    val bytes = ByteArray(64)
    secureRandom.nextBytes(bytes)
    // The 64 bytes encode to 86 URL-safe characters, with no padding and no line breaks.
    return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
@Throws(NoSuchAlgorithmException::class)
fun deriveCodeChallenge(codeVerifier: String, codeChallengeMethod: String): String {
    // Any method other than plain is hashed with SHA-256, and its 32-byte digest encodes to 43
    // characters.
    return if (codeChallengeMethod == "plain") {
        codeVerifier
    } else {
        val bytes = codeVerifier.toByteArray()
        val messageDigest = MessageDigest.getInstance("SHA-256")
        messageDigest.update(bytes)
        val digest = messageDigest.digest()
        Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}
