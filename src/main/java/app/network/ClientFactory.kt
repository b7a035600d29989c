/*
 * Builds the main OkHttp client from shared interceptors plus optional ones for Flocon, Keycloak
 * and, outside production builds, Chucker. Application interceptors run in the order they are
 * added, so header setup happens first and the gateway and consumer-ID interceptors act last on
 * the outgoing request. The logging interceptor is a network interceptor, so it sees each request
 * after every application interceptor has changed it.
 */
package app.network

import android.content.Context
import app.network2.HeadersInterceptor
import app.network2.KeycloakAuthenticator
import app.network2.KeycloakInterceptor
import app.util.getResourceId
import app.util.isFeatureEnabled
import app.util.isProductionBuild
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

object ClientFactory {
    /**
     * Null keycloak arguments leave auth out entirely; the authenticator is called by OkHttp only
     * when a response asks for credentials, such as a 401.
     */
    fun createClient(
        basicInterceptor: HeadersInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        keycloakInterceptor: KeycloakInterceptor? = null,
        keycloakAuthenticator: KeycloakAuthenticator? = null,
        gatewayApiInterceptor: Interceptor,
        floconInterceptor: Interceptor?,
        context: Context,
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(basicInterceptor)
        .apply {
            // A null Flocon interceptor is simply skipped, keeping the rest of the chain
            // unchanged.
            floconInterceptor?.let {
                addInterceptor(it)
            }
        }
        .addNetworkInterceptor(httpLoggingInterceptor)
        .apply {
            if (!context.isProductionBuild) {
                // If getResourceId returns null, Chucker is not added even in non-production
                // builds; when present, the flag decides whether the collector shows
                // notifications, with captures kept for one day and bodies capped at 250,000
                // bytes.
                context.getResourceId("enable_http_notification", "bool")?.let { res ->
                    addInterceptor(
                        ChuckerInterceptor
                            .Builder(context)
                            .collector(
                                ChuckerCollector(
                                    context,
                                    context.isFeatureEnabled(res),
                                    RetentionManager.Period.ONE_DAY,
                                ),
                            )
                            .maxContentLength(250_000L)
                            .redactHeaders(emptySet())
                            .alwaysReadResponseBody(true)
                            .build(),
                    )
                }
            }
        }
        .apply {
            // Added after Chucker, so Chucker's capture is taken before this interceptor alters
            // the request.
            keycloakInterceptor?.let { interceptor ->
                addInterceptor(interceptor)
            }
            keycloakAuthenticator?.let { authenticator ->
                authenticator(authenticator)
            }
        }
        .addInterceptor(gatewayApiInterceptor)
        .addInterceptor(Interceptor { chain ->
            val request = chain.request()
            // Runs last among application interceptors, so every request leaves with the
            // X-Consumer-ID header whatever earlier steps did.
            chain.proceed(
                request.newBuilder()
                    .addHeader("X-Consumer-ID", "android")
                    .url(request.url.newBuilder().build())
                    .build(),
            )
        })
        .readTimeout(networkTimoutInSecond, TimeUnit.SECONDS)
        .connectTimeout(networkTimoutInSecond, TimeUnit.SECONDS)
        .build()

    /**
     * Used for both read and connect timeouts, in seconds.
     */
    private const val networkTimoutInSecond = 30L
}
