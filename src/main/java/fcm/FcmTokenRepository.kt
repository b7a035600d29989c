/*
 * Sends the device's push token and sender ID to the core service and turns the outcome into a
 * Result. A non-successful HTTP response is mapped through toErrorResult. A successful one with a
 * body becomes Success, and a successful one with no body becomes an Error tagged with HTTP 204.
 * Any exception other than cancellation is logged and wrapped with a message that depends on
 * whether it was a network error.
 */
package fcm

import app.core.result.isNetworkError
import app.core.result.toErrorResult
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV1
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import java.net.HttpURLConnection
import kotlin.coroutines.cancellation.CancellationException
import logging.Logger2
import notification.FCMTokenRequest

class FcmTokenRepository(
        private val service: InstantCoreServiceV1,
        private val network: AppNetworkManager
) {

        /**
         * Never throws except to propagate cancellation: every other exception becomes a Failure
         * wrapping NetworkCallException, and any
         * HTTP error goes through toErrorResult.
         */
        suspend fun sendFcmToken(
                token: String,
                senderId: String
        ): Result<Unit> {
                return try {
                        // The call passes the platform literal and the network manager's id
                        // alongside a request built from senderId and token.
                        val response = service.updateFcmToken("android", network.id,
                        FCMTokenRequest(
                                        senderId,
                                        token
                        )
                )

                        if (!response.isSuccessful) {
                                response.toErrorResult()
                        } else {
                                // A successful reply with a null body, such as an empty 204,
                                // yields an Error carrying HTTP_NO_CONTENT rather than Success.
                                response.body()?. let { Result.Success(it) }
                                        ?: Result.Error(
                                                NoDataException(),
                                                HttpURLConnection.HTTP_NO_CONTENT
                                        )
                        }
                } catch (e: CancellationException) {
                        // This catch must stay above the Exception catch, because
                        // CancellationException is itself an Exception and would otherwise be
                        // turned into an Error result.
                        throw e
                } catch (e: Exception) {
                        Logger2.logException(e)
                        // Parse failures get an extra error log on top of the generic exception
                        // log.
                        if (e is JsonParseException) {
                                Logger2.logError(
                                        Unit::class.simpleName!!,
                                        "Parsing failed",
                                        e
                                )
                        }
                        // The message is chosen by e.isNetworkError, and the caught exception is
                        // kept as the cause.
                        Result.Error(
                                NetworkCallException(
                                                if (e.isNetworkError) "No internet connection" else "Unable to update token",
                                                e
                                        )
                        )
                }
        }
}
