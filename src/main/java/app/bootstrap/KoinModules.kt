/*
 * Builds the Koin graph for networking. ServicesModule binds header, session, token and API key
 * interceptors and a token authenticator as singletons. NetworkModule assembles them into two
 * OkHttp clients: the default one, and one qualified "public" that is built without the token
 * authenticator and token interceptor. Both clients also take an optional interceptor bound under
 * "flocon". KoinModules joins the two modules into one list.
 */
package app.bootstrap

import app.network.auth.ApiKeyInterceptor
import app.network.auth.SessionHeaderInterceptor
import app.network.auth.TokenAuthenticator
import app.network.auth.TokenInterceptor
import app.network2.HeadersInterceptor
import app.network2.HeadersProvider
import app.config3.NetworkConfig
import com.calberio.core.util.resolveEnvironment
import httpclient.createOkHttpClient
import httpclient.createPublicOKHttpClient
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import resources.R
import environment.R as EnvironmentR

val ServicesModule = module {
    single { HttpLoggingInterceptor() }

    single {
        val context = androidContext()
        // The version code comes from the package manager, and getAll collects every
        // HeadersProvider binding in the graph, giving an empty list when there is none.
        HeadersInterceptor(
            versionCode = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode,
            customHeaders = getAll<HeadersProvider>(),
            sharedPreferences = NetworkConfig.getPreferences(context),
            context = context,
        )
    }

    single<SessionHeaderInterceptor> {
        SessionHeaderInterceptor(get())
    }

    single<TokenAuthenticator> {
        TokenAuthenticator(
            repository = get(),
            context = this.androidContext(),
        )
    }

    single<Interceptor>(named("GatewayApiInterceptor")) {
        // As a Koin singleton this runs on first resolution only, using the secret key resources
        // and a two-entry map of environment strings.
        val config = resolveEnvironment(
            this.androidContext(),
            this.androidContext().getString(R.string.secrets_private_key),
            this.androidContext().getString(R.string.secrets_public_key),
            this.androidContext().getString(R.string.secrets_test_public_key),
            this.androidContext().getString(R.string.secrets_integration_public_key),
            mapOf(
                this.androidContext().getString(R.string.common_staging_flocon) to this.androidContext().getString(EnvironmentR.string.flocon_staging),
                this.androidContext().getString(R.string.gtw_flocon) to this.androidContext().getString(EnvironmentR.string.flocon_gateway),
            )
        )
        // A null or empty result becomes a null key, so ApiKeyInterceptor never receives an empty
        // string from here.
        val apiKey = if (config?.isNotEmpty() == true) {
            config
        } else null
        ApiKeyInterceptor(apiKey = apiKey)
    }
    single<TokenInterceptor> {
        TokenInterceptor(
            resources = get(),
            repository = get(),
            dispatcherProvider = get()
        )
    }
}

val NetworkModule = module {
    single<OkHttpClient> {
        createOkHttpClient(
            logger = get(),
            authInterceptor = get<SessionHeaderInterceptor>(),
            headersInterceptor = get(),
            tokenAuthenticator = get<TokenAuthenticator>(),
            tokenInterceptor = get<TokenInterceptor>(),
            gatewayApiInterceptor = get<Interceptor>(qualifier = named("GatewayApiInterceptor")),
            interceptors = getOrNull<Interceptor>(qualifier = named("flocon")),
            context = get(),
        )
    }

    single(qualifier = named("public")) {
        createPublicOKHttpClient(
            logger = get(),
            authInterceptor = get<SessionHeaderInterceptor>(),
            headersInterceptor = get(),
            gatewayApiInterceptor = get<Interceptor>(qualifier = named("GatewayApiInterceptor")),
            interceptors = getOrNull<Interceptor>(qualifier = named("flocon"))
        )
    }
}

/**
 * Koin's plus on two modules gives a two-element list with ServicesModule first.
 */
val KoinModules: List<Module> = ServicesModule + NetworkModule
