/*
 * Registers a Koin module that wires together authentication networking, local storage and
 * repositories. Four Retrofit services feed UserRemoteDataSource, and the Room database from
 * buildDatabase feeds UserLocalDataSource. DefaultUserRepository, bound as JourneyPlanner,
 * combines both data sources with other injected dependencies. Koin resolves definitions lazily,
 * so their order in this block does not matter. Every type requested with get() must still be
 * registered in some loaded module, or resolution fails at first use.
 */
package app.authentication.di

import android.content.Context
import androidx.room.Room
import app.authentication.data.AuthRepository
import app.authentication.data.DefaultUserRepository
import app.authentication.data.RemoteAuthService
import app.authentication.data.RemoteUserRepository
import app.authentication.data.UserLocalDataSource
import app.authentication.data.UserRemoteDataSource
import app.repo.holder.RepositoryHolder
import app.database.DatabaseOpener
import app.repository.contract.Contract2
import app.trip.planning.JourneyPlanner
import com.calberio.repository.authentication.api.ConfigurationService
import com.calberio.repository.authentication.api.KasAccountService
import com.calberio.repository.authentication.api.UserCoreService
import com.calberio.repository.authentication.api.UserService
import com.calberio.repository.authentication.data.AuthenticationDatabase
import network.json.BaseUrls
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * All services share one OkHttpClient; only the base URL type differs: UserBaseUrl for configuration and
 * user, KasBaseUrl and V3BaseUrl for the others.
 */
val authenticationModule = module {
    single<ConfigurationService> {
        val client = get<OkHttpClient>()
        val baseUrl = get<BaseUrls.UserBaseUrl>().url
        // Retrofit asks converter factories in the order they were added.
        // ResponseBodyConverterFactory therefore gets the first chance, and the Gson factory,
        // which accepts any type, has to stay last.
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(client)
            .build()
            .create(ConfigurationService::class.java)
    }

    single<UserService> {
        val client = get<OkHttpClient>()
        val baseUrl = get<BaseUrls.UserBaseUrl>().url
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(client)
            .build()
            .create(UserService::class.java)
    }

    single<KasAccountService> {
        val client = get<OkHttpClient>()
        val baseUrl = get<BaseUrls.KasBaseUrl>().url
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(client)
            .build()
            .create(KasAccountService::class.java)
    }

    single<UserCoreService> {
        val client = get<OkHttpClient>()
        val baseUrl = get<BaseUrls.V3BaseUrl>().url
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(client)
            .build()
            .create(UserCoreService::class.java)
    }

    // Each get() resolves by the constructor parameter's type. The three services above, plus
    // network, resources and context, must all be registered for this to build.
    single<UserRemoteDataSource> {
        UserRemoteDataSource(
            userService = get(),
            kasAccountService = get(),
            userCoreService = get(),
            network = get(),
            resources = get(),
            context = get()
        )
    }

    single<UserLocalDataSource> {
        UserLocalDataSource(
            db = get(),
            velvaNix = get()
        )
    }

    single<RemoteAuthService> { RemoteAuthService(get()) }

    single<AuthenticationDatabase> {
        // getOrNull yields null when no DatabaseOpener is registered, and buildDatabase then
        // builds without an opener. androidContext() throws if Koin was started without an Android
        // context.
        buildDatabase(androidContext(), getOrNull())
    }

    // RemoteUserRepository is exposed only under the AuthRepository type, so consumers must
    // request AuthRepository rather than the concrete class.
    single<AuthRepository> { RemoteUserRepository(get()) }

    // DefaultUserRepository is exposed only as JourneyPlanner; requesting it by its own class will
    // not match this definition.
    single<JourneyPlanner> {
        DefaultUserRepository(
            localDataSource = get(),
            distantDataSource = get(),
            store = get(),
            preferences = get(),
            cacheManager = get(),
            context = androidContext(),
            lastUpdateRepository = get()
        )
    }

    // A factory builds a new RepositoryHolder on each injection, unlike the singles above.
    factory<Contract2> { RepositoryHolder(get()) }
}

/**
 * Builds the authentication Room database, giving an optional opener access to the builder before
 * the database is created.
 */
fun buildDatabase(
    context: Context,
    sqlCipher: DatabaseOpener?
): AuthenticationDatabase {
    // fallbackToDestructiveMigration makes Room drop and recreate tables when the schema version
    // changes without a migration, so stored authentication data is lost on such an upgrade. The
    // same file name is passed to openDatabase below.
    val builder = Room.databaseBuilder(
        context,
        AuthenticationDatabase::class.java,
        "is_authentication_database"
    ).fallbackToDestructiveMigration()

    // Encryption is only applied when a SQLCipher opener is registered
    sqlCipher?.openDatabase(
        builder,
        context,
        "is_authentication_database",
        "DATABASE_PASSPHRASE_PLACEHOLDER"
    )

    // build() runs after openDatabase, so any changes the opener made to the builder are part of
    // the created database.
    return builder.build()
}
