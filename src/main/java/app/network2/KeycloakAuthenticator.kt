/*
 * OkHttp authenticator that answers an authentication challenge by rebuilding the failed request
 * with an Authorization header. The header value is built from the token returned by
 * keycloakRepository.appToken.fetch(). runBlocking holds the OkHttp thread while the token is
 * obtained. Any exception is logged and null is returned, which tells OkHttp not to retry and to
 * deliver the failed response.
 */
package app.network2

import logging.Logger2
import app.util.fetch
import keycloak.KeycloakRepository
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class KeycloakAuthenticator(val keycloakRepository: KeycloakRepository) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        Logger2.Companion.debug("Authenticating for response: $response")
        Logger2.Companion.debug("Challenges: ${response.challenges()}")
        val authenticationRequestBuilder = response.request.newBuilder()
       return  runBlocking {
           try {
               val authenticationNewResponse = keycloakRepository.appToken.fetch()
               val authString =
                   "${authenticationNewResponse.tokenType} ${authenticationNewResponse.accessToken}"
               authenticationRequestBuilder.header("Authorization", authString).build()
           } catch (e: Exception) {
               Logger2.Companion.error(e)
               return@runBlocking null
           }
       }

    }
}
