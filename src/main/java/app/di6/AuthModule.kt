/*
 * Registers the Koin singletons for sign-in tokens and appends them to coreModules and
 * configurationModule in the single modules list. Each definition calls a Scope extension that
 * pulls its own dependencies with get, so objects are built lazily, on first resolution, down the
 * dependency chain. The InstantUser base URL feeds OauthService, which feeds the legacy remote
 * source, while the token database feeds the local source. createSessionManager then uses a
 * feature flag to pick the TokenDataSource implementation: the local and remote sources, or the
 * legacy remote source with a Basic header.
 */
package app.di6

import android.content.SharedPreferences
import android.util.Base64
import app.network.PlainClientFactory
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.LoginService
import com.calberio.repository.core.api.OauthService
import com.calberio.repository.core.api.TokenService
import com.calberio.repository.core.data.token.TokenDatabase
import app.database.DatabaseOpener
import endpoint.UrlResolver
import feature.FeatureFlag
import app.network2.HeadersInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import network.json.BaseUrls
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.token.LegacyTokenRemoteDataSource
import app.token.LegacyTokenRepository
import app.token.TokenDataSource
import app.token.TokenLocalDataSource
import app.token.TokenRemoteDataSource
import app.token.TokenRepository
import app.util.isFeatureEnabled

val modules: List<Module> = coreModules + configurationModule +
    module {
        single<BaseUrls.InstantUserBaseUrl> { createAuthConfig(it) }

        single<OauthService> { createOauthService(it) }

        single<TokenDatabase> { createTokenDatabase(it) }

        single<TokenLocalDataSource> { createTokenRepository(it) }

        single<LegacyTokenRemoteDataSource> { createOauthRepository(it) }

        single<TokenRemoteDataSource> { createAuthRepository(it) }

        // Because this is a single, the feature flag is read once, when TokenDataSource is first
        // resolved; changing the flag later has no effect on the instance already held by the
        // graph.
        single<TokenDataSource> { createSessionManager(it) } bind TokenDataSource::class
    }

// Basic authorization header built from the OAuth client credentials
fun createBasicAuthHeader(): String {
    val credentials = "YOUR_CLIENT_ID:YOUR_CLIENT_SECRET".toByteArray(Charsets.UTF_8)
    // The credentials are the UTF-8 bytes of client id and secret joined by a colon, as HTTP Basic
    // authentication expects; NO_WRAP keeps the Base64 output free of line breaks, which would
    // otherwise corrupt the header value.
    val encoded = Base64.encodeToString(credentials, Base64.NO_WRAP)
    return "Basic $encoded"
}

fun Scope.createAuthConfig(parameters: ParametersHolder): BaseUrls.InstantUserBaseUrl {
    val baseUrl = UrlResolver.resolveBaseUrl(
        preferences = get<SharedPreferences>(),
        resources = androidContext().resources
    )

    // Retrofit requires a base URL to end in a slash, and the suffix keeps it that way: a resolved
    // base of "X/" becomes "X/InstantUser/".
    return BaseUrls.InstantUserBaseUrl(baseUrl + "InstantUser/")
}

fun Scope.createOauthService(parameters: ParametersHolder): OauthService {
    // Uses the plain client, with no Keycloak authenticator and no gateway interceptor, unlike the
    // clients in the other modules; the flocon interceptor is optional, and getOrNull yields null
    // when none is declared.
    val okHttpClient: OkHttpClient = PlainClientFactory.createPlainClient(
        basicInterceptor = get<HeadersInterceptor>(),
        httpLoggingInterceptor = get<HttpLoggingInterceptor>(),
        floconInterceptor = getOrNull<Interceptor>(named("flocon")),
    )

    val baseUrl = get<BaseUrls.InstantUserBaseUrl>().url

    // Retrofit tries converter factories in the order they are added, so
    // ResponseBodyConverterFactory gets the first chance at each type and the Gson converter
    // handles the rest.
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(ResponseBodyConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
        .client(okHttpClient)
        .build()
        .create(OauthService::class.java)
}


fun Scope.createTokenDatabase(parameters: ParametersHolder): TokenDatabase {
    // DatabaseOpener is optional; getOrNull passes null when no definition exists instead of
    // failing the resolution.
    return createTokenDatabase(
        context = androidContext(),
        databaseOpener = getOrNull<DatabaseOpener>(),
    )
}

fun Scope.createTokenRepository(parameters: ParametersHolder): TokenLocalDataSource {
    return TokenLocalDataSource(get<TokenDatabase>())
}


fun Scope.createAuthRepository(parameters: ParametersHolder): TokenRemoteDataSource {
    // TokenService and LoginService are the KAS-based services defined in loginModule.
    return TokenRemoteDataSource(
        context = androidContext(),
        tokenService = get<TokenService>(),
        loginService = get<LoginService>(),
        networkManager = get<AppNetworkManager>()
    )
}

fun Scope.createOauthRepository(parameters: ParametersHolder): LegacyTokenRemoteDataSource {
    return LegacyTokenRemoteDataSource(
        oauthService = get<OauthService>(),
        preferences = get<SharedPreferences>()
    )
}

fun Scope.createSessionManager(parameters: ParametersHolder): TokenDataSource {
    // Through this method, the V2 branch builds only the TokenRemoteDataSource chain and the
    // legacy branch only the OauthService and InstantUser URL chain, so the unused side is never
    // constructed here.
    if (androidContext().isFeatureEnabled(FeatureFlag.TOKEN_REPOSITORY_V2)) {
        return TokenRepository(
            tokenLocalDataSource = get<TokenLocalDataSource>(),
            tokenRemoteDataSource = get<TokenRemoteDataSource>(),
            preferences = get<SharedPreferences>()
        )
    } else {
        // Both branches receive the same TokenLocalDataSource singleton and SharedPreferences
        // instance.
        return LegacyTokenRepository(
            basicAuthHeader = createBasicAuthHeader(),
            oauthRemoteDataSource = get<LegacyTokenRemoteDataSource>(),
            tokenLocalDataSource = get<TokenLocalDataSource>(),
            preferences = get<SharedPreferences>(),
        )

    }
}
