/*
 * Translates network and SDK failures into constants of x. mapThrowable sorts HTTP errors by
 * status range through redirectError, clientErrorFor and serverError, while mapError matches exact
 * statuses and, for 400 responses or SISException messages, backend error codes read by
 * extractErrorCode or searched in the message text. Both paths log SSL handshake failures with
 * their stack trace, and anything else becomes BACKEND_COMMUNICATION_ERROR.
 */
package errors

import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.common.entrypoint.x
import com.cysafen.sdk.ugap.common.http.service.SISException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException
import javax.net.ssl.SSLHandshakeException

object BackendErrorMapper {

    fun mapThrowable(throwable: Throwable): x {
        when (throwable) {
            is HttpException -> {

                // Only this path logs the HTTP status; mapError maps statuses without logging
                // them.
                EventReporter.logMessage("Http error : " + throwable.code())
                when (throwable.code()) {
                    in 300..399 -> {
                        return redirectError(throwable.code())
                    }
                    in 400..499 -> {
                        return clientErrorFor(throwable.code())
                    }
                    in 500..599 -> {
                        return serverError(throwable.code())
                    }
                    else ->
                        return x.BACKEND_COMMUNICATION_ERROR
                }
            }
            is SSLHandshakeException -> {
                EventReporter.logMessage("SSL Handshake error: ${throwable.stackTraceToString()}")
                return x.BACKEND_HANDSHAKE_ERROR
            }
            else -> {
                return x.BACKEND_COMMUNICATION_ERROR
            }
        }
    }

    fun mapError(
        throwable: Throwable,
    ): x {
        when (throwable) {
            is HttpException -> {
                when (throwable.code()) {
                    in 300..399 -> return redirectError(throwable.code())
                    // Unlike mapThrowable, 404 lands here as a communication error, and statuses
                    // not listed, such as 402, 501 or 503, fall to SIS_ERROR.
                    401, 403, 404, 405, 406 -> return x.BACKEND_COMMUNICATION_ERROR
                    400 -> {
                        // The response must be present or !! throws; extractErrorCode consumes the
                        // error body, and a code that cannot be parsed matches no branch and
                        // yields SIS_ERROR.
                        when (extractErrorCode(throwable.response()!!.errorBody())) {
                            "ATL-00009" -> return x.SIS_INVALID_CARD
                            "ATL-00010" -> return x.SIS_INVALID_CARD
                            "ATL-00014" -> return x.CARD_FULL

                            "ATL-00022" -> return x.UNSUPPORTED_CARD

                            "SIS-01005" -> return x.CARD_FULL

                            "SIS-02008" -> return x.CARD_FULL

                            "SIS-03006" -> return x.SIS_MAX_REFUND_REACHED
                            else -> return x.SIS_ERROR
                        }
                    }
                    500 -> return x.BACKEND_SERVER_ERROR
                    502 -> return x.BACKEND_SERVICE_UNAVAILABLE
                    429 -> return x.TOO_MANY_REQUEST
                    else -> return x.SIS_ERROR
                }
            }
            is SSLHandshakeException -> {
                EventReporter.logMessage("SSL Handshake error : ${throwable.stackTraceToString()}")
                return x.BACKEND_HANDSHAKE_ERROR
            }
            is SISException -> {
                // Codes are searched as substrings in this order, so a message holding several
                // codes takes the first one listed; a null message gives SIS_ERROR.
                throwable.message?.let { message: String ->
                    when {
                        message.contains("SIS-02008") -> return x.CARD_FULL
                        message.contains("SIS-01005") -> return x.CARD_FULL
                        message.contains("ATL-00014") -> return x.CARD_FULL
                        message.contains("ATL-00022") -> return x.UNSUPPORTED_CARD
                        message.contains("ATL-00009") -> return x.SIS_INVALID_CARD
                        message.contains("ATL-00010") -> return x.SIS_INVALID_CARD
                        message.contains("SIS-03006") -> return x.SIS_MAX_REFUND_REACHED
                        else -> return x.SIS_ERROR
                    }
                } ?: run { return x.SIS_ERROR }
            }
            else -> {
                return x.BACKEND_COMMUNICATION_ERROR
            }
        }
    }

    fun extractErrorCode(responseBody: ResponseBody?): String {
        return try {
            // Reading string() consumes the body, so it cannot be read a second time.
            val data = responseBody!!.string()

            // The "error" value is read as a string and parsed again as its own JSON object, whose
            // "code" string is returned.
            val fieldName = JSONObject(data).getString("error")
            JSONObject(fieldName).getString("code")
        } catch (exc: Exception) {
            responseBody!!.close()
            ""
        }
    }

    fun redirectError(code: Int): x {
        return when (code) {
            // Any status other than 301, including 302 or 304, is treated as a pending operation.
            301 -> x.BACKEND_MOVED_PERMANENTLY
            else -> x.BACKEND_PENDING_OPERATION
        }
    }

    fun clientErrorFor(code: Int): x {
        return when (code) {
            404 -> x.BACKEND_PAGE_NOT_FOUND
            407 -> x.BACKEND_PROXY_AUTHENTICATION_REQUIRED
            408 -> x.BACKEND_REQUEST_TIMEOUT
            429 -> x.TOO_MANY_REQUEST
            else -> x.BACKEND_CLIENT_ERROR
        }
    }

    fun serverError(code: Int): x {
        return when (code) {
            // Only 503 is singled out; every other code is a generic server error.
            503 -> x.BACKEND_SERVICE_UNAVAILABLE
            else -> x.BACKEND_SERVER_ERROR
        }
    }
}
