/*
 * Builds a lighter OkHttp client that carries only the header, optional Flocon and logging
 * interceptors, with no auth, gateway or Chucker steps.
 */
package app.network

import app.network2.HeadersInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

object PlainClientFactory {
    /**
     * Pins the protocol list to HTTP/1.1, so this client never negotiates HTTP/2; reads and
     * connects time out after 30 seconds.
     */
    fun createPlainClient(
        basicInterceptor: HeadersInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        floconInterceptor: Interceptor?,
    ): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(basicInterceptor)
            .apply {
                // A null Flocon interceptor is skipped without affecting the other steps.
                floconInterceptor?.let {
                    addInterceptor(it)
                }
            }
            .addNetworkInterceptor(httpLoggingInterceptor)
            .readTimeout(networkTimoutInSecond, TimeUnit.SECONDS)
            .connectTimeout(networkTimoutInSecond, TimeUnit.SECONDS)
            .protocols(listOf(Protocol.HTTP_1_1))
            .build()

    private const val networkTimoutInSecond = 30L
}
