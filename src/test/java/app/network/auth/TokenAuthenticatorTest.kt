/*
 * Exercises TokenAuthenticator.authenticate against Session, a TokenDataSource whose session store
 * is a Store5 store backed by one MutableStateFlow. Session's fetcher returns the stored user for
 * an empty key and the renewed user for any other key, so any refresh asked of it succeeds. The
 * tests cover three cases: a first 401 retried with the new access token, a 401 whose prior
 * response was also a 401 that clears the stored user and throws, and requests tagged with an
 * AuthType when nobody is signed in.
 */
package app.network.auth

import app.token.CachedUser
import app.token.TokenDataSource
import app.token.TokenResponse
import auth.AuthType
import com.calberio.core.utilities.result.Result
import com.calberio.core.util.InvalidRefreshTokenException
import core.option.Option
import core.option.optionOf
import core.option.some
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** What the authenticator does with a 401: refresh the user's token and retry, or give up. */
@RunWith(RobolectricTestRunner::class)
class TokenAuthenticatorTest {

    /**
     * Only the access token and the token type are checked; the retried request must carry "Bearer
     * new-access".
     */
    private val old = CachedUser("old-access", "refresh-1", 0L, "", "Bearer")
    private val renewed = CachedUser("new-access", "refresh-2", 0L, "", "Bearer")

    /** The session store: the stored user under the default key; a fetch under a refresh token gives the renewed user. */
    private class Session(user: CachedUser?, private val renewed: CachedUser) : TokenDataSource {
        // The store's reader and writer share this flow, and so does storeUserToken. Any write is
        // seen by the next read, and the tests read it to check whether the session was cleared.
        val user = MutableStateFlow(user.optionOf())

        override val sessionFlow: Store<String, Option<CachedUser>> =
            StoreBuilder.from<String, Option<CachedUser>, Option<CachedUser>>(
                fetcher = Fetcher.of { key: String -> if (key.isEmpty()) this.user.value else renewed.some() },
                sourceOfTruth = SourceOfTruth.of(
                    reader = { _: String -> this.user },
                    writer = { _: String, value: Option<CachedUser> -> this.user.value = value },
                    delete = { _: String -> this.user.value = Option.None },
                    deleteAll = { this.user.value = Option.None },
                ),
            ).build()

        // These members throw if called, so a test fails if the authenticator ever takes the path
        // that uses them.
        override val authStates: Store<Unit, TokenResponse> get() = error("not used")
        override suspend fun isLoggedIn(): Boolean = user.value is Option.Some
        override suspend fun storeUserToken(userToken: CachedUser?) {
            user.value = userToken.optionOf()
        }

        override suspend fun getTokenByCode(code: String, codeVerifier: String?): Result<Unit> = error("not used")
    }

    /**
     * Setting priorResponse marks this 401 as the answer to a retry. OkHttp builds the same chain
     * when an authenticated retry fails again.
     */
    private fun unauthorized(request: Request, prior: Response? = null) = Response.Builder()
        .request(request).protocol(Protocol.HTTP_1_1).code(401).message("Unauthorized")
        .priorResponse(prior).build()

    private fun authenticator(session: Session) = TokenAuthenticator(session, RuntimeEnvironment.getApplication())

    @Test
    fun aFirst401OnTheUsersTokenIsRetriedWithTheRenewedToken() {
        val request = Request.Builder().url("http://localhost/me").header("Authorization", "Bearer old-access").build()

        val retried = authenticator(Session(old, renewed)).authenticate(null, unauthorized(request))

        assertEquals("Bearer new-access", retried!!.header("Authorization"))
    }

    @Test
    fun aUserTokenRejectedAgainAfterItsRetryEndsTheSession() {
        val request = Request.Builder().url("http://localhost/me").header("Authorization", "Bearer old-access").build()
        val session = Session(old, renewed)

        assertThrows(InvalidRefreshTokenException::class.java) {
            // The outer 401 has a 401 as its prior response, so the renewed token has already been
            // tried and rejected.
            authenticator(session).authenticate(null, unauthorized(request, unauthorized(request)))
        }
        // The stored user is already None once the exception has been thrown.
        assertEquals(Option.None, session.user.value)
    }

    @Test
    fun aUserOnlyRequestWithNobodySignedInIsNotRetriedAndAPublicOneIsSentAsIs() {
        val userOnly = Request.Builder().url("http://localhost/me").tag(AuthType::class.java, AuthType.USER_TOKEN_ONLY).build()
        val public = Request.Builder().url("http://localhost/lines").tag(AuthType::class.java, AuthType.NONE).build()
        val nobody = authenticator(Session(null, renewed))

        // Returning null from an OkHttp Authenticator means no retry, so the 401 goes back to the
        // caller.
        assertNull(nobody.authenticate(null, unauthorized(userOnly)))
        // assertSame shows that the same Request instance comes back, which OkHttp sends again
        // unchanged.
        assertSame(public, nobody.authenticate(null, unauthorized(public)))
    }
}
