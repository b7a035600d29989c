/*
 * Wraps the token and login network services and turns each asynchronous response into a Result
 * through toResult. The app-token grant builds a client-credentials request from
 * clientCredentials. That pair joins a client id from string resources with a secret from Secrets.
 * The other calls exchange an authorization code or a refresh token, each with and without a
 * realm.
 */
package app.token

import android.content.Context
import app.auth.AppTokenRequest
import app.auth.RefreshTokenRequest
import app.auth.TokenResponse
import app.core.result.toResult
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.Secrets
import com.calberio.repository.core.api.LoginService
import com.calberio.repository.core.api.TokenService

/**
 * Token calls go through [tokenService], except the app-token grant, which goes through [loginService].
 * All calls pass networkManager.id.
 */
class TokenRemoteDataSource(
    private val context: Context,
    private val tokenService: TokenService,
    private val loginService: LoginService,
    private val networkManager: AppNetworkManager
) {

    suspend fun appToken(): Result<TokenResponse> {
        // The pair is destructured as (id, secret), so swapping the order would send the secret as
        // the client id.
        val (clientId, clientSecret) = clientCredentials()
        val tokenRequest = AppTokenRequest(grantType = "client_credentials", clientId = clientId, clientSecret = clientSecret)
        return loginService.loginAsync(networkManager.id, tokenRequest).toResult()
    }

    /**
     * Client id read from the string resources, client secret from [Secrets].
     */
    fun clientCredentials(): Pair<String, String> {
        val secrets = Secrets()
        // The lookup key is the package name of the Secrets class, and !! throws if that class
        // reports no package.
        val clientSecret = secrets.getKeycloakClientSecret(Secrets()::class.java.`package`!!.name)

        // getIdentifier returns 0 when the keycloak_client_id string resource is absent, and
        // getString then throws Resources.NotFoundException.
        val clientId = context.getString(context.resources.getIdentifier("keycloak_client_id", "string", context.packageName))
        return Pair(clientId, clientSecret)
    }

    /**
     * Unlike getTokenByCode, this variant also sends a realm, and its return type is left to be
     * inferred from toResult.
     */
    suspend fun getTokenWithRealm(code: String, realm: String, codeVerifier: String?) = tokenService.getTokenWithRealmAsync(
        networkManager.id,
        code = code,
        realm = realm,
        codeVerifier = codeVerifier
    ).toResult()

    suspend fun getTokenByCode(code: String, codeVerifier: String?): Result<TokenResponse> = tokenService.getTokenAsync(
        networkManager.id,
        code = code,
        codeVerifier = codeVerifier
    ).toResult()

    suspend fun refreshTokenWithRealm(realm: String, refreshToken: String) = tokenService.refreshTokenWithRealmAsync(
        networkManager.id,
        realm,
        RefreshTokenRequest(refreshToken = refreshToken)
    ).toResult()

    suspend fun refreshToken(refreshToken: String): Result<TokenResponse> = tokenService.refreshTokenAsync(
        networkManager.id,
        RefreshTokenRequest(refreshToken = refreshToken)
    ).toResult()
}
