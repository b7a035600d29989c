/*
 * Builds the configuration chain as Koin singletons. An authenticated Retrofit
 * ConfigurationService runs on the KAS base URL, a ConfigurationRepository calls it through
 * AppNetworkManager, and an AuthCacheManager pairs that repository with SharedPreferences. Each
 * factory resolves the one before it with get, so the first request for AuthCacheManager builds
 * the whole chain.
 */
package app.di6

import android.content.SharedPreferences
import app.network.ClientFactory
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.authentication.api.ConfigurationService
import app.configuration.AuthCacheManager
import app.configuration.AuthCacheManagerImpl
import app.configuration.ConfigurationRepository
import app.network2.HeadersInterceptor
import app.network2.KeycloakAuthenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import network.json.BaseUrls
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val configurationModule = module {
    single<ConfigurationService> { createConfigurationService(it) }

    single<ConfigurationRepository> { createConfigurationRepository(it) }

    single<AuthCacheManager> { createSettingsRepository(it) }
}

fun Scope.createConfigurationService(parameters: ParametersHolder): ConfigurationService {
    // Unlike the login clients, this client carries KeycloakAuthenticator, whose resolution chain
    // leads to LoginService rather than to ConfigurationService, so no cycle arises. The
    // authenticator and the GatewayApiInterceptor lookups use get and fail if they are not
    // declared, while flocon may be absent.
    val okHttpClient: OkHttpClient = ClientFactory.createClient(
        basicInterceptor = get<HeadersInterceptor>(),
        httpLoggingInterceptor = get<HttpLoggingInterceptor>(),
        keycloakAuthenticator = get<KeycloakAuthenticator>(),
        gatewayApiInterceptor = get<Interceptor>(named("GatewayApiInterceptor")),
        floconInterceptor = getOrNull<Interceptor>(named("flocon")),
        context = androidContext()
    )

    // KasBaseUrl is not defined in this module; it must come from another loaded module, and it is
    // the same URL the login services use.
    val baseUrl = get<BaseUrls.KasBaseUrl>().url

    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(ResponseBodyConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
        .client(okHttpClient)
        .build()
        .create(ConfigurationService::class.java)
}

fun Scope.createConfigurationRepository(parameters: ParametersHolder): ConfigurationRepository {
    return ConfigurationRepository(
        networkManager = get<AppNetworkManager>(),
        configurationService = get<ConfigurationService>()
    )
}

fun Scope.createSettingsRepository(parameters: ParametersHolder): AuthCacheManager {
    return AuthCacheManagerImpl(
        configurationRepository = get<ConfigurationRepository>(),
        preferences = get<SharedPreferences>()
    )
}
