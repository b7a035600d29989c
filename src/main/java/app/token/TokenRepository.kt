/*
 * Keeps the app token and the signed-in user's token, each behind a Store5 store whose source of
 * truth is the local data source and whose fetcher calls the remote data source. The user-token
 * store is keyed by a refresh token and fetches by refreshing it. getTokenByCode exchanges an
 * authorization code for a token, then storeUserToken writes it locally and reads the store again
 * through skipMemory. Both remote paths use realm-specific endpoints when a realm name is saved in
 * preferences.
 */
package app.token

import android.content.SharedPreferences
import app.auth.toAuthToken
import app.auth.toAuthTokenWithRefresh
import logging.Logger2
import app.token.AuthToken
import app.token.CachedUser
import app.util.skipMemory
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import core.option.Option
import core.option.getOrNull
import core.option.none
import core.option.some
import java.net.HttpURLConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

class TokenRepository(
    private val tokenRemoteDataSource: TokenRemoteDataSource,
    private val tokenLocalDataSource: TokenLocalDataSource,
    private val preferences: SharedPreferences,
) : TokenDataSource {
    private val appTokenStore = StoreBuilder.from<Unit, AuthToken, AuthToken>(
        fetcher = Fetcher.of {
            requestAppToken()
        },
        sourceOfTruth = SourceOfTruth.of(
            reader = {
                tokenLocalDataSource.observeAppToken()
            },
            writer = { _: Unit, appToken: AuthToken ->
                tokenLocalDataSource.saveAppToken(appToken)
            },
            delete = {
                tokenLocalDataSource.deleteAppToken()
            },
            deleteAll = {
                tokenLocalDataSource.deleteAppToken()
            }
        )
    ).build()

    /**
     * The reader and writer ignore the key, so every refresh-token key reads the same stored user.
     * The writer saves only a present value, so a none result from a failed refresh writes
     * nothing.
     */
    private val userTokenStore = StoreBuilder.from<String, Option<CachedUser>, Option<CachedUser>>(
        fetcher = Fetcher.of { refreshToken ->
            remoteRefreshToken(refreshToken)
        },
        sourceOfTruth = SourceOfTruth.of(
                reader = {
                    userTokenFlow()
                },
                writer = { _: String, option: Option<CachedUser> ->
                    option.getOrNull()?.let { tokenLocalDataSource.saveUserToken(it) }
                },
                delete = {
                    clearUserToken()
                },
                deleteAll = {
                    clearUserToken()
                }
        )
    ).build()

    private val emptyValue = none<CachedUser>()

    override suspend fun isLoggedIn(): Boolean {
        // Only the first emission of the local flow is read; an empty flow and a none value both
        // give false.
        val connected = userTokenFlow().firstOrNull()?.getOrNull() != null
        Logger2.debug("Is user connected : $connected")
        return connected
    }

    override val authStates: Store<Unit, AuthToken>
        get() = appTokenStore

    override val sessionFlow: Store<String, Option<CachedUser>>
        get() = userTokenStore

    override suspend fun getTokenByCode(code: String, codeVerifier: String?): Result<Unit> {
        Logger2.debug("Registering user token with code")
        val realmName = getRealmName()

        // Realm-specific endpoint first, falling back to the default one
        val tokenResponse = realmName?.let {
            tokenRemoteDataSource.getTokenWithRealm(
                    code = code,
                    realm = it,
                    codeVerifier = codeVerifier
            )
        } ?: tokenRemoteDataSource.getTokenByCode(code = code, codeVerifier = codeVerifier)

        // The cast below holds because the exhaustive when in remoteRefreshToken shows that
        // Success and Error cover Result.
        if (tokenResponse is Result.Error) return tokenResponse
        storeUserToken((tokenResponse as Result.Success).data.toAuthTokenWithRefresh())
        return Result.Success(Unit)
    }

    override suspend fun storeUserToken(userToken: CachedUser?) {
        Logger2.debug("Saving user token to DB")
        tokenLocalDataSource.saveUserToken(userToken)
        // A null token also clears the store entry for the DefaultValues.empty() key, whose delete
        // handler removes the user token from the DB.
        if (userToken == null) {
            userTokenStore.clear(DefaultValues.empty())
        }
        // The value returned for the same key is discarded by getOrNull, so only the side effect
        // of reading through the store is kept.
        userTokenStore.skipMemory(DefaultValues.empty()).getOrNull()
    }

    private suspend fun clearUserToken() {
        Logger2.debug("Removing user token from DB")
        tokenLocalDataSource.deleteUserToken()
    }

    /**
     * Returns null when no realm was saved, which sends both remote calls to their default
     * endpoints.
     */
    private fun getRealmName() =
        preferences.getString("pref_realm_name", null)

    private fun userTokenFlow(): Flow<Option<CachedUser>> =
        tokenLocalDataSource.observeUserToken().map { token -> token?.some() ?: none() }

    private suspend fun remoteRefreshToken(refreshToken: String): Option<CachedUser> {
        val realmName = getRealmName()
        val refreshTokenResult = realmName?.let {
            tokenRemoteDataSource.refreshTokenWithRealm(it, refreshToken)
        } ?: tokenRemoteDataSource.refreshToken(refreshToken)
        return when (refreshTokenResult) {
            is Result.Success -> refreshTokenResult.data.toAuthTokenWithRefresh().some()
            is Result.Error -> {
                // A rejected refresh token invalidates the stored user token
                if (refreshTokenResult.code == HttpURLConnection.HTTP_BAD_REQUEST) {
                    clearUserToken()
                }
                none()
            }
        }
    }

    private suspend fun requestAppToken(): AuthToken {
        return tokenRemoteDataSource.appToken().getOrNull()?.toAuthToken()!!
    }

    companion object {}
}
