/*
 * Wires the search feature's use cases, a shared search delegate and three view models into Koin
 * modules. Every definition is a factory or viewModel, so each request builds a new object, and
 * `bind` adds an interface type under which the same definition can also be resolved. Each `get()`
 * picks its dependency by the constructor parameter's type, from these modules or from others
 * loaded with them. A missing definition surfaces only when its dependent is first requested.
 */
package app.modules

import app.poi.FavoriteLoader
import app.poi.PoiRefresher
import app.poi.PoiSource
import app.poi.PoiUpdater
import app.resources.StringIds
import app.search.domain.DefaultSearchDelegate
import app.search.domain.DeleteFavoritePlaceUseCase
import app.search.domain.DeletePlaceUseCase
import app.search.domain.GetAllFavoriteSearchItemsFlowUseCase
import app.search.domain.GetOrCreateSessionToken
import app.search.domain.GetRecentItemsAsFlowUseCase
import app.search.domain.GetRecentItemsLocalUseCase
import app.search.domain.GetSearchItemDetailsUseCase
import app.search.domain.PlaceMenu
import app.search.domain.PlaceMenuProvider
import app.poi.PoiItemRemover
import app.search.domain.RefreshPlacesUseCase
import app.search.domain.SavePlaceUseCase
import app.search.domain.SearchActions
import app.search.domain.SearchItemsUseCase
import app.search.domain.TrackSearchUseCase
import app.search.domain.UpdateLocalPlacesUseCase
import app.search.map.SearchItineraryViewModel
import app.search.map.SearchOnMapViewModel
import app.search.map.SearchPoiViewModel
import app.favorite.FavoriteProvider
import android.location.Geocoder
import app.journey3.AddressLookup
import app.resources6.AppResources
import app.usecases.DefaultReverseGeocodeUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Resolvable both as GetRecentItemsAsFlowUseCase and as PoiSource, each request getting a new
 * instance.
 */
val coreModule: Module = module {
    factory {
        GetRecentItemsAsFlowUseCase(get())
    } bind PoiSource::class
}

/**
 * Same pattern: the use case is also exposed as PoiRefresher.
 */
val refreshModule: Module = module {
    factory {
        RefreshPlacesUseCase(get())
    } bind PoiRefresher::class
}

/**
 * Exposes UpdateLocalPlacesUseCase under PoiUpdater as well; both constructor arguments are
 * resolved by their own types.
 */
val storageModule: Module = module {
    factory {
        UpdateLocalPlacesUseCase(get(), get())
    } bind PoiUpdater::class
}

val viewModelModule: Module = module {
    // Typed as PlaceMenu, so PlaceMenuProvider itself cannot be requested directly.
    factory<PlaceMenu> {
        PlaceMenuProvider(get())
    }
    factory {
        GetAllFavoriteSearchItemsFlowUseCase(get())
    }
    factory {
        DeletePlaceUseCase(get())
    } bind PoiItemRemover::class
    factory {
        SearchItemsUseCase(get())
    }
    factory {
        GetSearchItemDetailsUseCase(get(), get())
    }
    factory {
        TrackSearchUseCase(get(), get())
    }
    factory {
        SavePlaceUseCase(get())
    }
    factory {
        // The explicit type argument makes the first parameter resolve against the
        // FavoriteProvider definition rather than the parameter's declared type.
        DeleteFavoritePlaceUseCase(get<FavoriteProvider>(), get())
    }
    // Resolvable only as FavoriteLoader, not as GetRecentItemsLocalUseCase.
    factory<FavoriteLoader> {
        GetRecentItemsLocalUseCase(get())
    }
    factory {
        GetOrCreateSessionToken(get())
    }
    // The reverse geocoding of the delegate and of the search on map (the widgets' module, app/di11, binds it alike).
    factory<AddressLookup> {
        // The tablet flag is read from resources each time an instance is built, and a new
        // Geocoder is created per instance from the Koin Android context.
        DefaultReverseGeocodeUseCase(androidContext().resources.getBoolean(AppResources.IS_TABLET), get(), Geocoder(androidContext()))
    }
    factory {
        // Named arguments keep this wiring independent of the constructor's parameter order. The
        // `string` argument comes from the same resource as the itinerary view model's label. The
        // `bind` lets requests for SearchActions receive this delegate too.
        DefaultSearchDelegate(
            feedbackTracker = get(),
            getAllFavoriteSearchItemsFlowUseCase = get(),
            deletePlaceUseCase = get(),
            deleteFavoritePlaceUseCase = get(),
            refreshPlacesUseCase = get(),
            favoriteRepository = get(),
            searchItemsUseCase = get(),
            savePlaceUseCase = get(),
            trackSearchUseCase = get(),
            addressLookup = get(),
            fusedLocationClient = get(),
            string = androidContext().getString(StringIds.searchText),
            sessionToken = get(),
            getSearchItemDetailsUseCase = get(),
        )
    } bind SearchActions::class
    // The SavedStateHandle is passed in as a definition parameter.
    viewModel { params ->
        SearchItineraryViewModel(
            savedStateHandle = params.get(),
            dispatcherProvider = get(),
            getSearchMenus = get(),
            sdkTagManager = get(),
            paulAlerts = get(),
            navigateToTripSearchFragmentUseCase = get(),
            userPositionLabel = androidContext().getString(StringIds.searchText),
            searchDelegate = get(),
        )
    }
    // Built like the itinerary view model, minus the navigation use case and the position label.
    viewModel { params ->
        SearchPoiViewModel(
            savedStateHandle = params.get(),
            dispatcherProvider = get(),
            getSearchMenus = get(),
            sdkTagManager = get(),
            paulAlerts = get(),
            searchDelegate = get(),
        )
    }
    // Takes no definition parameters, so callers need not pass a SavedStateHandle here.
    viewModel {
        SearchOnMapViewModel(
            reverseGeocodeUseCase = get(),
            dispatcher = get(),
            locationClient = get(),
        )
    }
}
