/*
 * Fetches a token from SigAuthService using the client-credentials grant and the "passes:read"
 * scope, then turns the response into a Result. Exceptions are logged and returned as a
 * NetworkCallException error, with the message depending on whether the failure was a network
 * error.
 */
package app.cyririo.datasource

import app.auth.TokenResponse
import app.core.result.isNetworkError
import app.core.result.toResult
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.result.NetworkCallException
import kotlin.coroutines.cancellation.CancellationException
import com.`is`.android.billetique.nfc.ugapdata.services.SigAuthService
import logging.Logger2

class SigTokenRemoteDataSource(
    private val service: SigAuthService
) : RemoteCardSource {

    override suspend fun fetch(): Result<TokenResponse> {
        val errorMessage = "Failed to get sig token"
        // Every exception except cancellation becomes a Failure, so nothing else is thrown to the caller.
        return try {
            val response = service.getToken(grantType = "client_credentials", scope = "passes:read")
            response.toResult()
        } catch (ex: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops when cancelled; the generic
            // catch below would otherwise swallow it.
            throw ex
        } catch (ex: Exception) {
            Logger2.logException(ex)
            // JSON parse failures get a second log entry tagged with the TokenResponse class name.
            if (ex is JsonParseException) {
                val cacheName = TokenResponse::class.simpleName!!
                Logger2.logError(cacheName, "Parsing failed", ex)
            }
            // Network failures get their own message; every other failure uses errorMessage.
            val message = if (ex.isNetworkError()) {
                "No internet connection"
            } else {
                errorMessage
            }
            Result.Error(NetworkCallException(message, ex))
        }
    }
}
