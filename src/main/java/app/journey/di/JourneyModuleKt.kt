/*
 * Registers the journey feature's Koin definitions. declareJourneyModule builds the data layer as
 * singletons: one Room database feeds two DAOs, each wrapped by a local data source, and a
 * Retrofit JourneyService feeds the remote data source. DefaultJourneyRepository then joins all of
 * these and is also exposed as RecentJourneyRepository. declareRouteSettingsModule registers the
 * route screens' use cases and view models, and most of them resolve RecentJourneyRepository, so
 * both functions must be applied to the same Koin application. Koin resolves dependencies only
 * when a definition is first requested, so the order of registration does not matter.
 */
package app.journey.di

import app.route.domain.GetActivePreferenceCountUseCase
import app.route.domain.GetDisplayedRouteTabUseCase
import app.route.domain.GetJourneyUseCase
import app.route.domain.JourneyDetailsUseCase
import app.route.domain.JourneyFastestTimeUseCase
import app.route.domain.JourneyRequestUseCase
import app.routev2.ui.RouteV2ViewModel
import app.featureflag.FeatureFlagService
import app.tracing.api.TraceRegistry
import com.app.idfm.route.IdfmGetRouteDateTimePickerUseCase
import com.calberio.feature.interop.route.GetRouteDateTimePickerUseCase
import handlers.ActionHandler
import org.koin.android.ext.koin.androidContext
import pellabex.PellaBexGateway
import androidx.room.Room
import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.work.WorkManager
import analytics.FeedbackTracker
import app.core.result.CoroutinesDispatcherProvider
import app.departures.DepartureRepository
import app.layouts.LayoutsDataSource
import app.line.remote.LinesRepository
import app.repository.contract.SaveAction
import app.route.avoid.AvoidLinesViewModel
import app.route.avoid.AvoidStopsViewModel
import app.route.domain.FetchJourneyOptionsUseCase
import app.route.domain.GetAvoidedLinesUseCase
import app.route.domain.GetAvoidedStopsUseCase
import app.route.domain.GetJourneySettingsUseCase
import deeplink.DeepLinkRouter
import operatorsettings.JourneySettingsRoute
import operatorsettings.JourneySettingsViewModel
import operatorsettings.OperatorModeSettingsViewModel
import app.listitems.ModeOption
import android.content.res.Resources
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import velvaNix.VelvaNix
import app.journey.data.DefaultJourneyRepository
import app.journey.data.BralaLorDataSource
import app.journey.data.JourneyRemoteDataSource
import app.journey.data.RecentJourneyDataSource
import app.journey.data.RecentJourneyRepository
import com.calberio.feature.interop.route.flextime.FlextimeRepository
import com.google.gson.Gson
import com.calberio.model.core.data.network.AppNetworkManager
import app.location.FusedLocationClient
import com.calberio.repository.journey.api.JourneyService
import com.calberio.repository.journey.data.dao.JourneyDatabase
import network.json.BaseUrls
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import journey.storage.BralaLorDao
import journey.storage.RecentJourneyDao
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.binds
import org.koin.dsl.module
import app.roadmap.shape.RoadMapV2ViewModel
import app.roadmap.shape.DefaultRoadMapV2FavoriteDelegate
import app.roadmap.shape.RoadMapFavoriteDelegate
import app.calvadex.ToggleBralaLorUseCase
import bralalor.DeleteBralaLorUseCase
import bralalor.GetJourneyLocalUseCase
import bralalor.SaveBralaLorUseCase
import app.units.LocalizedDurationFormatter
import java.util.Locale
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Wraps declareJourneyModule in a loadable Module; the function itself can also be applied to
 * another module's DSL receiver.
 */
val journeyModule: Module = module { declareJourneyModule(this) }

/**
 * Every definition here is a single, so Koin builds it once on first request and hands the same
 * instance to every later caller; the ParametersHolder is forwarded but none of the creators read
 * it.
 */
