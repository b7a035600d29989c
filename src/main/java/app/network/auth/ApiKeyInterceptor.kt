package app.network.auth

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Adds the api key header to requests when a key is set.
 */
class ApiKeyInterceptor(private val apiKey: String?) : Interceptor {

    /**
     * With a null key the request passes through unchanged; otherwise header() replaces any
     * existing x-api-key value.
     */
    fun withApiKey(request: Request): Request {
        val key = apiKey ?: return request
        return request.newBuilder().apply {
            header("x-api-key", key)
        }.build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = withApiKey(chain.request())
        return chain.proceed(newRequest)
    }
}
