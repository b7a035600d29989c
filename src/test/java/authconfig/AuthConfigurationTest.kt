/*
 * Checks how a configuration response becomes an authorization request. With a challenge method,
 * the request gets a fresh code verifier, and the challenge derived from it replaces the
 * placeholder in the URL. Without a method, the URL is kept as given and neither value is set. The
 * expected S256 challenge is recomputed here as URL-safe, unpadded, unwrapped Base64 of the
 * SHA-256 of the verifier's bytes. The settings mapping is checked for both pages, and for failing
 * when the account page is missing.
 */
package authconfig

import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.MessageDigest

/**
 * The sign-in configuration the identity server sends: the authorization request with its PKCE
 * values, and the account pages.
 */
@RunWith(RobolectricTestRunner::class)
class AuthConfigurationTest {

    /**
     * The URL holds the exact text named by codeChallengeVariable, which the test expects to be
     * swapped for the challenge.
     */
    private val response = ConfigurationResponse(
        authorizationUrl = "http://127.0.0.1/auth?client_id=app&code_challenge={challenge}",
        clientId = "app",
        grantType = "authorization_code",
        redirectUrl = "app://login",
        codeChallengeMethod = "S256",
        codeChallengeVariable = "{challenge}",
    )

    @Test
    fun authorizationRequestCarriesTheChallengeOfItsVerifier() {
        val config = response.toAuthorizationRequest()

        val verifier = config.codeVerifier!!
        val digest = MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray())
        // android.util.Base64 takes its options as a bit mask, and the Robolectric runner supplies
        // this Android class in a JVM test.
        val expected = Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        assertEquals(expected, config.codeChallenge)
        assertEquals("http://127.0.0.1/auth?client_id=app&code_challenge=$expected", config.authorizationUrl)
        assertEquals("app://login", config.redirectUrl)
        // A range of 43 to 128 characters is the verifier length PKCE allows.
        assertTrue(verifier.length in 43..128)
    }

    @Test
    fun eachRequestGetsItsOwnVerifier() {
        // Two requests from the same response must differ, so the verifier cannot be fixed per
        // response.
        assertTrue(response.toAuthorizationRequest().codeVerifier != response.toAuthorizationRequest().codeVerifier)
    }

    @Test
    fun withoutChallengeMethodTheUrlIsUsedAsGiven() {
        val config = response.copy(codeChallengeMethod = null).toAuthorizationRequest()

        assertNull(config.codeVerifier)
        assertNull(config.codeChallenge)
        assertEquals(response.authorizationUrl, config.authorizationUrl)
    }

    @Test
    fun plainMethodSendsTheVerifierItself() {
        assertEquals("abc", deriveCodeChallenge("abc", "plain"))
    }

    @Test
    fun accountPagesMapToSettingsAndRequireTheAccountPage() {
        val settings = ConfigurationSettingsResponse(Pages(password = "http://127.0.0.1/pwd", account = "http://127.0.0.1/me"))
            .toSettingsModel()
        assertEquals("http://127.0.0.1/me", settings.accountUrl)
        assertEquals("http://127.0.0.1/pwd", settings.passwordUrl)

        // A missing account page surfaces as a NullPointerException from toSettingsModel.
        assertThrows(NullPointerException::class.java) {
            ConfigurationSettingsResponse(Pages(password = "http://127.0.0.1/pwd")).toSettingsModel()
        }
    }
}
