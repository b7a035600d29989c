/*
 * OkHttp interceptor that attaches an Authorization header to each request before proceeding.
 * Token lookup runs inside runBlocking on the calling thread; if it throws, the error is logged
 * and the request proceeds without the header.
 */
package app.network2

import logging.Logger2
import app.util.fetch
import app.util.fetchFresh
import keycloak.KeycloakRepository
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class KeycloakInterceptor(val keycloakRepository: KeycloakRepository) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val authenticationRequestBuilder = chain.request().newBuilder()
        runBlocking {
            try {
                var authenticationResponse =
                    keycloakRepository.appToken.fetchFresh()
                // expiresAt is compared in epoch seconds with a 60-second margin: with expiresAt
                // 1000 and now 950, 950 > 940, so the token is replaced with the result of
                // fetch().
                if (System.currentTimeMillis() / 1000 > (authenticationResponse.expiresAt - 60)) {
                    authenticationResponse = keycloakRepository.appToken.fetch()
                }
                val authorizationString =
                    authenticationResponse.tokenType + " " + authenticationResponse.accessToken

                authenticationRequestBuilder.header(
                    "Authorization",
                    authorizationString
                )
            } catch (e: Exception) {
                Logger2.Companion.error(e)
            }
        }
        return chain.proceed(authenticationRequestBuilder.build())
    }
}
