/*
 * Builds the Retrofit services the app calls, each on its own OkHttp client. The payment service
 * derives its client from an injected base client and adds the header injector. The SAV service
 * and the two SIG services each start a fresh client with an auth interceptor, a logging network
 * interceptor, an optional extra interceptor and, outside production builds, a Chucker capture
 * interceptor. Every service takes its base URL from a string resource chosen by an environment
 * object and decodes responses with the response-body converter ahead of Gson.
 */
package app.di24

import android.content.Context

import com.`is`.android.billetique.nfc.ugapdata.services.PaymentService
import com.`is`.android.billetique.nfc.ugapdata.services.SavApiService
import com.`is`.android.billetique.nfc.ugapdata.services.SigAuthService
import com.`is`.android.billetique.nfc.ugapdata.services.SigService

import app.util.getResourceId
import app.util.isFeatureEnabled
import app.util.isProductionBuild

import environment.AppEnvironment
import environment.Env
import environment.SigEnvironment

import interceptors.IdfmHeadersInjector
import interceptors.SigBasicAuthInterceptor
import interceptors.SigTokenInterceptor

import app.network.auth.TokenInterceptor

import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkModule {

    internal fun providePaymentService(
        client: OkHttpClient,
        context: Context,
        oauthInterceptor: IdfmHeadersInjector,
        sisEnvironment: Env
    ): PaymentService {
        // newBuilder keeps the base client's connection pool, dispatcher and existing interceptors
        // and appends the header injector after them, leaving the injected client itself
        // unchanged.
        val authenticatedClient = client.newBuilder()
            .addInterceptor(oauthInterceptor)
            .build()
        // The base URL text comes from the environment's string resource; Retrofit's baseUrl
        // throws IllegalArgumentException if that text is not a valid HTTP URL or its path does
        // not end in a slash.
        val endpoint = context.getString(sisEnvironment.labelResource)
        // Converter factories are consulted in the order they are added, so
        // ResponseBodyConverterFactory gets the first chance at each type and Gson, which accepts
        // any type, serves as the fallback; reversing them would stop the first from ever being
        // reached.
        return Retrofit.Builder()
            .baseUrl(endpoint)
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(authenticatedClient)
            .build()
            .create(PaymentService::class.java)
    }

    /**
     * Same derivation as the payment client but returned bare, for callers that need the
     * header-injecting client without a Retrofit service around it.
     */
    fun provideAuthenticatedClient(
        oauthInterceptor: IdfmHeadersInjector,
        client: OkHttpClient,
    ): OkHttpClient {
        return client.newBuilder()
            .addInterceptor(oauthInterceptor)
            .build()
    }

    fun provideSavApiService(
        tokenInterceptor: TokenInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        context: Context,
        environment: AppEnvironment,
        floconInterceptor: Interceptor?,
    ): SavApiService {
        // Starts from an empty builder, so nothing is shared with other clients. Application
        // interceptors run in insertion order: token first, then the optional one, then Chucker,
        // so Chucker records requests after the token step. The logging interceptor runs later at
        // the network layer and sees the request as sent.
        val authenticatedClient = OkHttpClient.Builder()
            .addInterceptor(tokenInterceptor)
            .addNetworkInterceptor(httpLoggingInterceptor)
            .apply {
                // A null interceptor adds nothing, and the chain keeps its other members.
                floconInterceptor?.let { addInterceptor(it) }
                // Chucker is added only in non-production builds and only when the bool resource
                // lookup returns an id. That id is passed to isFeatureEnabled to decide whether
                // the collector shows notifications. Captured bodies are capped at 250000 bytes
                // and kept for one day, and response bodies are read even when the caller never
                // consumes them.
                if (!isProductionBuild(context)) {
                    // Active uniquement sur les builds de DEV
                    getResourceId(context, "enable_http_notification", "bool")?.let {
                        addInterceptor(
                            ChuckerInterceptor.Builder(context)
                                .collector(ChuckerCollector(context, isFeatureEnabled(context, it), RetentionManager.Period.ONE_DAY))
                                .maxContentLength(250000L)
                                .redactHeaders(emptyList())
                                .alwaysReadResponseBody(true)
                                .build()
                        )
                    }
                }
            }
            .build()
        // The base URL comes from the environment's garvaNoUrlRes string, under the same
        // trailing-slash rule as the payment endpoint.
        val endpoint = context.getString(environment.garvaNoUrlRes)
        return Retrofit.Builder()
            .baseUrl(endpoint)
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(authenticatedClient)
            .build()
            .create(SavApiService::class.java)
    }

    // ----- SIG API Services ----
    fun provideSigAuthService(
        sigBasicAuthInterceptor: SigBasicAuthInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        context: Context,
        sigEnvironment: SigEnvironment,
        floconInterceptor: Interceptor?,
    ): SigAuthService {
        // Follows the same client recipe as the SAV service, with the basic-auth interceptor
        // taking the first application slot instead of the token interceptor.
        val authenticatedClient = OkHttpClient.Builder()
            .addInterceptor(sigBasicAuthInterceptor)
            .addNetworkInterceptor(httpLoggingInterceptor)
            .apply {
                floconInterceptor?.let { addInterceptor(it) }
                if (!isProductionBuild(context)) {
                    // Active uniquement sur les builds de DEV
                    getResourceId(context, "enable_http_notification", "bool")?.let {
                        addInterceptor(
                            ChuckerInterceptor.Builder(context)
                                .collector(ChuckerCollector(context, isFeatureEnabled(context, it), RetentionManager.Period.ONE_DAY))
                                .maxContentLength(250000L)
                                .redactHeaders(emptyList())
                                .alwaysReadResponseBody(true)
                                .build()
                        )
                    }
                }
            }.build()

        // This reads the same baseUrlRes as provideSigService, so both SIG services target one
        // host and differ only in the auth interceptor on their client.
        val endpoint = context.getString(sigEnvironment.baseUrlRes)
        return Retrofit.Builder()
            .baseUrl(endpoint)
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(authenticatedClient).build().create(SigAuthService::class.java)
    }

    fun provideSigService(
        sigTokenInterceptor: SigTokenInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        context: Context,
        sigEnvironment: SigEnvironment,
        floconInterceptor: Interceptor?,
    ): SigService {
        // Follows the same recipe with the SIG token interceptor first; the optional interceptor
        // and Chucker come after it, so they see the request once that interceptor has run.
        val authenticatedClient = OkHttpClient.Builder()
            .addInterceptor(sigTokenInterceptor)
            .addNetworkInterceptor(httpLoggingInterceptor)
            .apply {
                floconInterceptor?.let { addInterceptor(it) }
                if (!isProductionBuild(context)) {
                    // Active uniquement sur les builds de DEV
                    getResourceId(context, "enable_http_notification", "bool")?.let {
                        addInterceptor(
                            ChuckerInterceptor.Builder(context)
                                .collector(ChuckerCollector(context, isFeatureEnabled(context, it), RetentionManager.Period.ONE_DAY))
                                .maxContentLength(250000L)
                                .redactHeaders(emptyList())
                                .alwaysReadResponseBody(true)
                                .build()
                        )
                    }
                }
            }.build()

        val endpoint = context.getString(sigEnvironment.baseUrlRes)
        return Retrofit.Builder()
            .baseUrl(endpoint)
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(authenticatedClient)
            .build()
            .create(SigService::class.java)
    }
}
