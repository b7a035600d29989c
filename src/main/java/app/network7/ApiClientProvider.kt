/*
 * Builds OkHttp clients and Retrofit instances that share one certificate pin set and the same
 * timeouts, plus a scheduler transformer that is created on first use. There are two paths.
 * createHttpClient and createRetrofit return new objects on every call and add no AuthInterceptor.
 * getOkHttpClient and getRetrofit build one cached instance each, and that client does add
 * AuthInterceptor. getRetrofit takes its client from getOkHttpClient, so the two cached objects
 * carry the same interceptors and pins.
 */
package app.network7

import app.network6.AuthInterceptor
import app.sdkutils.SecureElementConfig
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import scheduling.SchedulerTransformer

object ApiClientProvider {

    /**
     * Pins hosts that match the wildcard pattern to one SHA-256 public key hash. Any matching
     * server that presents another key fails the TLS handshake, and this applies to every client
     * built here.
     */
    private val certificatePinner = CertificatePinner.Builder()
        .add("*.transitpay.example", "sha256/XhjrYmVyvi15MEsOI7KXaHj+r8Z4FE35cD1Qd6BqsBk=")
        .build()

    private var rxThreadManager: SchedulerTransformer? = null
    private var okHttpClient: OkHttpClient? = null
    private var retrofit: Retrofit? = null

    /**
     * The read and write timeouts are 10 s and the connect timeout is 2 s, so an unreachable host
     * fails well before a slow response does.
     */
    private var ioTimeoutSeconds = 10L
    private var connectTimeoutSeconds = 2L

    /**
     * Builds a fresh client on each call with no AuthInterceptor and no caching, so two callers
     * never share a connection pool through this method.
     */
    fun createHttpClient(): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        return OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(ioTimeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(ioTimeoutSeconds, TimeUnit.SECONDS)
            .certificatePinner(certificatePinner)
            .build()
    }

    fun createRetrofit(url: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .client(createHttpClient())
            .build()
    }

    /**
     * The method is synchronized so that concurrent first calls build only one client. Later calls
     * return the cached instance.
     */
    @Synchronized
    fun getOkHttpClient(): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        if (okHttpClient == null)
            okHttpClient = OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(AuthInterceptor())
                .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(ioTimeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(ioTimeoutSeconds, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner)
                .build()
        return okHttpClient!!
    }

    @Synchronized
    fun getRetrofit(): Retrofit {
        // The base URL is read from SecureElementConfig only on the first call. If that value
        // changes later, the cached instance does not pick it up.
        if (retrofit == null)
            retrofit = Retrofit.Builder()
                .baseUrl(SecureElementConfig.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(getOkHttpClient())
                .build()
        return retrofit!!
    }

    fun getRxThreadManager(): SchedulerTransformer {
        if (rxThreadManager == null)
            rxThreadManager = SchedulerTransformer()
        return rxThreadManager!!
    }
}
