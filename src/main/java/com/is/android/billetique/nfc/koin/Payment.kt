/*
 * Builds the HTTP clients and Retrofit services for the SIS payment and SAV APIs. Each method adds
 * interceptors to a builder, removes any copy of the optional flipper interceptor, then adds it
 * once at the end so it runs after the others. Base URLs are read from string resources chosen by
 * the environment.
 */
package com.`is`.android.billetique.nfc.koin

import android.content.Context
import com.calberio.core.okhttpclients.interceptors.TokenInterceptor
import com.calberio.sdk.data.commons.createJsonConverterFactory
import com.`is`.android.billetique.nfc.dal.api.PaymentService
import com.`is`.android.billetique.nfc.dal.api.SavApiService
import com.`is`.android.billetique.nfc.dal.api.SavEnvironment
import com.`is`.android.billetique.nfc.dal.api.SisEnvironment
import com.`is`.android.billetique.nfc.dal.api.interceptors.IDFMHeadersInjector
import com.`is`.android.billetique.nfc.dal.api.interceptors.IDFMTokenInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object Payment {

    /**
     * Starts from the given client's builder, so its settings and interceptors are kept and the
     * original client is unchanged. The headers injector runs before the token interceptor.
     */
    fun getSISClient(
        ugapTicketingInterceptor: IDFMTokenInterceptor,
        oauthInterceptor: IDFMHeadersInjector,
        client: OkHttpClient,
        flipperInterceptor: Interceptor? = null
    ): OkHttpClient {
        val builder = client.newBuilder()
            .addInterceptor(oauthInterceptor)
            .addInterceptor(ugapTicketingInterceptor)

        // Removing first stops the flipper interceptor from appearing twice when the passed client
        // already has it. With a null flipper, the check matches nothing.
        builder.interceptors().removeIf { it == flipperInterceptor }

        flipperInterceptor?.let {
            builder.addInterceptor(it)
        }
        return builder.build()
    }

    /**
     * Adds interceptors the same way as getSISClient, then wraps the client in Retrofit, using the
     * Gson instance from createJsonConverterFactory for JSON.
     */
    internal fun getPaymentService(
        client: OkHttpClient,
        context: Context,
        flipperInterceptor: Interceptor? = null,
        ugapTicketingInterceptor: IDFMTokenInterceptor,
        oauthInterceptor: IDFMHeadersInjector,
        env: SisEnvironment
    ): PaymentService {
        val updatedClient =
            client.newBuilder()
                .addInterceptor(oauthInterceptor)
                .addInterceptor(ugapTicketingInterceptor)

        updatedClient.interceptors().removeIf { it == flipperInterceptor }

        flipperInterceptor?.let {
            updatedClient.addInterceptor(it)
        }

        return Retrofit.Builder()
            .baseUrl(context.getString(env.resEnvironmentUrl))
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(updatedClient.build())
            .build().create(PaymentService::class.java)

    }

    /**
     * Starts from a fresh builder, so nothing is inherited from a shared client. Logging is a
     * network interceptor and sees requests after the application interceptors.
     */
    internal fun getSavService(
        tokenInterceptor: TokenInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        context: Context,
        flipperInterceptor: Interceptor? = null,
        env: SavEnvironment
    ): SavApiService {
        val builder = OkHttpClient
            .Builder()
            .addInterceptor(tokenInterceptor)
            .addNetworkInterceptor(httpLoggingInterceptor)

        // The builder holds only the token interceptor here, so removal matters only when that
        // same instance is passed as the flipper.
        builder.interceptors().removeIf { it == flipperInterceptor }

        flipperInterceptor?.let {
            builder.addInterceptor(it)
        }

        return Retrofit.Builder()
            .baseUrl(context.getString(env.resEnvironmentUrl))
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(builder.build())
            .build().create(SavApiService::class.java)
    }
}
