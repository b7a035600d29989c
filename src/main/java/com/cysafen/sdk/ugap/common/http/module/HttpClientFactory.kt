/*
 * Builds the OkHttp client and Retrofit instance used for backend calls, and uncached variants for
 * any base URL. getRetrofit builds one Retrofit on first use. It adds Gson conversion and RxJava3
 * call adapters on top of the shared client from getOkHttpClient. Both methods are synchronized on
 * this object, so concurrent first calls build a single instance. The custom pair omits
 * BaseRequestInterceptor but keeps the same logging, timeouts and certificate pin, and builds a
 * fresh client on every call. getRxThread lazily creates one RxThreadManager and hands it out
 * afterward.
 */
package com.cysafen.sdk.ugap.common.http.module

import com.cysafen.sdk.ugap.common.http.interceptor.BaseRequestInterceptor
import com.cysafen.sdk.ugap.common.http.rx.RxThreadManager
import com.cysafen.sdk.ugap.common.util.MetadataHelper
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal object HttpClientFactory {

    private var okHttpClient: OkHttpClient? = null
    private var retrofit: Retrofit? = null
    /**
     * Read and write timeout, in seconds; private and never reassigned here, so both builders
     * always use 10 s read/write and 2 s connect.
     */
    private var timeoutDuration = 10L
    private var timeoutConnectDuration = 2L
    private var rxThread: RxThreadManager? = null
    /**
     * OkHttp checks connections to hosts matching the wildcard pattern against this SHA-256
     * public-key hash and fails the call if no certificate in the chain matches; hosts outside the
     * pattern are not pinned.
     */
    private val certPinner: CertificatePinner = CertificatePinner.Builder()
            .add("*.transit-backend.example", "sha256/XhjrYmVyvi15MEsOI7KXaHj+r8Z4FE35cD1Qd6BqsBk=")
            .build()


    @Synchronized
    fun getOkHttpClient(): OkHttpClient {
        // Created on every call, but only the instance from the first call ends up in the cached
        // client.
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }
        if (okHttpClient == null) {
            okHttpClient = OkHttpClient.Builder().apply {
                addInterceptor(logging)
                // Application interceptors run in the order added, so the logger sees each request
                // before BaseRequestInterceptor changes it.
                addInterceptor(BaseRequestInterceptor())
                connectTimeout(timeoutConnectDuration, TimeUnit.SECONDS)
                readTimeout(timeoutDuration, TimeUnit.SECONDS)
                writeTimeout(timeoutDuration, TimeUnit.SECONDS)
                certificatePinner(certPinner)
            }.build()
        }
        return okHttpClient!!
    }

    /**
     * Not cached: every call returns a new client with its own connection pool, and without
     * BaseRequestInterceptor.
     */
    fun getCustomOkHttpClient(): OkHttpClient {
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }
        return OkHttpClient.Builder().apply {
            addInterceptor(logging)
            connectTimeout(timeoutConnectDuration, TimeUnit.SECONDS)
            readTimeout(timeoutDuration, TimeUnit.SECONDS)
            writeTimeout(timeoutDuration, TimeUnit.SECONDS)
            certificatePinner(certPinner)
        }.build()
    }

    /**
     * MetadataHelper.getBaseUrl() is read once; the cached instance keeps that URL afterward.
     */
    @Synchronized
    fun getRetrofit(): Retrofit {
        if (this.retrofit == null) {
            this.retrofit = Retrofit.Builder()
                    .baseUrl(MetadataHelper.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .client(getOkHttpClient())
                    .build()
        }
        return this.retrofit!!
    }

    /**
     * Each call builds a new Retrofit over a new client; Retrofit's baseUrl throws
     * IllegalArgumentException if url cannot be parsed as an HTTP URL.
     */
    fun getCustomRetrofit(url: String):Retrofit{
       return Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .client(getCustomOkHttpClient())
                    .build()
    }

    fun getRxThread(): RxThreadManager {
        return rxThread ?: RxThreadManager().also { rxThread = it }
    }

}
