/*
 * Serves a public app token and a cached user token through two Store5 stores, each fetched
 * remotely with the basic auth header and persisted by the local data source. A failed app-token
 * fetch throws, while a failed refresh becomes none, and the session writer ignores none, so the
 * saved user token survives. Reading the user token first moves any access and refresh pair left
 * in SharedPreferences into the local data source, then streams the stored token as an Option.
 */
package app.token

import android.content.SharedPreferences
import androidx.core.content.edit
import app.auth.toAuthToken
import app.auth.toAuthTokenWithRefresh
import logging.Logger2
import app.token.CachedUser
import app.token.TokenResponse
import app.util.skipMemory
import com.calberio.core.utilities.result.Result
import core.option.Option
import core.option.getOrNull
import core.option.none
import core.option.some
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

/**
 * @param basicAuthHeader Basic auth token to GW/API, used to fetch public token
 */
@Deprecated("")
class LegacyTokenRepository(
    private val basicAuthHeader: String,
    private val oauthRemoteDataSource: LegacyTokenRemoteDataSource,
    private val tokenLocalDataSource: TokenLocalDataSource,
    private val preferences: SharedPreferences,
) : TokenDataSource {

    /**
     * Can be accessed without user login in, it stores public app token
     */
    override val authStates: Store<Unit, TokenResponse> = StoreBuilder.from(
        fetcher = Fetcher.of { requestAppToken(basicAuthHeader) },
        sourceOfTruth = SourceOfTruth.of(
            reader = { tokenLocalDataSource.observeLegacyAppToken() },
            writer = { _: Unit, token: TokenResponse ->
                tokenLocalDataSource.saveLegacyAppToken(token)
            },
            delete = {
                tokenLocalDataSource.deleteLegacyAppToken()
            },
            deleteAll = {
                tokenLocalDataSource.deleteLegacyAppToken()
            },

        ),
    ).build()

    /**
     * The key is the refresh token string, which the fetcher sends to the remote refresh call.
     */
    override val sessionFlow: Store<String, Option<CachedUser>> = StoreBuilder.from(
        fetcher = Fetcher.of { refreshToken: String ->
            remoteRefreshToken(basicAuthHeader, refreshToken)
        },
        sourceOfTruth = SourceOfTruth.of(
            reader = { readUserToken() },
            writer = {
                _: String,
                option: Option<CachedUser>,
                ->
                // Skip update if fetcher returns none
                option.getOrNull()?.let { tokenLocalDataSource.saveUserToken(it) }
            },
            delete = { removeUserToken() },
            deleteAll = { removeUserToken() },

        ),
    ).build()

    private val basicAuthTokenResult = basicAuthHeader.some()

    /**
     * Looks only at the first emission, so a stored null or none gives false.
     */
    override suspend fun isLoggedIn(): Boolean = readUserToken().firstOrNull()?.getOrNull() != null

    override suspend fun getTokenByCode(code: String, codeVerifier: String?): Result<Unit> {
        // Not supported in legacy app
        return Result.Error(NotImplementedError())
    }

    override suspend fun storeUserToken(userToken: CachedUser?) {
        // storing locally
        tokenLocalDataSource.saveUserToken(userToken)
        // clear
        if (userToken == null) {
            // Store5 clear removes the entry from the memory cache and runs the delete callback,
            // which deletes the stored user token.
            sessionFlow.clear(DefaultValues.empty())
        }

        // reload, skipping the memory cache
        sessionFlow.skipMemory(DefaultValues.empty()).getOrNull()
    }

    suspend fun remoteRefreshToken(
        basicAuthToken: String,
        refreshToken: String,
    ): Option<CachedUser> {
        // Every error collapses to none and carries no detail, so callers cannot tell a network
        // failure from a rejected refresh token.
        return when (val result = oauthRemoteDataSource.refreshToken(basicAuthToken, refreshToken)) {
            is Result.Success -> result.data.toAuthTokenWithRefresh().some()
            is Result.Error -> none()
        }
    }

    suspend fun requestAppToken(basicAuthToken: String): TokenResponse {
        // Throwing lets the Store report the failure instead of writing a token; the message is
        // the error result's string form.
        return when (val result = oauthRemoteDataSource.appToken(basicAuthToken)) {
            is Result.Success -> result.data.toAuthToken()
            is Result.Error -> throw IllegalStateException(result.toString())
        }
    }

    private fun readUserToken(): Flow<Option<CachedUser>> = flow {
        // migration
        val accessToken = preferences.getString("ACCESS_TOKEN", null)
        val refreshToken = preferences.getString("REFRESH_TOKEN", null)

        if (accessToken != null && refreshToken != null) {
            // androidx edit applies the change asynchronously by default, and the keys go before
            // the new token is saved.
            preferences.edit {
                remove("ACCESS_TOKEN")
                remove("REFRESH_TOKEN")
            }

            // Calculate expiry: current time + 1 hour
            val expiresAt = (System.currentTimeMillis() / 1000) + 3600

            tokenLocalDataSource.saveUserToken(
                CachedUser(
                    accessToken = accessToken,
                    refreshToken = refreshToken,
                    expiresAt = expiresAt,
                    scope = "local",
                    tokenType = "bearer",
                ),
            )
        }
        // end migration

        emitAll(UserTokenFlow(tokenLocalDataSource.observeUserToken()))
    }

    private suspend fun removeUserToken() {
        // Shared by both delete and deleteAll of the session store.
        Logger2.log("Removing user token from DB")
        tokenLocalDataSource.deleteUserToken()
    }
}
