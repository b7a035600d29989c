/*
 * Registers Koin definitions: coreModule holds singleton use cases, repositories and remote
 * sources, plus factories for widget, favorite, journey, geocoding and search components, and
 * syncModule adds singletons built around RecentJourneyRepository. Each definition calls a
 * top-level builder that pulls its collaborators from the resolving Scope. Nothing is built until
 * first requested, so declaration order inside a module does not matter. Builders feed one
 * another: InstantCoreService flows through RemoteDataSource and CachingRepository into
 * MapCacheHolder, and one GetDisruptionsUseCase instance is shared by the catalog and sync
 * factories. An Android context must be registered with Koin, since several builders call
 * androidContext.
 */
package app.di11

import android.content.SharedPreferences
import android.location.Geocoder
import androidx.work.WorkManager
import app.alerts3.AlertDialogs
import app.core.result.CoroutinesDispatcherProvider
import app.favorites.FavoriteNavigator
import app.favorites.repository.FavoriteRepository
import app.calranex.GetFavoriteDestinationUseCase
import app.calranex.GetCalraNexUseCase
import app.calranex.GetVelvoVikUseCase
import app.calranex.NetworkMapsWidgetProvider
import app.calranex.OngoingTripsWidgetProvider
import app.calranex.RecentRoadmapUseCase
import app.calranex.WidgetItemFactory
import app.guiding.GuidingManager
import app.home.cards.CardConfigMapper
import app.journey.data.RecentJourneyRepository
import app.journey2.JourneyDisruptionChecker
import app.journey3.AddressLookup
import app.poi.PoiItemRemover
import app.poi.PoiSource
import app.recent.RecentJourneyRemover
import app.recent.RecentJourneySource
import app.remote2.CachingRepository
import app.remote2.RemoteDataSource
import app.resources6.AppResources
import app.searchplace.PlaceDataSource
import app.searchplace.PlaceRemoteDataSource
import app.services.ServiceContainer
import app.usecases.DefaultReverseGeocodeUseCase
import app.usecases.DisruptionRepositoryHolder
import app.usecases.GetDisruptionsUseCase
import app.usecases.GetVelvoVikFlowUseCase
import app.usecases.MapCacheHolder
import app.usecases.ProximityUseCase
import app.usecases.SearchPoiUseCase
import analytics.FeedbackTracker
import com.google.gson.Gson
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.data.remote.InstantCoreService
import disruptions.data.DisruptionRepository
import binding.BindingTarget
import destinations.FavoriteDestinationSource
import velvovik.FavoritePellaBexUseCase
import bralalor.DeleteBralaLorUseCase
import bralalor.BralaLorDependencies
import disruptionremote.DisruptionRemoteRepository
import disruptionremote.DisruptionRemoteSource
import journeytarget.JourneyTargetUseCase
import resourceids.ResourceIds
import favoritename.FavoriteNameUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * A single is created once per container on its first lookup and then reused. A factory builds a
 * new instance on every lookup, so each consumer of a widget provider or journey use case gets its
 * own object.
 */
val coreModule: Module = module {
    // Here it is the ParametersHolder given by the caller of get, passed unchanged to each
    // builder.
    single { createStationRepository(this, it) }
    single { createTripRepository(this, it) }
    single { createLocalStore(this, it) }
    single { createDataStoreHelper(this, it) }
    single { createTicketRepository(this, it) }
    single { createAuthRepository(this, it) }
    single { createAuthApi(this, it) }
    single { createCoverageStore(this, it) }
    single { createCachingRepository(this, it) }
    single { createNotificationApi(this, it) }
    // binds adds BindingTarget as an extra lookup type beside the declared
    // FavoriteDestinationSource return type.
    factory { createSearchHistoryStore(this, it) } binds arrayOf(BindingTarget::class)
    // Resolving either CardConfigMapper or WidgetItemFactory runs this factory, so each lookup
    // yields a fresh WidgetItemFactory instead of a shared one.
    factory { createPreferenceSource(this, it) } binds arrayOf(CardConfigMapper::class, WidgetItemFactory::class)
    factory { createNetworkBoundRepository(this, it) } bind BindingTarget::class
    factory { createRemoteDataSource(this, it) } bind BindingTarget::class
    factory { createCatalogUseCase(this, it) } bind BindingTarget::class
    factory { createSyncUseCase(this, it) } bind BindingTarget::class
    factory { createOfflineUseCase(this, it) } bind BindingTarget::class
    factory { createGeocodingSource(this, it) } bind AddressLookup::class
    factory { createAddressRepository(this, it) }
}

