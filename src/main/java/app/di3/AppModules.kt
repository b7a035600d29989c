/*
 * Declares one Koin module that wires the stop-area search, next-departure map and favorites
 * screens. View models are created per owner and read their SavedStateHandle from definition
 * parameters. Three delegates and the tram-favorite migration are container-wide singletons, and
 * each use case is a factory rebuilt on every lookup. Resolution is lazy, so a missing dependency
 * surfaces as an exception only when the definition needing it is first requested, not when the
 * module is loaded.
 */
package app.di3

import app.favorites.FavoriteCandidateMapper
import app.favorites.MigrateTramFavoriteUseCase
import app.favorites.repository.FavoriteRepository
import app.linesearch.Refreshable
import app.nextdeparture.map.DefaultNextDepartureFavoriteDelegate
import app.nextdeparture.map.DefaultNextDepartureTrafficInfoDelegate
import app.nextdeparture.map.GetNearbyStopAreasUseCase
import app.nextdeparture.map.GetPellaBexByModeUseCase
import app.nextdeparture.map.GetPellaBexUseCase
import app.nextdeparture.map.GetStopAreaSearchHistoryUseCase
import app.nextdeparture.map.NextDepartureMapDelegate
import app.nextdeparture.map.PellaBexMapController
import app.nextdeparture.map.ObserveNearbyAndRecentsUseCase
import app.nextdeparture.map.RecentStopAreaUpdater
import app.nextdeparture.map.RecentStopAreasRefresher
import app.nextdeparture.map.SaveRecentLineUseCase
import app.nextdeparture.map.SaveRecentStopAreaUseCase
import app.nextdeparture.map.ScheduleDetailsController
import app.nextdeparture.map.SchedulesViewModel
import app.nextdeparture.map.SearchSchedulesUseCase
import app.nextdeparture.map.SearchStopAreasUseCase
import app.nextdeparture.map.SearchStopAreasUseCase2
import app.proximity.GetNextDepartureMapPointsUseCase
import app.schedules.stoparea.PellaBexV3ViewModel
import app.schedules.stoparea.StopAreaPellaBexViewModel
import app.schedules.stoparea.StopAreaSearchViewModel
import app.schedules.stoparea.ToStopAreaSelectionViewModel
import app.usecases.GetVelvoVikFlowUseCase
import velvovik.PellaBexNavigator
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Constructor arguments are matched by type through get(), so argument order inside each
 * definition carries no meaning.
 */
