package albevex.di

import com.`is`.android.views.favorites.albevex.AlbeVexViewModel
import app.favorites.viewmodel.FavoriteDestinationsListViewModel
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
    viewModel {
        FavoriteDestinationsListViewModel(
            favoritesRepository = get(),
            favoriteRepository = get(),
            feedbackTracker = get(),
            startActivityForResultContract = get(),
            alertDialogs = get(),
        )
    }
    viewModel {
        FavoriteLinesListViewModel(
            favoritesRepository = get(),
            feedbackTracker = get(),
        )
    }
}