/**
 * These singletons serve coreModule factories: DeleteBralaLorUseCase for the roadmap use
 * case and RecentJourneyRemover for the recent roadmap use case. Load this module alongside
 * coreModule or those lookups fail.
 */
val syncModule: Module = module {
    single { createSerializer(this, it) }
    single { createCacheSource(this, it) }
    single { createParserHelper(this, it) }
    single { createFileSource(this, it) }
}

/**
 * Registered as a single, so createCatalogUseCase and createSyncUseCase receive this same
 * GetDisruptionsUseCase instance.
 */
fun createStationRepository(scope: Scope, params: ParametersHolder): GetDisruptionsUseCase {
    // A null qualifier and null parameters select the unnamed default definition. If none is
    // registered, get throws when this singleton is first requested.
    val repository = scope.get<DisruptionRepository>(null, null)
    return GetDisruptionsUseCase(repository)
}

/**
 * Wraps the ServiceContainer singleton built by createCoverageStore.
 */
fun createTripRepository(scope: Scope, params: ParametersHolder): ProximityUseCase {
    val store = scope.get<ServiceContainer>(null, null)
    return ProximityUseCase(store)
}

fun createSearchHistoryStore(scope: Scope, params: ParametersHolder): FavoriteDestinationSource {
    val repository: FavoriteRepository = scope.get<FavoriteRepository>(null, null)
    val history: PoiSource = scope.get<PoiSource>(null, null)
    val tracker: FeedbackTracker = scope.get<FeedbackTracker>(null, null)
    val remover: PoiItemRemover = scope.get<PoiItemRemover>(null, null)
    val nameUseCase: FavoriteNameUseCase = scope.get<FavoriteNameUseCase>(null, null)
    // This is read from resources on every call because the definition is a factory. The string
    // array becomes a read-only List, which is empty when the array has no items.
    val favoriteModes = scope.androidContext()
        .resources.getStringArray(ResourceIds.FAVORITE_MODES).toList()
    val preferences: SharedPreferences = scope.get<SharedPreferences>(null, null)
    val dialogs: AlertDialogs = scope.get<AlertDialogs>(null, null)
    // Arguments are positional and do not follow the lookup order: remover is passed before
    // tracker, and favoriteModes comes after nameUseCase.
    return GetFavoriteDestinationUseCase(repository, history, remover, tracker, nameUseCase, favoriteModes, preferences, dialogs)
}

/**
 * Expression body with no lookups: it returns a new WidgetItemFactory typed as CardConfigMapper.
 */
fun createPreferenceSource(scope: Scope, params: ParametersHolder): CardConfigMapper =
    WidgetItemFactory()

fun createNetworkBoundRepository(scope: Scope, params: ParametersHolder): NetworkMapsWidgetProvider {
    val manager = scope.get<AppNetworkManager>(null, null)
    val tracker: FeedbackTracker = scope.get<FeedbackTracker>(null, null)
    // Resolved through the createPreferenceSource factory, so this provider owns its own
    // WidgetItemFactory, separate from the one given to OngoingTripsWidgetProvider.
    val mapper: CardConfigMapper = scope.get<CardConfigMapper>(null, null)
    return NetworkMapsWidgetProvider(manager, tracker, mapper)
}

fun createRemoteDataSource(scope: Scope, params: ParametersHolder): OngoingTripsWidgetProvider {
    val rate = scope.get<GuidingManager>(null, null)
    val warnings = scope.get<FeedbackTracker>(null, null)
    val alerts = scope.get<CardConfigMapper>(null, null)
    return OngoingTripsWidgetProvider(rate, warnings, alerts)
}

/**
 * bookmarks and stations are the coreModule singletons from createLocalStore and
 * createStationRepository, so they are shared rather than rebuilt per call.
 */