fun declareJourneyModule(module: Module) {
    module.single { params -> createJourneyDatabase(this, params) }
    module.single { params -> provideJourneyDao(this, params) }
    module.single { params -> provideJourneyLocalDao(this, params) }
    module.single { params -> createJourneyRemoteDataSource(this, params) }
    // binds adds secondary types to this one instance, so a request for RecentJourneyRepository
    // returns the same singleton that holds the data sources and optional flextime repository.
    module.single { params -> createJourneyRepository(this, params) } binds
        arrayOf(RecentJourneyRepository::class, DefaultJourneyRepository::class)
    module.single { params -> createJourneyService(this, params) }
    module.single { params -> createJourneyLocalDataSource(this, params) }
    module.single { params -> createJourneyMapper(this, params) }
}

/**
 * The route screen's view model with its use cases, its trip settings (opened by the journeySettings
 * deep link), the settings of a mode's operators and its sheets of lines and stops to avoid, built as app/di16 builds them (di16 stays
 * out: its own missing classes); the route feature's module (com.calberio.route.koin.RouteModule) loads them.
 */
fun declareRouteSettingsModule(module: Module) {
    // A factory, so GetJourneySettingsUseCase and GetActivePreferenceCountUseCase each receive a
    // fresh instance on every resolution.
    module.factory { FetchJourneyOptionsUseCase(get<AppNetworkManager>(), get<LayoutsDataSource>()) }
    module.factory {
        GetJourneySettingsUseCase(
            get<FetchJourneyOptionsUseCase>(), get<FeedbackTracker>(), get<LayoutsDataSource>(), get<VelvaNix>(),
            get<SharedPreferences>(),
        )
    }
    // getOrNull makes SaveAction optional: when no definition exists the view model receives null
    // instead of resolution failing.
    module.viewModel {
        JourneySettingsViewModel(
            get<FeedbackTracker>(), get<CoroutinesDispatcherProvider>(), get<SharedPreferences>(), get<WorkManager>(),
            getOrNull<SaveAction>(), get<VelvaNix>(), get<GetJourneySettingsUseCase>(),
        )
    }
    // bind makes this same singleton resolvable through the DeepLinkRouter type as well as its
    // own.
    module.single { JourneySettingsRoute() } bind DeepLinkRouter::class
    // The settings of a mode with operators; the mode option is the first definition parameter.
    module.viewModel { (option: ModeOption) ->
        OperatorModeSettingsViewModel(
            option = option, sharedPreferences = get<SharedPreferences>(), velvaNix = get<VelvaNix>(),
            resources = get<Resources>(), appFeedbackTracker = get<FeedbackTracker>(),
        )
    }
    // Lines and stops to avoid are both read through the shared RecentJourneyRepository singleton,
    // combined with the lines and departures repositories respectively.
    module.single { GetAvoidedLinesUseCase(get<RecentJourneyRepository>(), get<LinesRepository>()) }
    module.single { GetAvoidedStopsUseCase(get<RecentJourneyRepository>(), get<DepartureRepository>()) }
    // The SavedStateHandle comes from the definition parameters, so the caller must pass one when
    // requesting the view model; Koin fails the resolution if it is absent.
    module.viewModel { params ->
        AvoidLinesViewModel(params.get<SavedStateHandle>(), get<GetAvoidedLinesUseCase>(), get<CoroutinesDispatcherProvider>())
    }
    module.viewModel { params ->
        AvoidStopsViewModel(params.get<SavedStateHandle>(), get<GetAvoidedStopsUseCase>(), get<CoroutinesDispatcherProvider>())
    }
    // These four use cases each wrap the same repository singleton, so state held by the
    // repository is seen by all of them.
    module.single { JourneyRequestUseCase(get<RecentJourneyRepository>()) }
    module.single { GetJourneyUseCase(get<RecentJourneyRepository>()) }
    module.single { JourneyFastestTimeUseCase(get<RecentJourneyRepository>()) }
    module.single { JourneyDetailsUseCase(get<RecentJourneyRepository>()) }
    module.single { GetDisplayedRouteTabUseCase(get<VelvaNix>(), get<AppNetworkManager>()) }
    // A factory like FetchJourneyOptionsUseCase, so each request gets a new use case along with a
    // new options fetcher.
    module.factory {
        GetActivePreferenceCountUseCase(
            get<VelvaNix>(), get<FetchJourneyOptionsUseCase>(), get<SharedPreferences>(), get<AppNetworkManager>(),
        )
    }
    // The route search's date and time picker (the calendar dialog).
    module.single<GetRouteDateTimePickerUseCase> { IdfmGetRouteDateTimePickerUseCase() }
    // The journey's road map, opened from a result card; its SavedStateHandle holds RoadMapLauncher's arguments.
    // Its favourite use cases as navigation/NavigationModule binds them (that module stays out until it compiles).
    module.single { SaveBralaLorUseCase(get<RecentJourneyRepository>(), get<Gson>()) }
    module.single { DeleteBralaLorUseCase(get<RecentJourneyRepository>()) }
    module.single { GetJourneyLocalUseCase(get<RecentJourneyRepository>(), get<Gson>()) }
    // Built per request from the two singleton save and delete use cases; it is the toggle that
    // the road map favourite delegate receives.
    module.factory { ToggleBralaLorUseCase(get<SaveBralaLorUseCase>(), get<DeleteBralaLorUseCase>(), get<FeedbackTracker>()) }
    // Registered only under the RoadMapFavoriteDelegate type, so requesting
    // DefaultRoadMapV2FavoriteDelegate directly does not resolve.
    module.single<RoadMapFavoriteDelegate> {
        DefaultRoadMapV2FavoriteDelegate(get<ToggleBralaLorUseCase>(), get<GetJourneyLocalUseCase>(), get<WorkManager>())
    }
    // The duration formatter is built here with the app resources and Locale.getDefault() read at
    // creation time, so a locale change reaches only view models created afterwards.
    module.viewModel {
        RoadMapV2ViewModel(
            get<SavedStateHandle>(), get<RecentJourneyRepository>(), get<AppNetworkManager>(), get<FeedbackTracker>(),
            LocalizedDurationFormatter(androidContext().resources, Locale.getDefault()), get<RoadMapFavoriteDelegate>(),
            get<FusedLocationClient>(), get<GetJourneyLocalUseCase>(),
        )
    }
    // The journey results screen; its SavedStateHandle holds the search request the screen opens with.
    module.viewModel { params ->
        RouteV2ViewModel(
            params.get<SavedStateHandle>(), get<FeedbackTracker>(), getOrNull<GetRouteDateTimePickerUseCase>(),
            get<AppNetworkManager>(), get<VelvaNix>(), get<CoroutinesDispatcherProvider>(), getOrNull<TraceRegistry>(),
            get<JourneyRequestUseCase>(), get<SharedPreferences>(), androidContext().resources, get<PellaBexGateway>(),
            get<CoroutinesDispatcherProvider>(), get<JourneyFastestTimeUseCase>(), get<GetJourneyUseCase>(),
            get<GetDisplayedRouteTabUseCase>(), null, get<JourneyDetailsUseCase>(), get<FeatureFlagService>(),
            getOrNull<ActionHandler>(), get<GetActivePreferenceCountUseCase>(),
        )
    }
}

