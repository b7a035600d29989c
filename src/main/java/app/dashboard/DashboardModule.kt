package app.dashboard

import app.favorites.FavoriteNavigator
import app.journey3.StopNavigator
import app.linedetail.ShownFlagViewModel
import app.schedules.navigation.PellaBexNavigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin dependency injection module.
 */
val appModule = module {

    // PellaBexNavigator is passed as is, so every StopNavigator lookup gets that same value.
    single<StopNavigator> { PellaBexNavigator }

    viewModel { ShownFlagViewModel() }

    factory { FavoriteNavigator(get()) }
}
