/*
 * Registers the favourites feature's Koin bindings: two repositories kept as single instances, use
 * cases and a navigator built fresh on each request, and three view models. Every constructor
 * argument is resolved by type through get(), so each dependency must be bound in some loaded
 * module or resolution fails at runtime.
 */
package selderen

import velvovik.FavoritePellaBexUseCase
import velvovik.PellaBexNavigator
import app.config3.LocationHolder
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.favorites.repository2.FavoriteNextDepartureRepository
import app.favorites.repository2.FavoriteStopAreaOrderRepository
import app.usecases.GetDisruptionsUseCase

val favoritesModule = module {

    // One shared instance whose location holder comes from its static accessor rather than from
    // the container.
    single<FavoriteNextDepartureRepository> {
        FavoriteNextDepartureRepository(
            locationHolder = LocationHolder.getInstance(),
            networkManager = get()
        )
    }

    // Single instance, so both view models that take a stop-area order repository share this
    // object.
    single<FavoriteStopAreaOrderRepository> {
        FavoriteStopAreaOrderRepository(
            database = get()
        )
    }

    factory<FavoritePellaBexUseCase> {
        FavoritePellaBexUseCase(
            pellaBexRepository = get(),
        )
    }

    // The favourites' disruptions; app/di11 (out of the build) builds it for the other screens.
    factory { GetDisruptionsUseCase(get()) }

    factory<PellaBexNavigator> {
        PellaBexNavigator(
            pellaBexNavigationHelper = get(),
            tagManager = get()
        )
    }

    viewModel<FavoritePellaBexViewModel> {
        FavoritePellaBexViewModel(
            getFavoritesSchedulesFlow = get(),
            dispatcher = get(),
            getSchedules = get(),
            navigateToLinePellaBexUseCase = get(),
            getDisruptions = get(),
            stopAreaOrderRepository = get(),
        )
    }

    viewModel<SeldeRenViewModel> {
        // savedStateHandle comes from the parameters supplied when the view model is resolved, not
        // from the container.
        SeldeRenViewModel(
            savedStateHandle = it.get(),
            dispatcher = get(),
            getFavoritesSchedulesFlow = get(),
            favoriteRepository = get(),
        )
    }

    viewModel<StopAreaOrderViewModel> {
        StopAreaOrderViewModel(
            dispatcher = get(),
            getFavoritesSchedulesFlow = get(),
            stopAreaOrderRepository = get(),
        )
    }
}
