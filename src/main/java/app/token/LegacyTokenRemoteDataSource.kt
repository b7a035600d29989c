/*
 * Requests app and refresh tokens from the OAuth service and converts each response with toResult.
 * Both calls send the network number saved in preferences as a string.
 */
package app.token

import android.content.SharedPreferences
import app.auth.TokenResponse
import app.core.result.toResult
import com.calberio.core.utilities.result.Result
import com.calberio.repository.core.api.OauthService

class LegacyTokenRemoteDataSource(
    private val oauthService: OauthService,
    private val preferences: SharedPreferences,
) {
    /**
     * Uses the client_credentials grant; if KEY_NETWORK was never saved, the network value sent is
     * "-1".
     */
    suspend fun appToken(basicAuthToken: String): Result<TokenResponse> {
        return oauthService.oauthTokenAsync(
            authorization = basicAuthToken,
            network = preferences.getInt("KEY_NETWORK", -1).toString(),
            grantType = "client_credentials",
            support = "token",
        ).toResult()
    }

    /**
     * Same network lookup as appToken, but with the refresh_token grant and the given refresh
     * token.
     */
    suspend fun refreshToken(basicAuthToken: String, refreshToken: String): Result<TokenResponse> {
        return oauthService.refreshTokenAsync(
            authorization = basicAuthToken,
            network = preferences.getInt("KEY_NETWORK", -1).toString(),
            refreshToken = refreshToken,
            grantType = "refresh_token",
        ).toResult()
    }
}