/**
 * Room reads the database file named JourneyDB; the migrations array is spread into addMigrations,
 * and when no migration path covers the installed schema version, fallbackToDestructiveMigration
 * makes Room drop and recreate the tables, losing their rows.
 */
fun createJourneyDatabase(scope: Scope, parametersHolder: ParametersHolder): JourneyDatabase {
    val journeyDatabase =
        Room.databaseBuilder(
            scope.androidContext(),
            JourneyDatabase::class.java,
            "JourneyDB"
        ).addMigrations(*JourneyDatabase.migrations()).fallbackToDestructiveMigration().build()
    // Being a single, this is the only database instance in the process; both DAO definitions pull
    // from it.
    return journeyDatabase;
}

/**
 * Both DAOs come from the one singleton database, one for each local data source.
 */
fun provideJourneyDao(scope: Scope, parametersHolder: ParametersHolder): BralaLorDao {
    return (scope.get<JourneyDatabase>()).favoriteDao();
}

fun provideJourneyLocalDao(scope: Scope, parametersHolder: ParametersHolder): RecentJourneyDao {
    return (scope.get<JourneyDatabase>()).recentDao();
}

/**
 * Joins the Retrofit service with the network manager; the repository receives this as its remote
 * source.
 */
fun createJourneyRemoteDataSource(scope: Scope, parametersHolder: ParametersHolder): JourneyRemoteDataSource {
    val jDt: JourneyService = scope.get<JourneyService>();
    val mAm: AppNetworkManager = scope.get<AppNetworkManager>();
    return JourneyRemoteDataSource(
        jDt, mAm
    );
}

