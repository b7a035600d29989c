/*
 * Koin definitions for the user-info feature: two Retrofit service interfaces, the local user
 * manager, the consent repository, the Room authentication database, three use cases and a view
 * model. The user service uses the "SIS_CLIENT" HTTP client and the "SIS_ENV_URL" address, while
 * the preferences service uses the unqualified client and BaseUrls.UserBaseUrl. Each single is
 * built once per Koin container on first request, and each factory builds a new instance on every
 * injection. The database gets the encryption step only when a DatabaseOpener definition exists.
 */
package feature.userinfo.di

import android.content.Context
import androidx.room.Room
import app.core.result.CoroutinesDispatcherProvider
import app.database.DatabaseOpener
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import com.app.idfm.feature.userinfo.core.data.local.IdfmAuthenticationDatabase
import com.app.idfm.feature.userinfo.core.data.network.services.IdfmUserService
import com.app.idfm.feature.userinfo.core.data.network.services.UserPreferencesService
import com.calberio.repository.authentication.api.KasAccountService
import app.userinfo.consent.DefaultIdfmUserRepository
import app.userinfo.consent.HasMissingInfosUseCase
import app.userinfo.consent.UpdateLess15YoConsentsUseCase
import app.userinfo.consent.UpdateUserConsentsUseCase
import app.userinfo.consent.UserConsentRepository
import user.UserViewModel
import userinfo.managers.IdfmLocalUserManager
import logging.Logger2
import network.json.BaseUrls
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val userInfoModule = module {
    single {
        // Both qualified values must be defined in another module, or Koin fails when this service
        // is first resolved.
        val client = get<OkHttpClient>(named("SIS_CLIENT"))
        val baseUrl = get<String>(named("SIS_ENV_URL"))
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonFactory.createGson(),
                ),
            )
            .client(client)
            .build().create(IdfmUserService::class.java)
    }

    single {
        // The URL comes from the BaseUrls.UserBaseUrl definition and the client from the
        // unqualified OkHttpClient, not "SIS_CLIENT".
        createUserPreferencesService(
            url = get<BaseUrls.UserBaseUrl>(),
            client = get<OkHttpClient>(),
        )
    }

    single {
        IdfmLocalUserManager(
            androidApplication(),
            get(),
            get()
        )
    }

    // Repositories
    single<UserConsentRepository> {
        // Untyped get() calls are resolved from the constructor parameter types, and the logger is
        // passed directly instead of being taken from Koin.
        DefaultIdfmUserRepository(
            get(),
            get(),
            get(),
            get<KasAccountService>(),
            get(),
            get<UserPreferencesService>(),
            get<IdfmLocalUserManager>(),
            get<CoroutinesDispatcherProvider>(),
            Logger2.logger
        )
    } bind UserConsentRepository::class
    single {
        // getOrNull yields null when no DatabaseOpener is registered, and then the openDatabase
        // step is skipped.
        buildAuthenticationDatabase(androidContext(), getOrNull())
    }

    factory { UpdateUserConsentsUseCase(get(), androidApplication()) }
    factory { UpdateLess15YoConsentsUseCase(get()) }
    // The second argument comes from the definition named "IS_MM12_WEB_ENABLED".
    factory { HasMissingInfosUseCase(get(), get(named("IS_MM12_WEB_ENABLED"))) }

    viewModel { UserViewModel(get()) }
}

// The user preferences service gets its own copy of the shared HTTP client.
fun createUserPreferencesService(url: BaseUrls, client: OkHttpClient): UserPreferencesService {
    // newBuilder keeps the original's settings and shares its connection pool and dispatcher, but
    // changes to this copy do not affect the shared client.
    val userClient = client.newBuilder().build()
    return Retrofit.Builder()
        .baseUrl(url.value)
        .addConverterFactory(ResponseBodyConverterFactory())
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonFactory.createGson(),
            ),
        )
        .client(userClient)
        .build().create(UserPreferencesService::class.java)
}

/**
 * Migrations run in steps from schema 7 upward. A start version with no path through these steps
 * makes Room drop and recreate the tables, which loses the stored data. The cipher hook is applied
 * to the builder before build().
 */
fun buildAuthenticationDatabase(context: Context, sqlCipher: DatabaseOpener?): IdfmAuthenticationDatabase =
    Room.databaseBuilder(context, IdfmAuthenticationDatabase::class.java, "stif_authentication_database")
        .addMigrations(
            IdfmAuthenticationDatabase.MIGRATION_7_8,
            IdfmAuthenticationDatabase.MIGRATION_8_9,
            IdfmAuthenticationDatabase.MIGRATION_9_10,
            IdfmAuthenticationDatabase.MIGRATION_10_11,
            IdfmAuthenticationDatabase.MIGRATION_11_12,
            IdfmAuthenticationDatabase.MIGRATION_12_13,
            IdfmAuthenticationDatabase.MIGRATION_13_14,
        ).fallbackToDestructiveMigration()
        .apply {
            // Encrypts the database when a cipher is available
            sqlCipher?.openDatabase(builder = this, context = context, dbName = "stif_authentication_database", pass = "YOUR_DATABASE_PASSPHRASE")
        }
        .build()
