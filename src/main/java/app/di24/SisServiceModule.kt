/*
 * Registers in Koin the network clients for the SIS back end and for the SIG, SAV and payment
 * services. Every binding is a lazily built singleton except the header injector, which is a
 * factory. Most SIS services are built in the same way: NetworkModule.provideAuthenticatedClient
 * wraps an OkHttpClient with the OAuth interceptor, then Retrofit is given that client, a base URL
 * read from the string resource named by the current Env, and ResponseBodyConverterFactory ahead
 * of Gson. MobilityAccountService and the last PushNotificationService definition reuse the named
 * SIS_CLIENT and SIS_ENV_URL singletons instead of building their own. SIG, SAV and payment
 * services are delegated to NetworkModule factory methods.
 */
package app.di24

import android.content.Context

import com.`is`.android.billetique.nfc.ugapdata.services.AfterSalesService
import com.`is`.android.billetique.nfc.ugapdata.services.JourneyManagementService
import com.`is`.android.billetique.nfc.ugapdata.services.MobilityAccountService
import com.`is`.android.billetique.nfc.ugapdata.services.WelsaRenService
import com.`is`.android.billetique.nfc.ugapdata.services.PaymentService
import com.`is`.android.billetique.nfc.ugapdata.services.PushNotificationService
import com.`is`.android.billetique.nfc.ugapdata.services.SavApiService
import com.`is`.android.billetique.nfc.ugapdata.services.SigAuthService
import com.`is`.android.billetique.nfc.ugapdata.services.SigService
import com.`is`.android.billetique.nfc.ugapdata.services.SubscriptionService
import com.`is`.android.billetique.nfc.ugapdata.services.TicketingConfigurationService

import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import app.cyririo.datasource.RemoteCardSource
import app.cyririo.datasource.SigTokenRemoteDataSource
import environment.Env
import environment.SigEnvironment
import interceptors.SigBasicAuthInterceptor
import interceptors.SigTokenInterceptor
import interceptors.IdfmHeadersInjector

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Koin-компоненты: сервисные клиенты SIS и payment/SIG/SAV сводные.
 */