/**
 * Resolving this triggers construction of the whole chain on first use: database, DAOs, local data
 * sources, Retrofit service and remote data source.
 */
fun createJourneyRepository(scope: Scope, parametersHolder: ParametersHolder): DefaultJourneyRepository {
    val mANM: AppNetworkManager = scope.get<AppNetworkManager>();
    val mJDS: BralaLorDataSource = scope.get<BralaLorDataSource>();
    val mRJDS: RecentJourneyDataSource = scope.get<RecentJourneyDataSource>();
    val remoteDataSource: JourneyRemoteDataSource = scope.get<JourneyRemoteDataSource>();
    val gson = scope.get<Gson>();
    // Optional dependency: if no FlextimeRepository is registered, the repository gets null instead of
    // resolution failing.
    val flextimeRepository = scope.getOrNull<FlextimeRepository>();
    // Argument order follows the constructor: remote source, network manager, the BralaLor source,
    // the recent-journey source, Gson, then the nullable flextime repository.
    return DefaultJourneyRepository(
        remoteDataSource, mANM, mJDS, mRJDS, gson, flextimeRepository
    );
}

/**
 * Built once as a single, so Retrofit creates the service proxy a single time and every call
 * shares the OkHttpClient from Koin.
 */
fun createJourneyService(scope: Scope, parametersHolder: ParametersHolder): JourneyService {

    val okh: OkHttpClient = scope.get<OkHttpClient>();
    // The base URL is resolved by its wrapper type BaseUrls.V3BaseUrl, so only a definition of
    // that exact type satisfies this lookup.
    val baseUrls = scope.get<BaseUrls.V3BaseUrl>();
    val url = baseUrls.url;

    // Retrofit asks converter factories in the order added, so ResponseBodyConverterFactory gets
    // the first chance at each type and Gson handles what it declines; this Gson comes from
    // GsonFactory, not from the Gson definition in Koin.
    return Retrofit.Builder().baseUrl(url)
        .addConverterFactory(ResponseBodyConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
        .client(okh)
        .build()
        .create(JourneyService::class.java)
}


/**
 * Wraps the BralaLorDao obtained from the database singleton; the repository gets it as
 * BralaLorDataSource.
 */
fun createJourneyLocalDataSource(
    scope: Scope, parametersHolder: ParametersHolder
): BralaLorDataSource {
    val scoped = scope.get<BralaLorDao>()
    return BralaLorDataSource(scoped);
}

/**
 * Returns a RecentJourneyDataSource over the recent-journey DAO; registered as the single at the
 * end of declareJourneyModule.
 */
fun createJourneyMapper(scope: Scope, parametersHolder: ParametersHolder): RecentJourneyDataSource {
    val scoped = scope.get<RecentJourneyDao>();
    return RecentJourneyDataSource(scoped);
}
