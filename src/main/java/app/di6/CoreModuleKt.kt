/*
 * Builds the app's core Koin graph: Retrofit service clients, the Room transport database, network
 * state, and the data sources and repositories built on them. Each provider is a plain constructor
 * call, and the module fills its arguments with get(), so Koin matches every dependency by the
 * provider's declared return type. Most remote data sources pair a Retrofit service with
 * AppNetworkManager, and repositories wrap those sources, so resolution runs service, then data
 * source, then repository. Local sources read from SharedPreferences, assets or the single
 * TransportDatabase. coreModules exposes the module for Koin start-up.
 */
package app.di6

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.room.Room
import app.checkdata.CheckDataRepository
import app.checkdata.CheckDataSource
import app.core.result.CoroutinesDispatcherProvider
import app.crypto.SecureStringCipher
import app.disruption.DisruptionRepository
import app.disruption.DisruptionRepositoryImpl
import app.disruption.LocalDisruptionDataSource
import app.disruption.RemoteDisruptionDataSource
import app.lastupdate2.LastUpdateLocalDataSource
import app.lastupdate2.LastUpdateRemoteDataSource
import app.lastupdate2.LastUpdateRepository
import app.line.remote.DefaultLineRepository
import app.line.remote.LineRemoteDataSource
import app.line.remote.LinesRepository
import logging.Logger2 as Logger
import app.repository.contract.IdProvider
import app.resources.LoggingResources
import dalteza.RemoteDalteZaDataSource
import dalteza.DalteZaSource
import banners.BannersRepository
import banners.DefaultBannersRepository
import banners.RemoteBannerDataSource
import banners.LocalBannerDataSource
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV1
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.repository.core.api.InstantCoreServiceV4
import com.calberio.repository.core.data.transport.TransportDatabase
import com.calberio.repository.core.data.transport.model.AppNetworkManagerImpl
import fcm.FcmTokenRepository
import network.data.NetworkLocalDataSource
import network.data.NetworkRemoteDataSource
import network.data.NetworkRepository
import network.json.BaseUrls
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import pellabex.DefaultPellaBexRepository
import pellabex.PellaBexGateway
import pellabex.PellaBexRemoteDataSource
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import transport.home.DefaultHomeSettingsRepository
import transport.home.DefaultObvoVelRepository
import transport.home.HomeSettingsRepository
import transport.home.ObvoVelRepository
import transport.home.LocalHomeCardSource
import transport.home.RemoteObvoVelDataSource
import velvaNix.DefaultVelvaNix
import velvaNix.VelvaNix

/**
 * Koin resolves definitions by type when they are requested, not in declaration order, so a
 * provider may use a type declared further down; each single is created once on first lookup.
 */
