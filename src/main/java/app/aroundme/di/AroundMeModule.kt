/*
 * Koin module that wires the around-me and proximity features: two Retrofit services built from
 * the shared OkHttpClient and versioned base URLs, a Room database, and the data sources and
 * repositories built on them. Bindings declared with single are created once on first request and
 * then reused, while factory bindings build a new instance on every lookup. Koin resolves each
 * get() by type when the binding is first needed, so the order of declarations here does not
 * matter.
 */
package app.aroundme.di

import android.content.Context
import androidx.room.Room
import app.migration.DatabaseMigrations
import app.aroundme.mapfilters.DefaultMapFiltersRepository
import app.aroundme.mapfilters.LocalAroundMeV2Datasource
import app.aroundme.mapfilters.MapFiltersRepository
import app.aroundme.mapfilters.RemoteAroundMeDataSource
import app.proximity2.ProximityCache
import app.proximity2.ProximityRemoteDataSource
import app.proximity2.ProximityRepository
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.aroundme.v2.database.AroundMeDatabase
import com.calberio.repository.proximity.api.ProximityService
import com.calberio.repository.proximity.api.ProximityV4Service
import network.json.BaseUrls
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val aroundMeModule = module {
    // Constructor arguments are positional: the V3 stations service comes first, then the V4 POI
    // service, then the network manager.
    single<ProximityRemoteDataSource> {
        val stationsService = get<ProximityService>()
        val accountNetworkManager = get<AppNetworkManager>()
        val poiService = get<ProximityV4Service>()
        ProximityRemoteDataSource(stationsService, poiService, accountNetworkManager)
    }

    // Each get() is resolved by the parameter's type, so one binding of each type must exist in
    // the running graph. Because this is a single, the factory-built ProximityCache it receives is
    // created once and kept for the repository's lifetime.
    single<ProximityRepository> {
        ProximityRepository(
            remote = get(),
            networkManager = get(),
            resources = get(),
            gson = get(),
            proximityCache = get(),
            sharedPreferences = get()
        )
    }

    single<ProximityService> {
        val okHttpClient = get<OkHttpClient>()
        val baseUrlV3 = get<BaseUrls.V3BaseUrl>()
        // Retrofit asks converter factories in the order they were added, so
        // ResponseBodyConverterFactory gets first chance at each type before Gson handles it.
        Retrofit.Builder()
            .baseUrl(baseUrlV3.url)
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(okHttpClient)
            .build()
            .create(ProximityService::class.java)
    }

    single<ProximityV4Service> {
        val okHttpClient = get<OkHttpClient>()
        // Same setup as the V3 service, pointed at the V4 base URL.
        val baseUrlV4 = get<BaseUrls.InstantCoreV4BaseUrl>()
        Retrofit.Builder()
            .baseUrl(baseUrlV4.url)
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(okHttpClient)
            .build()
            .create(ProximityV4Service::class.java)
    }

    // The three migrations chain versions 1 to 4, and both addMigrations calls add to one set;
    // opening a stored version with no migration path fails when the database is opened.
    single<AroundMeDatabase> {
        Room
            .databaseBuilder(get<Context>(), AroundMeDatabase::class.java, "around_me.db")
            .addMigrations(DatabaseMigrations.MIGRATION_1_2, DatabaseMigrations.MIGRATION_2_3)
            .addMigrations(DatabaseMigrations.MIGRATION_3_4)
            .build()
    }

    // A new data source is built on each lookup, but every instance shares the single
    // AroundMeDatabase.
    factory<LocalAroundMeV2Datasource> {
        val aroundMeDatabase = get<AroundMeDatabase>()
        val appNetworkManager = get<AppNetworkManager>()
        val assets = androidContext().assets
        val context = get<Context>()
        LocalAroundMeV2Datasource(
            context,
            aroundMeDatabase,
            appNetworkManager,
            assets
        )
    }

    factory<RemoteAroundMeDataSource> {
        RemoteAroundMeDataSource(
            get<ProximityService>(),
            get<AppNetworkManager>()
        )
    }

    // Built once, so it keeps the first local and remote data source instances even though those
    // are factory bindings.
    single<MapFiltersRepository> {
        DefaultMapFiltersRepository(
            get<LocalAroundMeV2Datasource>(),
            get<RemoteAroundMeDataSource>()
        )
    }

    // A fresh cache is built on each injection; the two get() calls are resolved by the
    // constructor's parameter types.
    factory<ProximityCache> {
        ProximityCache(
            androidContext(),
            get(),
            get()
        )
    }
}
