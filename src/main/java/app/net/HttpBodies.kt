/*
 * Reads OkHttp request and response bodies as byte arrays with size caps. When the declared length
 * is too large, it returns EmailMaskPatterns.placeholderBytes instead. A failed request read is
 * logged and yields null, while a failed response read propagates as IOException.
 */
package app.net

import logging.Logger2
import app.masking.EmailMaskPatterns
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import java.io.IOException

fun Request.readRequestBody(): ByteArray? = try {
    val requestBody = body
    if (requestBody == null) {
        null
    } else if (requestBody.contentLength() > 64000L) {
        EmailMaskPatterns.placeholderBytes
    } else {
        val buffer = Buffer()
        requestBody.writeTo(buffer)
        // A body of unknown length (-1) passes the first check, so an oversized write is cut to
        // 64001 bytes, one over the limit.
        if (buffer.size > 64000L) {
            buffer.readByteArray(64001L)
        } else {
            buffer.readByteArray()
        }
    }
} catch (e: IOException) {
    Logger2.log("Cannot read request body : $e")
    null
}

@Throws(IOException::class)
fun Response.readResponseBody(): ByteArray? {
    val responseBody = body
    return when {
        responseBody == null                   -> null
        // A text/event-stream body yields null before any peek is attempted.
        responseBody.isEventStream()           -> null
        responseBody.contentLength() > 1048576L -> EmailMaskPatterns.placeholderBytes
        else                                   -> peekBody(1048576L).bytes()
    }
}

private fun ResponseBody.isEventStream(): Boolean {
    val contentType = contentType() ?: return false
    return contentType.type == "text" && contentType.subtype == "event-stream"
}
