package albevex.di

import com.`is`.android.views.favorites.albevex.AlbeVexViewModel
import app.favorites.viewmodel2.FavoriteLinesListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val albeVexModule = module {
    viewModel {
        // savedStateHandle comes from the parameters supplied when this view model is requested,
        // so callers must pass it; every other argument is resolved from definitions registered in
        // the container.
        AlbeVexViewModel(
            savedStateHandle = it.get(),
            sdkTagManager = get(),
            paulAlerts = get(),
            getFavoriteNameUseCase = get(),
            reverseGeocodeUseCase = get(),
            favoriteRepository = get(),
            appNetworkManager = get(),
            fusedLocationClient = get(),
        )
    }
    // FavoriteDestinationsListViewModel (favoritesRepository, favoriteRepository, feedbackTracker,
    // startActivityForResultContract, alertDialogs) is not bound: the class stands nowhere in the tree and nothing asks for it.
    viewModel {
        FavoriteLinesListViewModel(
            repository = get(),
            sdkTagManager = get(),
        )
    }
}
