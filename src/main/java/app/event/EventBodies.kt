/*
 * Builds JSON body wrappers for an event's request and response, each computed lazily on first
 * access. A body is wrapped only when it exists and is under the size cap. A larger body yields
 * null and is reported once through the telemetry sender with its size and the cap. The response
 * wrapper takes its text from bodyString, which decodes the response bytes separately and caches
 * the result.
 */
package app.event

import app.net.JsonBody
import capture.Event2

class EventBodies(
    event: Event2,
    telemetrySender: DownloadCertificateState,
) {
    val requestBody: JsonBody? by lazy {
        // Avoid accessing request body if size is too large
        val sourceLength = event.requestBody()
        // The limit is strict, so a body of exactly 64000 bytes takes the else branch and produces
        // null.
        if (sourceLength != null && sourceLength.size < ATTRIBUTE_MAX_SIZE) {
            val sourceBody = event.requestBody()
            JsonBody(
                data = sourceBody?.toString(Charsets.UTF_8)
            )
        } else {
            // A missing body also yields null, but only an existing oversized body is reported.
            sourceLength?.let {
                // The reported size is event.bodySize() when it is present, otherwise the byte
                // array length.
                val untrackedSize = event.bodySize()?.toInt() ?: sourceLength.size
                telemetrySender.reportAttributeSizeExceeded(
                    "request_body_attribute_max_size_exceeded",
                    untrackedSize,
                    ATTRIBUTE_MAX_SIZE
                )
            }
            null
        }
    }


    val responseBody: JsonBody? by lazy {
        // Avoid accessing response body if size is too large
        val sourceLength = event.responseBody()
        if (sourceLength != null && sourceLength.size < ATTRIBUTE_MAX_SIZE) {
            // bodyString reads event.responseBody() again and decodes it as UTF-8. Its lazy value
            // is then reused on later reads.
            JsonBody(
                data = bodyString
            )
        } else {
            sourceLength?.let {
                val untrackedSize = event.bodySize()?.toInt() ?: sourceLength.size
                telemetrySender.reportAttributeSizeExceeded(
                    "response_body_attribute_max_size_exceeded",
                    untrackedSize,
                    ATTRIBUTE_MAX_SIZE
                )
            }
            null
        }
    }

    val bodyString: String? by lazy {
        event.responseBody()?.toString(Charsets.UTF_8)
    }

    private companion object {
        // Largest body size, in bytes, that is still turned into an attribute
        const val ATTRIBUTE_MAX_SIZE = 64000L
    }
}
