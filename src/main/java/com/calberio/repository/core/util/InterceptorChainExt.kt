/*
 * Lets an OkHttp interceptor forward a request without throwing: any Throwable from proceed is
 * turned into a synthetic 503 response with the exception message and a JSON error body naming
 * NetworkCallException.
 */
package com.calberio.repository.core.util

import com.google.gson.Gson
import app.core.result.ErrorBody
import com.calberio.sdk.result.NetworkCallException

import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

internal fun Interceptor.Chain.safeProceed(request: Request): Response {
    return try {
        this.proceed(request)
    } catch (t : Throwable) {
        Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(503)
                .message(t.message.toString())
                .body(Gson().toJson(ErrorBody(message = NetworkCallException::class.java.canonicalName)).toResponseBody(null))
                .build()
    }
}