fun createCatalogUseCase(scope: Scope, params: ParametersHolder): GetVelvoVikUseCase {
    val bookmarks = scope.get<GetVelvoVikFlowUseCase>(null, null)
    val stations = scope.get<GetDisruptionsUseCase>(null, null)
    val preview = scope.get<FavoritePellaBexUseCase>(null, null)
    val coordinator = scope.get<FavoriteNavigator>(null, null)
    val dispatchers = scope.get<CoroutinesDispatcherProvider>(null, null)
    // Constructor order differs from lookup order: preview and coordinator come first, then
    // stations, bookmarks and dispatchers.
    return GetVelvoVikUseCase(preview, coordinator, stations, bookmarks, dispatchers)
}

fun createSyncUseCase(scope: Scope, params: ParametersHolder): GetCalraNexUseCase {
    val warnings: FeedbackTracker = scope.get<FeedbackTracker>(null, null)
    val context = scope.androidContext()
    val gson: Gson = scope.get<Gson>(null, null)
    val repository: RecentJourneyRepository = scope.get<RecentJourneyRepository>(null, null)
    val removeUseCase: DeleteBralaLorUseCase = scope.get<DeleteBralaLorUseCase>(null, null)
    // getOrNull returns null instead of throwing when JourneyTargetUseCase has no definition, so
    // this factory still resolves without one and passes null through.
    val journeyUseCase: JourneyTargetUseCase? = scope.getOrNull<JourneyTargetUseCase>(null, null)
    val workManager: WorkManager = scope.get<WorkManager>(null, null)
    val network: AppNetworkManager = scope.get<AppNetworkManager>(null, null)
    val dispatchers: CoroutinesDispatcherProvider = scope.get<CoroutinesDispatcherProvider>(null, null)
    val disruptions: GetDisruptionsUseCase = scope.get<GetDisruptionsUseCase>(null, null)
    val journeyDisruptions: JourneyDisruptionChecker = scope.get<JourneyDisruptionChecker>(null, null)
    // Eleven positional arguments; context and warnings sit between gson and workManager, not in
    // the order they were looked up.
    return GetCalraNexUseCase(
        repository,
        removeUseCase,
        journeyUseCase,
        gson,
        context,
        warnings,
        workManager,
        network,
        dispatchers,
        disruptions,
        journeyDisruptions,
    )
}

/**
 * Takes the same inputs as createSyncUseCase except WorkManager, the dispatcher provider and both
 * disruption checkers, and it uses RecentJourneyRemover in place of DeleteBralaLorUseCase.
 */
fun createOfflineUseCase(scope: Scope, params: ParametersHolder): RecentRoadmapUseCase {
    val warnings: FeedbackTracker = scope.get<FeedbackTracker>(null, null)
    val context = scope.androidContext()
    val gson: Gson = scope.get<Gson>(null, null)
    val repository: RecentJourneyRepository = scope.get<RecentJourneyRepository>(null, null)
    val journeyUseCase: JourneyTargetUseCase? = scope.getOrNull<JourneyTargetUseCase>(null, null)
    val removeUseCase: RecentJourneyRemover = scope.get<RecentJourneyRemover>(null, null)
    val network: AppNetworkManager = scope.get<AppNetworkManager>(null, null)
    return RecentRoadmapUseCase(repository, removeUseCase, journeyUseCase, gson, context, warnings, network)
}

fun createGeocodingSource(scope: Scope, params: ParametersHolder): DefaultReverseGeocodeUseCase {
    // A new platform Geocoder is created on every resolution, bound to the Context registered with
    // Koin.
    val geocoder = Geocoder(scope.androidContext())
    // The resource system picks the value that matches the current device configuration, and it is
    // read again on each resolution.
    val isTablet = scope.androidContext().resources.getBoolean(AppResources.IS_TABLET)
    val dataSource = scope.get<PlaceRemoteDataSource>(null, null)
    return DefaultReverseGeocodeUseCase(isTablet, dataSource, geocoder)
}

fun createAddressRepository(scope: Scope, params: ParametersHolder): SearchPoiUseCase {
    val placeDataSource: PlaceDataSource = scope.get<PlaceDataSource>(null, null)
    return SearchPoiUseCase(placeDataSource)
}

