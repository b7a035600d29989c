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
import app.nextdeparture.map.SearchPlacesUseCase
import app.nextdeparture.map.SearchStopAreasUseCase
import app.nextdeparture.map.SearchStopAreasUseCase2
import app.proximity.GetNextDepartureMapPointsUseCase
import app.schedules.stoparea.PellaBexV3ViewModel
import app.schedules.stoparea.StopAreaPellaBexViewModel
import app.schedules.stoparea.StopAreaSearchViewModel
import app.schedules.stoparea.ToStopAreaSelectionViewModel
import velvovik.PellaBexNavigator
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

val module: Module = module {
    // The SavedStateHandle of each view model is passed in as a definition parameter.
    viewModel {
        // it.get() reads the SavedStateHandle from the parameters by type. Requesting this view
        // model without that parameter makes creation throw.
        StopAreaSearchViewModel(
            observeNearbyAndRecentsUseCase = get(),
            searchStopAreasUseCase = get(),
            saveRecentStopAreaUseCase = get(),
            saveRecentLineUseCase = get(),
            dispatcherProvider = get(),
            savedStateHandle = it.get(),
            feedbackTracker = get(),
            recentStopAreaUpdater = get(),
        )
    }

    viewModel {
        // androidContext() throws unless an Android context was registered when Koin was started.
        PellaBexV3ViewModel(
            context = androidContext(),
            schedulesViewModel = get(),
            scheduleDetailsController = get(),
            savedStateHandle = it.get(),
            feedbackTracker = get(),
            linesRepository = get(),
            departureRepository = get(),
            getPellaBexUseCase = get(),
            mapController = get(),
            dispatcherProvider = get(),
            networkManager = get(),
            linkOpener = get(),
        )
    }

    viewModel {
        StopAreaPellaBexViewModel(
            savedStateHandle = it.get(),
            departureRepository = get(),
            dispatcherProvider = get(),
            getPellaBexByModeUseCase = get(),
            pellaBexNavigator = get(),
            mapController = get(),
            feedbackTracker = get(),
            networkManager = get(),
            linkOpener = get(),
        )
    }

    viewModel {
        ToStopAreaSelectionViewModel(
            dispatchersProvider = get(),
            observeStopAreasUseCase = get(),
            savedStateHandle = it.get(),
        )
    }

    // Registered once and bound to SchedulesViewModel, so resolving either the concrete delegate
    // or the interface returns the same instance. Any favorite state it holds is therefore shared
    // by every view model that injects it, and it lives as long as the Koin container.
    single {
        DefaultNextDepartureFavoriteDelegate(
            favoriteRepository = get(),
            favoriteCandidateMapper = get<FavoriteCandidateMapper>(),
            tracker = get(),
            dispatcherProvider = get(),
            velvoVikFlowUseCase = get(),
        )
    }.bind<SchedulesViewModel>()

    // Both PellaBexV3ViewModel and StopAreaPellaBexViewModel receive this single
    // instance as their mapController, so map state set by one screen is visible to the other.
    single {
        NextDepartureMapDelegate(
            dispatcherProvider = get(),
            getPellaBexMapPointsUseCase = get(),
            fusedLocationClient = get(),
        )
    }.bind<PellaBexMapController>()

    // Like the favorite delegate, this single is shared through its ScheduleDetailsController
    // binding.
    single {
        DefaultNextDepartureTrafficInfoDelegate(
            favoriteRepository = get(),
            tracker = get(),
            dispatcherProvider = get(),
            alertingSource = get(),
            monitoringPolicy = get(),
        )
    }.bind<ScheduleDetailsController>()

    // Factories build a new use case on every resolution. They keep no state between injections.
    factory<SearchStopAreasUseCase2> { SearchStopAreasUseCase2(placeDataSource = get()) }

    factory<GetNearbyStopAreasUseCase> { GetNearbyStopAreasUseCase(locationRemoteDataSource = get()) }

    factory<SearchPlacesUseCase> { SearchPlacesUseCase(placesRepository = get()) }

    factory<ObserveNearbyAndRecentsUseCase> {
        ObserveNearbyAndRecentsUseCase(
            getNearbyStopAreasUseCase = get(),
            getStopAreaSearchHistoryUseCase = get(),
        )
    }

    factory<SearchStopAreasUseCase> {
        SearchStopAreasUseCase(
            searchStopAreasUseCase2 = get(),
            searchPlacesUseCase = get(),
        )
    }

    factory<GetPellaBexUseCase> { GetPellaBexUseCase(pellaBexRepository = get()) }

    factory<GetNextDepartureMapPointsUseCase> {
        GetNextDepartureMapPointsUseCase(
            proximityRepository = get(),
            networkManager = get(),
            mapPointBitmapDelegate = get(),
        )
    }

    factory<GetPellaBexByModeUseCase> { GetPellaBexByModeUseCase(departureRepository = get()) }

    factory<PellaBexNavigator> { PellaBexNavigator(stopNavigator = get(), feedbackTracker = get()) }

    // Registered only under Refreshable, so get<Refreshable>() yields a RecentStopAreasRefresher,
    // while get<RecentStopAreasRefresher>() does not resolve from this module.
    factory<Refreshable> { RecentStopAreasRefresher(recentStopAreasRepository = get()) }

    factory<SaveRecentStopAreaUseCase> { SaveRecentStopAreaUseCase(recentStopAreasRepository = get()) }

    factory<SaveRecentLineUseCase> { SaveRecentLineUseCase(recentStopAreasRepository = get()) }

    factory<RecentStopAreaUpdater> { RecentStopAreaUpdater(recentStopAreasRepository = get()) }

    factory<GetStopAreaSearchHistoryUseCase> { GetStopAreaSearchHistoryUseCase(recentStopAreasRepository = get()) }

    factory<FavoriteCandidateMapper> { FavoriteCandidateMapper(linesRepository = get()) }

    // One instance for the container's lifetime. getOrNull() lets the migration be built with a
    // null remoteLogService when no such definition is declared, instead of failing resolution.
    single<MigrateTramFavoriteUseCase> {
        MigrateTramFavoriteUseCase(
            getVelvoVikFlowUseCase = get(),
            linesRepository = get(),
            departureRepository = get(),
            favoriteRepository = get<FavoriteRepository>(),
            favoriteCandidateMapper = get<FavoriteCandidateMapper>(),
            remoteLogService = getOrNull(),
            preferences = get(),
        )
    }
}
