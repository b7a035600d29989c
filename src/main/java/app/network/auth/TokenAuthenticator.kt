/*
 * Answers OkHttp 401 challenges by building a retry request according to the request's AuthType.
 * It reads the cached user session from the sessionFlow store; if that same token was already
 * rejected on a retry, it clears the session and throws. Otherwise a user token is refreshed
 * through sessionFlow.fresh, or, when there is no user and the app-token resource flag is on, an
 * app token comes from the authStates store. Returning null makes OkHttp stop and deliver the 401;
 * returning a request makes it retry with that request's Authorization header.
 */
package app.network.auth

import android.content.Context
import auth.AuthType
import com.calberio.core.util.InvalidRefreshTokenException
import kotlinx.coroutines.runBlocking
import logging.Logger2
import app.token.CachedUser
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import core.option.Option
import core.option.getOrNull
import app.resources6.AppResources
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get
import app.token.DefaultValues
import app.token.TokenDataSource

/**
 *  Add user token or app token on request and refresh expired tokens if required on 401
 */
class TokenAuthenticator(
    private val repository: TokenDataSource,
    private val context: Context
) : Authenticator {

    /**
     * Serialises concurrent 401 handling on this instance, so one refresh finishes before another
     * thread reads the store.
     */
    @Synchronized
    override fun authenticate(route: Route?, response: Response): Request? {
        Logger2.debug("Authenticating for response: $response")
        Logger2.debug("Challenges: ${response.challenges()}")
        // Blocks the OkHttp calling thread until the suspend refresh completes, because
        // Authenticator is a blocking callback.
        return runBlocking {
            refreshRequest(response)
        }
    }

    private suspend fun refreshRequest(response: Response): Request? {
        // A Store get may serve a cached value or fetch one; an empty Option becomes null, meaning
        // no user is signed in.
        val latestToken = repository.sessionFlow.get(DefaultValues.empty()).getOrNull()

        // What do I have?
        if (latestToken != null && latestToken.authString() == response.request.header("Authorization") && response.countPriorResponses() > 1) {
            // The current user token was already rejected: clear the session.
            repository.sessionFlow.clear()
            Logger2.debug("Error on already auth'd service. Log out user. Abort.")
            throw InvalidRefreshTokenException()
        }
        // NONE sends the original request again unchanged; the other types decide between app and
        // user tokens.
        return when (AuthType.from(response.request)) {
            AuthType.NONE -> {
                // Recover request.
                response.request
            }

            AuthType.ANY_TOKEN -> {
                // The app-token path runs only when no user token exists and the boolean resource
                // enables app tokens.
                if (latestToken == null && context.resources.getBoolean(AppResources.appTokenEnabled)) {
                    // No user token: fall back to the app token.
                    val authResponse = repository.authStates.runCatching { get(Unit) }
                    if (authResponse.isFailure) {
                        Logger2.debug("Error on app token refresh. Abort.")
                        return null
                    }
                    val authResponseShc = authResponse.getOrThrow()

                    // Built as "tokenType accessToken", for example "Bearer abc", to compare with
                    // the rejected Authorization header.
                    val authString = "${authResponseShc.tokenType} ${authResponseShc.accessToken}"

                    // The cached app token was already rejected: clear it and give up.
                    if (authString == response.request.header("Authorization")
                        && response.countPriorResponses() > 1
                    ) {
                        repository.authStates.clear()
                        Logger2.debug("Error on app token refresh. Abort.")
                        return null
                    }

                    // fresh skips the cache and fetches a new app token from the store's fetcher.
                    val refreshResponse = repository.authStates.runCatching { fresh(Unit) }
                    if (refreshResponse.isFailure) {
                        Logger2.debug("Error on app token refresh. Abort.")
                        return null
                    }
                    val refreshResponseShc = refreshResponse.getOrThrow()
                    try {
                        response.request.newBuilder().header(
                            "Authorization",
                            "${refreshResponseShc.tokenType} ${refreshResponseShc.accessToken}"
                        ).build()
                    } catch (x: Exception) {
                        Logger2.error(x)
                        null
                    }
                } else if (latestToken != null) {
                    // Refresh the user token.
                    additionalHeaders(
                        response,
                        refreshToken(latestToken)
                    )
                } else {
                    // No user and app tokens disabled, so no retry is attempted.
                    null
                }
            }

            // No user token means there is nothing to refresh, so the 401 is returned to the
            // caller.
            AuthType.USER_TOKEN_ONLY -> {
                // user-only endpoints.
                if (latestToken != null) {
                    // Refresh
                    additionalHeaders(response, refreshToken(latestToken))
                } else null
            }
        }
    }

    private suspend fun refreshToken(user: CachedUser): Option<CachedUser> {
        val authResponse = repository.sessionFlow.fresh(user.refreshToken)
        return authResponse
    }

    /**
     * When the refresh yields an empty Option, the original request is returned and retried as is.
     */
    private fun additionalHeaders(response: Response, output: Option<CachedUser>): Request? {
        val session = output.getOrNull()
        return if (session != null) {
            try {
                response.request.newBuilder().header(
                    "Authorization",
                    session.authString()
                ).build()
            } catch (x: Exception) {
                Logger2.error(x)
                null
            }
        } else {
            response.request
        }
    }

    /**
     * Counts this response plus its chain of earlier responses. A first 401 gives 1; if the retry
     * is rejected again, priorResponse is set and the count becomes 2, which the callers treat as
     * an already-rejected token.
     */
    private fun Response.countPriorResponses(): Int {
        var res = this
        var resCount = 1
        // See if we tried this and failed again.
        while (res.priorResponse != null) {
            res = res.priorResponse!!
            resCount += 1
        }
        return resCount
    }

    private fun CachedUser.authString() =
        "${tokenType} ${accessToken}"
}
