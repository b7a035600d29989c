package httpclient

import android.content.Context
import app.network2.HeadersInterceptor
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/** The app's client: the public client's interceptors, then the user or app token and its refresh on 401. */
fun createOkHttpClient(
    logger: HttpLoggingInterceptor,
    authInterceptor: Interceptor,
    headersInterceptor: HeadersInterceptor,
    tokenAuthenticator: Authenticator,
    tokenInterceptor: Interceptor,
    gatewayApiInterceptor: Interceptor,
    interceptors: Interceptor?,
    context: Context,
): OkHttpClient =
    createPublicOKHttpClient(logger, authInterceptor, headersInterceptor, gatewayApiInterceptor, interceptors)
        .newBuilder()
        .addInterceptor(tokenInterceptor)
        .authenticator(tokenAuthenticator)
        .build()

/** The client for calls that carry no token: session, common headers, gateway key, then logging. */
fun createPublicOKHttpClient(
    logger: HttpLoggingInterceptor,
    authInterceptor: Interceptor,
    headersInterceptor: HeadersInterceptor,
    gatewayApiInterceptor: Interceptor,
    interceptors: Interceptor?,
): OkHttpClient =
    OkHttpClient.Builder()
        .addInterceptor(authInterceptor)
        .addInterceptor(headersInterceptor)
        .addInterceptor(gatewayApiInterceptor)
        .apply { interceptors?.let { addInterceptor(it) } }
        .addNetworkInterceptor(logger)
        .build()
