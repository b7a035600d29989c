/*
 * Requests an app token from the login service using client credentials chosen per server
 * environment. appToken first resolves the client id and secret through getCredentials, which
 * picks a server address from preferences or string resources and then the secret for that
 * address's environment. The device id from the network manager is sent along with the request.
 */
package keycloak

import android.content.Context
import app.auth.AppTokenRequest
import app.auth.TokenResponse
import app.core.result.toResult
import app.environment.AppEnvironment
import app.environment.EndpointProvider
import app.environment.ServerAddressRes
import app.util.getStringPref
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.Secrets
import com.calberio.repository.core.api.LoginService

class KeycloakRemoteDataSource(
    private val context: Context,
    private val appNetworkManager: AppNetworkManager,
    private val loginService: LoginService,
    private val endpointProvider: EndpointProvider,
) {

    suspend fun appToken(): Result<TokenResponse> {
        val (clientId, clientSecret) = getCredentials()
        val deviceId = appNetworkManager.id
        // Uses the standard OAuth 2.0 client credentials grant, so no user login is involved.
        val request = AppTokenRequest("client_credentials", clientId, clientSecret)
        return loginService.loginAsync(deviceId, request).toResult()
    }

    private fun getCredentials(): Pair<String,String> {
        // The second argument is the default handed to the preference lookup; if the lookup still
        // yields null, the fallback server address resource is used.
        val serverAddr = context.getStringPref("KEY_ADDRESS_IP_CUSTOM_2", context.getString(ServerAddressRes.serverAddress))
            ?: context.getString(ServerAddressRes.fallbackServerAddress)
        val clientSecret = getClientSecret(context, serverAddr)
        return getClientId() to clientSecret
    }

    private fun getClientId(): String {
        // The package name of the Secrets class is passed as the lookup argument.
        return Secrets().getKeycloakClientId(Secrets()::class.java.`package`!!.name)
    }

    // The client secret depends on the environment the server address belongs to.
    private fun getClientSecret(context: Context, serverAddr: String): String {
        val currentEnv = endpointProvider.environmentFor(context, serverAddr)
        // Five environments have their own secret getter; any other environment uses the default
        // getter.
        return when (currentEnv) {
            AppEnvironment.DEV -> Secrets().getKeycloakClientSecretDev(Secrets()::class.java.`package`!!.name)
            AppEnvironment.QA -> Secrets().getKeycloakClientSecretQa(Secrets()::class.java.`package`!!.name)
            AppEnvironment.REC -> Secrets().getKeycloakClientSecretRec(Secrets()::class.java.`package`!!.name)
            AppEnvironment.AQT -> Secrets().getKeycloakClientSecretAqt(Secrets()::class.java.`package`!!.name)
            AppEnvironment.PPROD -> Secrets().getKeycloakClientSecretPreprod(Secrets()::class.java.`package`!!.name)
            else -> Secrets().getKeycloakClientSecret(Secrets()::class.java.`package`!!.name)
        }
    }
}