private val coreModule =
    module {

            /////////////////////////// Network
            single { provideLoggingInterceptor() }

            // The explicit type argument picks which BaseUrls holder to read, so each service gets
            // its own host; Retrofit's baseUrl throws if the URL does not end in a slash.
            single { provideServiceV1(get(), get<BaseUrls.InstantCoreBaseUrl>().url) }
            single { provideServiceV3(get(), get<BaseUrls.V3BaseUrl>().url) }
            single { provideServiceV4(get(), get<BaseUrls.InstantCoreV4BaseUrl>().url) }

            /////////////////////////// LastUpdate
            single { provideRepositoryV3(get(), get()) }
            // Explicit type arguments here only restate what the parameter types of
            // provideCombinedRepository already fix.
            single { provideCombinedRepository(get(), get(), get<CoroutinesDispatcherProvider>(), get<IdProvider>()) }
            // factory, unlike the surrounding singles, builds a new LastUpdateLocalDataSource on
            // every request; each instance wraps whatever SharedPreferences get() resolves.
            factory { providePreferencesStore(get()) }

            // androidContext() supplies the application context, so the cipher is not tied to any
            // activity lifetime.
            single { provideContextRepository(androidContext()) }
            single { provideSyncRepository(get(), get()) }
            single { provideLocalRepository(get()) }
            single { provideV3Gateway(get(), get()) }
            // provideGateway has no declared return type, so this single is registered under the
            // inferred concrete type CheckDataRepository.
            single { provideGateway(get()) }
            single { provideAssetLoader(get(), get(), androidContext()) }
            single { provideProfileStore(get(), get()) }
            // A single NetworkRepository is shared, because AppNetworkManagerImpl below receives
            // this same instance.
            single { provideSession() }

            /////////////////////////// Network Manager
            single { provideNetworkManagerImpl(get()) }
            // provideNetworkManager returns its argument unchanged, so AppNetworkManager and
            // AppNetworkManagerImpl resolve to one object and share its state.
            single { provideNetworkManager(get()) }

            /////////////////////////// Transport
            single { provideTransportDatabase(androidContext()) }
            single { provideTransportDao(get()) }
            single { provideTransportRepository(get()) }
            // RemoteBannerDataSource is built inline, so it is not itself registered; the second
            // get() resolves the LocalBannerDataSource from provideTransportRepository.
            single<BannersRepository> { DefaultBannersRepository(RemoteBannerDataSource(get()), get()) }
            single { provideQueryStore(get()) }
            single { provideQueryRepository(get()) }
            single { provideServiceV3Repository(get(), get()) }
            // The provider's declared type is the concrete DefaultObvoVelRepository, so bind
            // also registers the instance as ObvoVelRepository. Both types resolve to the same
            // single.
            single { provideAggregateRepository(get()) } bind ObvoVelRepository::class

            /////////////////////////// Traffic Infos
            single { provideBundleRepository(get(), get(), get()) }
            // Only PellaBexGateway is registered; asking for DefaultPellaBexRepository would not
            // resolve.
            single { provideBundleService(get()) }

            // Despite the favorites names, these three build the disruption local source, remote
            // source and DisruptionRepository.
            single { provideFavoritesStore(get()) }
            single { provideFavoritesRepository(get(), get()) }
            single { provideFavoritesManager(get(), get()) }

            // Registered under the concrete RemoteDalteZaDataSource type, not an interface.
            single { provideAlertRepository(get(), get(), get<CoroutinesDispatcherProvider>()) }

            /////////////////////////// FCM
            single { provideRepositoryV1(get(), get()) }
        }

/////////////////////////// LOGGING
// The logging flag is read once, when the interceptor is created
private fun Scope.provideLoggingInterceptor(): HttpLoggingInterceptor {
    // Read once when the single is created, so a resource change needs a new interceptor.
    val loggingEnabled = androidContext().resources.getBoolean(LoggingResources.loggingEnabled)
    return HttpLoggingInterceptor { message ->
        if (loggingEnabled) Logger.logger.info(
            message
        )
    }.apply {
        // At level NONE the interceptor emits no messages, so the callback, and the loggingEnabled
        // check inside it, only runs if the level is raised.
        level = HttpLoggingInterceptor.Level.NONE
    }
}

/**
 * The list form lets callers pass this module to Koin's modules() alongside others.
 */
val coreModules = listOf(coreModule)

private fun provideRepositoryV1(
    InstantCoreServiceV1: InstantCoreServiceV1,
    networkManager: AppNetworkManager
): FcmTokenRepository = FcmTokenRepository(InstantCoreServiceV1, networkManager)

/**
 * Retrofit asks converter factories in the order they were added, so ResponseBodyConverterFactory
 * gets the first chance and Gson handles only the types it declines. Gson accepts any type, so it
 * must stay last.
 */
private fun provideServiceV4(okHttpClient: OkHttpClient, baseUrl: String): InstantCoreServiceV4  = Retrofit.Builder()
    .baseUrl(baseUrl)
    .addConverterFactory(ResponseBodyConverterFactory())
    .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
    .client(okHttpClient)
    .build()
    .create(InstantCoreServiceV4::class.java)

/**
 * GsonFactory.createGson() is called separately for each service built.
 */
