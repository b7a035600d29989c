package app.dashboard

import androidx.lifecycle.SavedStateHandle
import app.config3.R
import app.favorites.FavoriteNavigator
import app.favorites.FavoritesRepository
import app.integration.TextToSpeechHelper
import app.journey3.StopNavigator
import app.linedetail.LineStopPointsDirectionViewModel
import app.linedetail.ShownFlagViewModel
import app.gardania.GardaNiaComposeViewModel
import app.schedules.navigation.PellaBexNavigator
import app.schedules.navigation.StopViewModel
import com.`is`.android.views.disruptions.TrafficFragmentProvider
import deeplink.DeepLinkRouter
import disruption.viewmodel.DisruptionViewModel
import disruption.viewmodel.FavoriteLineDisruptionViewModel
import disruptions.data.DisruptionRepository
import guiding.mapping.CurrentsFuturesMapper
import guiding.mapping.DisruptionMapper
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin dependency injection module.
 */
val appModule = module {

    // PellaBexNavigator is passed as is, so every StopNavigator lookup gets that same value.
    single<StopNavigator> { PellaBexNavigator }

    // Callers must supply the SavedStateHandle as an injection parameter; resolving without one
    // fails.
    viewModel { params ->
        val handle = params.get<SavedStateHandle>()
        GardaNiaComposeViewModel(
            handle,
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel { DisruptionViewModel(androidApplication(), get(), get()) }

    viewModel { StopViewModel(androidApplication()) }

    viewModel { ShownFlagViewModel() }

    viewModel { params -> LineStopPointsDirectionViewModel(params.get(), get(), get(), get()) }

    // The third argument is optional: it is null when no definition for it is registered.
    viewModel { FavoriteLineDisruptionViewModel(get(), get(), getOrNull(), get(), get(), get()) }

    factory { CurrentsFuturesMapper(get()) }

    factory { DisruptionMapper() }

    factory{ FavoritesRepository.getInstance(androidApplication())}

    factory { FavoriteNavigator(get()) }

    // The option flag is read from resources once, when the singleton is first created.
    single { DisruptionRepository(get(), get(), androidContext().resources.getBoolean(R.bool.disruption_repository_option)) }

    single { TextToSpeechHelper(androidContext()) }

    // One instance serves both TrafficFragmentProvider and DeepLinkRouter lookups.
    single { TrafficFragmentProvider() } bind DeepLinkRouter::class

}
