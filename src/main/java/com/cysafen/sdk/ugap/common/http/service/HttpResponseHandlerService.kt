/*
 * Maps throwables from backend calls to Failure values. getFailure classifies HTTP errors by
 * status range through the three helper methods. getFailureSIS matches exact status codes, reads a
 * service error code from the JSON body of 400 responses, and also matches codes inside
 * SISException messages. Both methods map SSLHandshakeException to BACKEND_HANDSHAKE_ERROR and any
 * other throwable to BACKEND_COMMUNICATION_ERROR.
 */
package com.cysafen.sdk.ugap.common.http.service

import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import javax.net.ssl.SSLHandshakeException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException

internal object HttpResponseHandlerService {

    /**
     * Example: 404 goes to clientErrorResponse and gives BACKEND_PAGE_NOT_FOUND; 503 goes to
     * serverErrorResponse and gives BACKEND_SERVICE_UNAVAILABLE.
     */
    fun getFailure(e: Throwable): Failure {
        var failure: Failure
        when (e) {
            is HttpException -> {
                UGAPLogger.info("Http error : ${e.code()}")
                if (300 <= e.code() && e.code() < 400) {
                    return redirectionResponse(e.code())
                }
                if (400 <= e.code() && e.code() < 500) {
                    return clientErrorResponse(e.code())
                }
                if (500 <= e.code() && e.code() < 600) {
                    return serverErrorResponse(e.code())
                }
                // Reached only for codes outside 300..599.
                failure = Failure.BACKEND_COMMUNICATION_ERROR
            }
            is SSLHandshakeException -> {
                UGAPLogger.info("SSL Handshake error: ${e.stackTraceToString()}")
                failure = Failure.BACKEND_HANDSHAKE_ERROR
            }
            else -> {
                failure = Failure.BACKEND_COMMUNICATION_ERROR
            }
        }
        return failure
    }

    fun getFailureSIS(e: Throwable): Failure {
        var failure: Failure
        when (e) {
            is HttpException -> {
                // Only the listed codes get specific values; any other code, 3xx included, first
                // becomes SIS_ERROR.
                failure = when (e.code()) {
                    400 -> {
                        val response = e.response()
                        // Example: body {"error":"{\"code\":\"SIS-02008\"}"} yields CARD_FULL; an
                        // unparsable body yields "" and so SIS_ERROR.
                        when (parseHTTPError(response!!.errorBody())) {
                            "SIS-02008" -> Failure.CARD_FULL
                            "SIS-01005" -> Failure.CARD_FULL
                            "SIS-03006" -> Failure.SIS_MAX_REFUND_REACHED
                            "ATL-00014" -> Failure.CARD_FULL
                            "ATL-00022" -> Failure.UNSUPPORTED_CARD
                            "ATL-00009" -> Failure.SIS_INVALID_CARD
                            "ATL-00010" -> Failure.SIS_INVALID_CARD
                            else -> Failure.SIS_ERROR
                        }
                    }
                    401 -> Failure.BACKEND_COMMUNICATION_ERROR
                    403 -> Failure.BACKEND_COMMUNICATION_ERROR
                    404 -> Failure.BACKEND_COMMUNICATION_ERROR
                    405 -> Failure.BACKEND_COMMUNICATION_ERROR
                    406 -> Failure.BACKEND_COMMUNICATION_ERROR
                    429 -> Failure.TOO_MANY_REQUEST
                    500 -> Failure.BACKEND_SERVER_ERROR
                    502 -> Failure.BACKEND_SERVICE_UNAVAILABLE
                    else -> Failure.SIS_ERROR
                }
                // Overrides the SIS_ERROR given to 3xx codes above: 301 becomes
                // BACKEND_MOVED_PERMANENTLY, every other 3xx becomes BACKEND_PENDING_OPERATION.
                if (300 <= e.code() && e.code() < 400) {
                    failure = redirectionResponse(e.code())
                }
            }
            is SSLHandshakeException -> {
                UGAPLogger.info("SSL Handshake error : ${e.stackTraceToString()}")
                failure = Failure.BACKEND_HANDSHAKE_ERROR
            }
            is SISException -> {
                // Substring tests run in the listed order and the first hit wins, so a message
                // holding two codes maps by the earlier one; a null message gives SIS_ERROR.
                failure = e.message?.let {
                    when {
                        it.contains("SIS-02008") -> Failure.CARD_FULL
                        it.contains("SIS-01005") -> Failure.CARD_FULL
                        it.contains("ATL-00014") -> Failure.CARD_FULL
                        it.contains("ATL-00022") -> Failure.UNSUPPORTED_CARD
                        it.contains("ATL-00009") -> Failure.SIS_INVALID_CARD
                        it.contains("ATL-00010") -> Failure.SIS_INVALID_CARD
                        it.contains("SIS-03006") -> Failure.SIS_MAX_REFUND_REACHED
                        else -> Failure.SIS_ERROR
                    }
                }?:Failure.SIS_ERROR
            }
            else -> {
                failure = Failure.BACKEND_COMMUNICATION_ERROR
            }
        }
        return failure
    }

    // Extracts error.code from a JSON error body whose "error" field is itself a JSON string.
    private fun parseHTTPError(responseBody: ResponseBody?): String {
        return try {

            // OkHttp's string() reads the whole body and closes it, so the body cannot be read
            // again afterward.
            val obj = JSONObject(responseBody!!.string())
            val err = obj.getString("error")
            val errObj = JSONObject(err)
            errObj.getString("code")

        } catch (e: Exception) {

            // Any parse failure ends here: the body is not JSON, "error" is missing or not itself
            // a JSON string, or "code" is absent.
            responseBody!!.close()
            ""
        }
    }

    /**
     * Any code other than 301, such as 302 or 304, maps to BACKEND_PENDING_OPERATION.
     */
    fun redirectionResponse(code: Int): Failure {
        return when (code) {
            301 -> Failure.BACKEND_MOVED_PERMANENTLY
            else -> Failure.BACKEND_PENDING_OPERATION
        }
    }

    /**
     * Codes not listed, for example 400, 401 or 403, map to BACKEND_CLIENT_ERROR.
     */
    fun clientErrorResponse(code: Int): Failure {
        return when (code) {
            407 -> Failure.BACKEND_PROXY_AUTHENTICATION_REQUIRED
            408 -> Failure.BACKEND_REQUEST_TIMEOUT
            404 -> Failure.BACKEND_PAGE_NOT_FOUND
            429 -> Failure.TOO_MANY_REQUEST
            else -> Failure.BACKEND_CLIENT_ERROR
        }
    }

    /**
     * Only 503 is singled out here, so 500 and 502 both give BACKEND_SERVER_ERROR; in
     * getFailureSIS, 502 instead maps to BACKEND_SERVICE_UNAVAILABLE.
     */
    fun serverErrorResponse(code: Int): Failure {
        return when (code) {
            503 -> Failure.BACKEND_SERVICE_UNAVAILABLE
            else -> Failure.BACKEND_SERVER_ERROR
        }
    }

}