private fun provideServiceV3(okHttpClient: OkHttpClient, baseUrl: String): InstantCoreServiceV3  = Retrofit.Builder()
    .baseUrl(baseUrl)
    .addConverterFactory(ResponseBodyConverterFactory())
    .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
    .client(okHttpClient)
    .build()
    .create(InstantCoreServiceV3::class.java)

/**
 * Same converter order and client as provideServiceV3; only the interface and base URL differ.
 */
private fun provideServiceV1(okHttpClient: OkHttpClient, baseUrl: String): InstantCoreServiceV1 = Retrofit.Builder()
    .baseUrl(baseUrl)
    .addConverterFactory(ResponseBodyConverterFactory())
    .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
    .client(okHttpClient)
    .build()
    .create(InstantCoreServiceV1::class.java)

/**
 * Registered as VelvaNix; injecting DefaultVelvaNix directly does not resolve.
 */
private fun provideTransportDao(transportDatabase: TransportDatabase): VelvaNix = DefaultVelvaNix(transportDatabase)

/**
 * Each factory lookup lands here, so each call builds a fresh wrapper.
 */
private fun providePreferencesStore(sharedPreferences: SharedPreferences): LastUpdateLocalDataSource =
    LastUpdateLocalDataSource(sharedPreferences)

/**
 * The home card source gets only the home DAO, not the whole database.
 */
private fun provideQueryStore(transportDatabase: TransportDatabase): LocalHomeCardSource =
    LocalHomeCardSource(transportDatabase.homeDao())

private fun provideServiceV3Repository(
    instantCoreServiceV3: InstantCoreServiceV3,
    networkManager: AppNetworkManager
): RemoteObvoVelDataSource = RemoteObvoVelDataSource(instantCoreServiceV3, networkManager)

private fun provideQueryRepository(
    localHomeCardSource: LocalHomeCardSource
): HomeSettingsRepository = DefaultHomeSettingsRepository(localHomeCardSource)

/**
 * Declared as the concrete type so the module can bind it to ObvoVelRepository.
 */
private fun provideAggregateRepository(remoteObvoVelDataSource: RemoteObvoVelDataSource): DefaultObvoVelRepository =
    DefaultObvoVelRepository(remoteObvoVelDataSource)

/**
 * Returns the banner local source, which is injected into DefaultBannersRepository.
 */
private fun provideTransportRepository(transportDatabase: TransportDatabase): LocalBannerDataSource =
    LocalBannerDataSource(transportDatabase)

/**
 * The file is named "transport", and the nine migrations are chained by their version ranges. If
 * no chain leads from a device's version to the current one, fallbackToDestructiveMigration makes
 * Room drop and recreate the tables, losing stored data, instead of throwing.
 */
private fun provideTransportDatabase(context: Context): TransportDatabase = Room.databaseBuilder(context, TransportDatabase::class.java, "transport")
    .fallbackToDestructiveMigration()
    .addMigrations(
        TransportDatabase.migration1(),
        TransportDatabase.migration2(),
        TransportDatabase.migration3(),
        TransportDatabase.migration4(),
        TransportDatabase.migration5(),
        TransportDatabase.migration6(),
        TransportDatabase.migration7(),
        TransportDatabase.migration8(),
        TransportDatabase.migration9()
    )
    .build()

private fun provideNetworkManager(networkManagerImpl: AppNetworkManagerImpl): AppNetworkManager = networkManagerImpl
private fun provideNetworkManagerImpl(networkRepository: NetworkRepository): AppNetworkManagerImpl = AppNetworkManagerImpl(networkRepository)
private fun provideSession(): NetworkRepository = NetworkRepository()
/**
 * Uses the V1 service, unlike most sources here, which use V3.
 */
private fun provideProfileStore(
    instantCoreServiceV1: InstantCoreServiceV1,
    sharedPreferences: SharedPreferences
): NetworkRemoteDataSource = NetworkRemoteDataSource(
    instantCoreServiceV1,
    sharedPreferences
)
/**
 * Only context.assets is taken from the context, so the source does not keep the context itself.
 */
