/*
 * Declares the sign-in services and the Keycloak token handling as Koin singletons. LoginService
 * and TokenService share one client recipe on the KAS base URL. KeycloakRemoteDataSource calls
 * LoginService, and DefaultKeycloakRepository joins that remote source with the shared
 * TokenLocalDataSource. KeycloakAuthenticator and KeycloakInterceptor both wrap that one
 * repository instance.
 */
package app.di6

import app.network.ClientFactory
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.LoginService
import com.calberio.repository.core.api.TokenService
import app.environment.EndpointProvider
import keycloak.DefaultKeycloakRepository
import keycloak.KeycloakRemoteDataSource
import keycloak.KeycloakRepository
import app.network2.HeadersInterceptor
import app.network2.KeycloakAuthenticator
import app.network2.KeycloakInterceptor
import okhttp3.Interceptor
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
import app.token.TokenLocalDataSource

val loginModule = module {
    single<LoginService> { createLoginService(it) }

    single<TokenService> { createUserTokenService(it) }

    single<KeycloakRemoteDataSource> { createLoginRepository(it) }

    single<KeycloakRepository> { createAuthUseCase(it) }

    single<KeycloakAuthenticator> { createSessionRepository(it) }

    single<KeycloakInterceptor> { createRequestHandler(it) }
}

fun Scope.createLoginService(parameters: ParametersHolder): LoginService =
    createKasService(LoginService::class.java)

/**
 * Each call builds its own OkHttpClient, so LoginService and TokenService get separate clients
 * with the same interceptors. The Keycloak authenticator is left out because KeycloakAuthenticator
 * resolves KeycloakRepository, which resolves KeycloakRemoteDataSource, which in turn resolves
 * LoginService; requesting the authenticator here would make that resolution circular.
 */
private fun <T> Scope.createKasService(service: Class<T>): T {
    val okHttpClient = ClientFactory.createClient(
        basicInterceptor = get<HeadersInterceptor>(),
        httpLoggingInterceptor = get<HttpLoggingInterceptor>(),
        gatewayApiInterceptor = get<Interceptor>(named("GatewayApiInterceptor")),
        floconInterceptor = getOrNull<Interceptor>(named("flocon")),
        context = androidContext()
    )

    val baseUrl = get<BaseUrls.KasBaseUrl>().url

    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(ResponseBodyConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
        .client(okHttpClient)
        .build()
        .create(service)
}

/**
 * The user token calls of TokenRemoteDataSource: the same sign-in server and client as
 * [createLoginService] (networks/{networkId}/...), without the authenticator for the same reason.
 */
fun Scope.createUserTokenService(parameters: ParametersHolder): TokenService =
    createKasService(TokenService::class.java)

fun Scope.createLoginRepository(parameters: ParametersHolder): KeycloakRemoteDataSource {
    return KeycloakRemoteDataSource(
        context = androidContext(),
        appNetworkManager = get<AppNetworkManager>(),
        loginService = get<LoginService>(),
        endpointProvider = get<EndpointProvider>()
    )
}

fun Scope.createAuthUseCase(parameters: ParametersHolder): KeycloakRepository {
    // The local side is the same TokenLocalDataSource singleton that the token repositories in
    // AuthModule receive, so both token paths work against one local data source instance.
    return DefaultKeycloakRepository(
        remote = get<KeycloakRemoteDataSource>(),
        local = get<TokenLocalDataSource>()
    )
}

fun Scope.createSessionRepository(parameters: ParametersHolder): KeycloakAuthenticator {
    // The authenticator and the interceptor below are built from the same KeycloakRepository
    // singleton.
    return KeycloakAuthenticator(
        keycloakRepository = get<KeycloakRepository>()
    )
}

fun Scope.createRequestHandler(parameters: ParametersHolder): KeycloakInterceptor {
    return KeycloakInterceptor(
        keycloakRepository = get<KeycloakRepository>()
    )
}
