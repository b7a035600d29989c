package selderen

import velvovik.FavoritePellaBexUseCase
import velvovik.PellaBexNavigator
import app.config3.LocationHolder
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.favorites.repository2.FavoriteNextDepartureRepository
import app.favorites.repository2.FavoriteStopAreaOrderRepository

val favoritesModule = module {

    // Single: one repository instance is shared by every consumer.
    single<FavoriteNextDepartureRepository> {
        FavoriteNextDepartureRepository(
            locationHolder = LocationHolder.getInstance(),
            networkManager = get()
        )
    }

    single<FavoriteStopAreaOrderRepository> {
        FavoriteStopAreaOrderRepository(
            favoritesDatabase = get()
        )
    }

    // Factory: each injection builds a new use case.
    factory<FavoritePellaBexUseCase> {
        FavoritePellaBexUseCase(
            pellaBexRepository = get(),
        )
    }

    factory<PellaBexNavigator> {
        PellaBexNavigator(
            stopNavigator = get(),
            feedbackTracker = get()
        )
    }

    viewModel<FavoritePellaBexViewModel> {
        FavoritePellaBexViewModel(
            getVelvoVikFlowUseCase = get(),
            dispatcherProvider = get(),
            getPellaBexUseCase = get(),
            navigator = get(),
            disruptionsUseCase = get(),
            categoryOrderRepository = get(),
        )
    }

    viewModel<SeldeRenViewModel> {
        SeldeRenViewModel(
            savedStateHandle = it.get(),
            dispatcherProvider = get(),
            getVelvoVikFlowUseCase = get(),
            favoritesRepository = get(),
        )
    }

    viewModel<StopAreaOrderViewModel> {
        StopAreaOrderViewModel(
            dispatcherProvider = get(),
            getVelvoVikFlowUseCase = get(),
            favoriteOrderRepository = get(),
        )
    }
}