val module: Module = module {
    // The SavedStateHandle of each view model is passed in as a definition parameter.
    viewModel {
        // Every dependency except the handle comes from the container; the handle is the only
        // value read from the parameters supplied where the view model is requested.
        StopAreaSearchViewModel(
            observeNearbyAndRecentsUseCase = get(),
            searchSchedulesUseCase = get(),
            saveRecentStopArea = get(),
            saveRecentLine = get(),
            dispatcherProvider = get(),
            savedStateHandle = it.get(),
            sdkTagManager = get(),
            deleteRecentSchedulesItemUseCase = get(),
        )
    }

    viewModel {
        // androidContext() returns the context registered with the Koin application and throws if
        // none was registered, so this module needs that context set at startup.
        PellaBexV3ViewModel(
            context = androidContext(),
            nextDepartureFavoriteDelegate = get(),
            nextDepartureTrafficInfoDelegate = get(),
            handle = it.get(),
            sdkTagManager = get(),
            lineRepository = get(),
            placeRepository = get(),
            getPellaBexUseCase = get(),
            nextDepartureMapDelegate = get(),
            dispatcher = get(),
            appNetworkManager = get(),
            openBrowser = get(),
        )
    }

    viewModel {
        // The delegates passed here are singletons, so they outlive this view model and are shared
        // with the other screens that request them.
        StopAreaPellaBexViewModel(
            handle = it.get(),
            placeRepository = get(),
            dispatcher = get(),
            getPellaBex = get(),
            navigateToLinePellaBexUseCase = get(),
            nextDepartureMapDelegate = get(),
            sdkTagManager = get(),
            appNetworkManager = get(),
            openBrowser = get(),
        )
    }

    viewModel {
        ToStopAreaSelectionViewModel(
            dispatcher = get(),
            getStops = get(),
            handle = it.get(),
        )
    }

    single {
        // bind adds SchedulesViewModel as a second type for the same instance, so
        // get<DefaultNextDepartureFavoriteDelegate>() and get<SchedulesViewModel>() return one
        // object. The mapper comes from a factory but is captured once, because the single is
        // built only once.
        DefaultNextDepartureFavoriteDelegate(
            favoriteRepository = get(),
            buildFavoriteCandidatesUseCase = get<FavoriteCandidateMapper>(),
            sdkTagManager = get(),
            dispatcher = get(),
            getFavoritesSchedulesFlow = get(),
        )
    }.bind<SchedulesViewModel>()

    // Both PellaBexV3ViewModel and StopAreaPellaBexViewModel receive this single
    // instance as their mapController, so map state set by one screen is visible to the other.
    single {
        // Also resolvable as PellaBexMapController, backed by this same instance. Its map-points
        // use case is a factory, so this singleton keeps the one copy created at its first lookup.
        NextDepartureMapDelegate(
            dispatcher = get(),
            mapPointsUseCase = get(),
            locationClient = get(),
        )
    }.bind<PellaBexMapController>()

    single {
        // Resolvable both as itself and as ScheduleDetailsController; both lookups return one
        // instance built on first request.
        DefaultNextDepartureTrafficInfoDelegate(
            favoriteRepository = get(),
            sdkTagManager = get(),
            dispatcher = get(),
            alertingCompat = get(),
            alertingEnabled = get(),
        )
    }.bind<ScheduleDetailsController>()

    factory<SearchStopAreasUseCase2> { SearchStopAreasUseCase2(placeRepository = get()) }

    factory<GetNearbyStopAreasUseCase> { GetNearbyStopAreasUseCase(placeRepository = get()) }

    factory<SearchStopAreasUseCase> { SearchStopAreasUseCase(repository = get()) }

    // Built from two factory definitions below, so each resolution also creates fresh nearby and
    // history use cases.
    factory<ObserveNearbyAndRecentsUseCase> {
        ObserveNearbyAndRecentsUseCase(
            getNearbyStopAreasUseCase = get(),
            getStopAreaSearchHistoryUseCase = get(),
        )
    }

    factory<SearchSchedulesUseCase> {
        SearchSchedulesUseCase(
            searchStopAreasUseCase = get(),
            getLinesFromAllModesUseCase = get(),
        )
    }

    factory<GetPellaBexUseCase> { GetPellaBexUseCase(pellaBexRepository = get()) }


    factory<GetNextDepartureMapPointsUseCase> {
        GetNextDepartureMapPointsUseCase(
            proximityRepository = get(),
            appNetworkManager = get(),
            bitmapDelegate = get(),
        )
    }

    factory<GetPellaBexByModeUseCase> { GetPellaBexByModeUseCase(pellaBexRepository = get()) }

    factory<PellaBexNavigator> { PellaBexNavigator(pellaBexNavigationHelper = get(), tagManager = get()) }

    // Declared only as Refreshable: a lookup by the RecentStopAreasRefresher class itself finds no
    // definition.
    factory<Refreshable> { RecentStopAreasRefresher(recentStopAreasRepository = get()) }

    factory<SaveRecentStopAreaUseCase> { SaveRecentStopAreaUseCase(recentStopAreasRepository = get()) }

    factory<SaveRecentLineUseCase> { SaveRecentLineUseCase(recentStopAreasRepository = get()) }

    factory<RecentStopAreaUpdater> { RecentStopAreaUpdater(recentStopAreasRepository = get()) }

    factory<GetStopAreaSearchHistoryUseCase> { GetStopAreaSearchHistoryUseCase(recentStopAreasRepository = get()) }

    // Each definition that requests this type gets its own mapper, because it is a factory; the
    // delegate and the migration singletons each capture one at build time.
    factory<FavoriteCandidateMapper> { FavoriteCandidateMapper(lineRepository = get()) }

    factory<GetVelvoVikFlowUseCase> { GetVelvoVikFlowUseCase(favoriteRepository = get()) }

    // One instance for the container's lifetime. getOrNull() lets the migration be built with a
    // null logger when no such definition is declared, instead of failing resolution.
    single<MigrateTramFavoriteUseCase> {
        // The explicit type arguments on favoriteRepository and buildFavoriteCandidatesUseCase pin
        // those lookups to FavoriteRepository and FavoriteCandidateMapper instead of relying on
        // the parameter types.
        MigrateTramFavoriteUseCase(
            getFavoritesSchedulesFlow = get(),
            lineRepository = get(),
            placeRepository = get(),
            favoriteRepository = get<FavoriteRepository>(),
            buildFavoriteCandidatesUseCase = get<FavoriteCandidateMapper>(),
            logger = getOrNull(),
            preferences = get(),
        )
    }
}