/**
 * Registered as a single and consumed as the bookmarks argument of createCatalogUseCase.
 */
fun createLocalStore(scope: Scope, params: ParametersHolder): GetVelvoVikFlowUseCase {
    val repository: FavoriteRepository = scope.get<FavoriteRepository>(null, null)
    return GetVelvoVikFlowUseCase(repository)
}

/**
 * Wraps the default DisruptionRepository definition, the same one createStationRepository wraps.
 */
fun createDataStoreHelper(scope: Scope, params: ParametersHolder): DisruptionRepositoryHolder {
    val repository: DisruptionRepository = scope.get<DisruptionRepository>(null, null)
    return DisruptionRepositoryHolder(repository)
}

/**
 * Last link of the chain from InstantCoreService to RemoteDataSource to CachingRepository to
 * MapCacheHolder. All of these are singletons, so one CachingRepository backs every MapCacheHolder
 * lookup.
 */
fun createTicketRepository(scope: Scope, params: ParametersHolder): MapCacheHolder {
    val repository = scope.get<CachingRepository>(null, null)
    return MapCacheHolder(repository)
}

/**
 * DisruptionRemoteSource is the singleton from createAuthApi, so this repository shares that one
 * source with any other consumer.
 */
fun createAuthRepository(scope: Scope, params: ParametersHolder): DisruptionRemoteRepository {
    val service: DisruptionRemoteSource = scope.get<DisruptionRemoteSource>(null, null)
    return DisruptionRemoteRepository(service)
}

fun createAuthApi(scope: Scope, params: ParametersHolder): DisruptionRemoteSource {
    val service: InstantCoreService = scope.get<InstantCoreService>(null, null)
    return DisruptionRemoteSource(service)
}

/**
 * The constructor takes network before api, the reverse of the lookup order.
 */
fun createCoverageStore(scope: Scope, params: ParametersHolder): ServiceContainer {
    val context = scope.androidContext()
    val api: InstantCoreService = scope.get<InstantCoreService>(null, null)
    val network: AppNetworkManager = scope.get<AppNetworkManager>(null, null)
    return ServiceContainer(context, network, api)
}

fun createCachingRepository(scope: Scope, params: ParametersHolder): CachingRepository {
    val api: RemoteDataSource = scope.get<RemoteDataSource>(null, null)
    return CachingRepository(api)
}

/**
 * Uses the same InstantCoreService and AppNetworkManager definitions as createCoverageStore.
 */
fun createNotificationApi(scope: Scope, params: ParametersHolder): RemoteDataSource {
    val api = scope.get<InstantCoreService>(null, null)
    val networkManager = scope.get<AppNetworkManager>(null, null)
    return RemoteDataSource(api, networkManager)
}

/**
 * Like every syncModule builder, this takes the default RecentJourneyRepository, so all four
 * singletons share one repository instance.
 */
fun createSerializer(scope: Scope, params: ParametersHolder): BralaLorDependencies {
    val repository: RecentJourneyRepository = scope.get<RecentJourneyRepository>(null, null)
    val gson: Gson = scope.get<Gson>(null, null)
    return BralaLorDependencies(repository, gson)
}

/**
 * Needs only the repository and no Gson, unlike the serializer and parser builders.
 */
fun createCacheSource(scope: Scope, params: ParametersHolder): DeleteBralaLorUseCase {
    val repository: RecentJourneyRepository = scope.get<RecentJourneyRepository>(null, null)
    return DeleteBralaLorUseCase(repository)
}

fun createParserHelper(scope: Scope, params: ParametersHolder): RecentJourneySource {
    val repository: RecentJourneyRepository = scope.get<RecentJourneyRepository>(null, null)
    val gson: Gson = scope.get<Gson>(null, null)
    return RecentJourneySource(repository, gson)
}

/**
 * Built once and reused, so every createOfflineUseCase call receives this same remover.
 */
fun createFileSource(scope: Scope, params: ParametersHolder): RecentJourneyRemover {
    val repository = scope.get<RecentJourneyRepository>(null, null)
    return RecentJourneyRemover(repository)
}