val sisModule = module {
    // factory returns a new IdfmHeadersInjector on every request. Five of its six arguments are
    // resolved by type from the graph, and the third is the application Context supplied by
    // androidContext().
    factory {
        IdfmHeadersInjector(
            get(), get(), androidContext(), get(), get(), get()
        )
    }

    // Construction is delegated to NetworkModule. Each of the four arguments is resolved by type,
    // so a binding must exist for each of them, or the first request for PaymentService fails with
    // a Koin resolution error.
    single<PaymentService> {
        NetworkModule.providePaymentService(
            client = get(),
            context = get(),
            oauthInterceptor = get(),
            sisEnvironment = get()
        )
    }

    single<SavApiService> {
        // The interceptor qualified "flocon" is optional. getOrNull passes null when no such
        // binding is registered, so the service is still built without it.
        NetworkModule.provideSavApiService(
            tokenInterceptor = get(),
            httpLoggingInterceptor = get<HttpLoggingInterceptor>(),
            context = get<Context>(),
            environment = get(),
            floconInterceptor = getOrNull<Interceptor>(qualifier = named("flocon"))
        )
    }

    single<WelsaRenService> {
        // Each of these per-service blocks requests its own authenticated client from
        // NetworkModule rather than taking the SIS_CLIENT singleton defined below.
        val authClient = NetworkModule.provideAuthenticatedClient(
            oauthInterceptor = get(),
            client = get()
        )
        val retrofit = Retrofit.Builder()
            .baseUrl(androidContext().getString(get<Env>().labelResource))
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(authClient)
            .build()
        retrofit.create(WelsaRenService::class.java)
    }

    single<SubscriptionService> {
        val authClient = NetworkModule.provideAuthenticatedClient(
            oauthInterceptor = get(),
            client = get()
        )
        val retrofit = Retrofit.Builder()
            .baseUrl(androidContext().getString(get<Env>().labelResource))
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(authClient)
            .build()
        retrofit.create(SubscriptionService::class.java)
    }

    // A named singleton that holds one authenticated client for later definitions to share.
    // Consumers must ask for OkHttpClient with exactly this qualifier, or resolution fails.
    single(qualifier = named("SIS_CLIENT")) {
        NetworkModule.provideAuthenticatedClient(
            oauthInterceptor = get(),
            client = get()
        )
    }

    single<AfterSalesService> {
        val sisClient = NetworkModule.provideAuthenticatedClient(
            oauthInterceptor = get(),
            client = get()
        )
        val retrofit = Retrofit.Builder()
            .baseUrl(androidContext().getString(get<Env>().labelResource))
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(sisClient)
            .build()
        retrofit.create(AfterSalesService::class.java)
    }

    single<PushNotificationService> {
        val sisClient = NetworkModule.provideAuthenticatedClient(
            oauthInterceptor = get(),
            client = get()
        )
        val retrofit = Retrofit.Builder()
            .baseUrl(androidContext().getString(get<Env>().labelResource))
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(sisClient)
            .build()
        retrofit.create(PushNotificationService::class.java)
    }

    single<TicketingConfigurationService> {
        val sisClient = NetworkModule.provideAuthenticatedClient(
            oauthInterceptor = get(),
            client = get()
        )
        val retrofit = Retrofit.Builder()
            .baseUrl(androidContext().getString(get<Env>().labelResource))
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(sisClient)
            .build()
        retrofit.create(TicketingConfigurationService::class.java)
    }

    single<JourneyManagementService> {
        val sisClient = NetworkModule.provideAuthenticatedClient(
            oauthInterceptor = get(),
            client = get()
        )
        val retrofit = Retrofit.Builder()
            .baseUrl(androidContext().getString(get<Env>().labelResource))
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(sisClient)
            .build()
        retrofit.create(JourneyManagementService::class.java)
    }

    single<AfterSalesService> {
        val sisClient = NetworkModule.provideAuthenticatedClient(
            oauthInterceptor = get(),
            client = get()
        )
        Retrofit.Builder()
            .baseUrl(androidContext().getString(get<Env>().labelResource))
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(sisClient)
            .build()
            .create(AfterSalesService::class.java)
    }

    // The base URL is resolved once and cached as a named String, so every consumer sees the same
    // value for as long as the Koin container lives.
    single<String>(qualifier = named("SIS_ENV_URL")) {
        androidContext().getString(get<Env>().labelResource)
    }

    single<MobilityAccountService> {
        // Reusing the shared client means this service uses the same interceptor chain and
        // connection pool as any other consumer of SIS_CLIENT.
        val sisClient = get<OkHttpClient>(qualifier = named("SIS_CLIENT"))
        val sisEnvUrl = get<String>(qualifier = named("SIS_ENV_URL"))
        Retrofit.Builder()
            .baseUrl(sisEnvUrl)
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(sisClient)
            .build()
            .create(MobilityAccountService::class.java)
    }

    // Built from the shared SIS_CLIENT and SIS_ENV_URL singletons in the same way as
    // MobilityAccountService.
    single<PushNotificationService> {
        val sisClient = get<OkHttpClient>(qualifier = named("SIS_CLIENT"))
        val sisEnvUrl = get<String>(qualifier = named("SIS_ENV_URL"))
        Retrofit.Builder()
            .baseUrl(sisEnvUrl)
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(sisClient)
            .build()
            .create(PushNotificationService::class.java)
    }

    single<SigAuthService> {
        // SIG authentication calls go through the basic-auth interceptor, while SigService below
        // uses the token interceptor. Each is created with its own NetworkModule method and shares
        // only the logging interceptor and the optional "flocon" interceptor.
        NetworkModule.provideSigAuthService(
            sigBasicAuthInterceptor = get<SigBasicAuthInterceptor>(),
            httpLoggingInterceptor = get<HttpLoggingInterceptor>(),
            context = get<android.content.Context>(),
            sigEnvironment = get<SigEnvironment>(),
            floconInterceptor = getOrNull<Interceptor>(qualifier = named("flocon"))
        )
    }

    single<SigService> {
        NetworkModule.provideSigService(
            sigTokenInterceptor = get<SigTokenInterceptor>(),
            httpLoggingInterceptor = get<HttpLoggingInterceptor>(),
            context = get<android.content.Context>(),
            sigEnvironment = get<SigEnvironment>(),
            floconInterceptor = getOrNull<Interceptor>(qualifier = named("flocon"))
        )
    }

    // singleOf calls the constructor and resolves each of its parameters from the graph, so any
    // dependency added to the interceptor constructor needs its own binding.
    singleOf(::SigTokenInterceptor)

    singleOf(::SigBasicAuthInterceptor)

    // Requests for RemoteCardSource receive SigTokenRemoteDataSource, which is built with the
    // SigAuthService singleton defined above.
    single<RemoteCardSource> { SigTokenRemoteDataSource(get<SigAuthService>()) }
}