private fun provideAssetLoader(resources: Resources, sharedPreferences: SharedPreferences, context: Context): NetworkLocalDataSource =
    NetworkLocalDataSource(resources, sharedPreferences, context.assets)
/**
 * Return type inferred as CheckDataRepository; changing it to an interface would change the key
 * Koin registers.
 */
private fun provideGateway(checkDataSource: CheckDataSource) = CheckDataRepository(checkDataSource)
private fun provideV3Gateway(
    instantCoreServiceV3: InstantCoreServiceV3,
    networkManager: AppNetworkManager
): CheckDataSource =
    CheckDataSource(instantCoreServiceV3, networkManager)

private fun provideContextRepository(context: Context): SecureStringCipher = SecureStringCipher(context)

private fun provideAlertRepository(
    instantCoreServiceV3: InstantCoreServiceV3,
    networkManager: AppNetworkManager,
    coroutinesDispatcherProvider: CoroutinesDispatcherProvider
): RemoteDalteZaDataSource =
    RemoteDalteZaDataSource(
        instantCoreServiceV3,
        networkManager,
        coroutinesDispatcherProvider
    )

/**
 * Receives both the database and its disruption DAO, for example to run DAO calls inside a
 * database transaction.
 */
private fun provideFavoritesStore(transportDatabase: TransportDatabase): LocalDisruptionDataSource =
    LocalDisruptionDataSource(
        transportDatabase,
        transportDatabase.disruptionDao()
    )

private fun provideFavoritesRepository(
    instantCoreServiceV3: InstantCoreServiceV3,
    networkManager: AppNetworkManager
): RemoteDisruptionDataSource =
    RemoteDisruptionDataSource(instantCoreServiceV3, networkManager)

/**
 * Combines the local and remote disruption sources behind the DisruptionRepository interface, the
 * only type registered for it.
 */
private fun provideFavoritesManager(
    localDisruptionDataSource: LocalDisruptionDataSource,
    remoteDisruptionRepository: RemoteDisruptionDataSource
): DisruptionRepository = DisruptionRepositoryImpl(
    localDisruptionDataSource,
    remoteDisruptionRepository
)

private fun provideRepositoryV3(
    instantCoreServiceV3: InstantCoreServiceV3,
    networkManager: AppNetworkManager
): LastUpdateRemoteDataSource = LastUpdateRemoteDataSource(instantCoreServiceV3, networkManager)

/**
 * Parameter order must match LastUpdateRepository's constructor: remote, local, dispatchers, id
 * provider.
 */
private fun provideCombinedRepository(
    lastUpdateRemoteDataSource: LastUpdateRemoteDataSource,
    lastUpdateLocalDatasource: LastUpdateLocalDataSource,
    coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
    idProvider: IdProvider
): LastUpdateRepository = LastUpdateRepository(
    lastUpdateRemoteDataSource,
    lastUpdateLocalDatasource,
    coroutinesDispatcherProvider,
    idProvider
)

/**
 * Registered as LinesRepository; DefaultLineRepository itself does not resolve.
 */
private fun provideLocalRepository(lineRemoteDataSource: LineRemoteDataSource): LinesRepository = DefaultLineRepository(lineRemoteDataSource)

private fun provideSyncRepository(
    instantCoreServiceV3: InstantCoreServiceV3,
    networkManager: AppNetworkManager
): LineRemoteDataSource = LineRemoteDataSource(instantCoreServiceV3, networkManager)

/**
 * The only source here that takes both the V3 and V4 services.
 */
private fun provideBundleRepository(
    instantCoreServiceV3: InstantCoreServiceV3,
    instantCoreServiceV4: InstantCoreServiceV4,
    networkManager: AppNetworkManager
): PellaBexRemoteDataSource =
    PellaBexRemoteDataSource(instantCoreServiceV3, instantCoreServiceV4, networkManager)

/**
 * Wraps the remote PellaBex source; this is the only consumer of provideBundleRepository.
 */
private fun provideBundleService(bundlesRepository: PellaBexRemoteDataSource): PellaBexGateway =
    DefaultPellaBexRepository(bundlesRepository)
