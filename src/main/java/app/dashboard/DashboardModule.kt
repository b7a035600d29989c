package app.dashboard

import app.config3.R
import app.favorites.FavoriteNavigator
import app.gardania.GardaNiaComposeViewModel
import app.journey3.StopNavigator
import app.linedetail.LineStopPointsDirectionViewModel
import app.linedetail.ShownFlagViewModel
import app.schedules.navigation.PellaBexNavigator
import com.`is`.android.views.disruptions.TrafficFragmentProvider
import deeplink.DeepLinkRouter
import disruptions.data.DisruptionRepository
import guiding.mapping.CurrentsFuturesMapper
import guiding.mapping.DisruptionMapper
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

    viewModel { ShownFlagViewModel() }

    // A line's stops by direction (LineStopPointsDirectionFragment): the saved state holds the line.
    viewModel { LineStopPointsDirectionViewModel(get(), get(), get(), get()) }

    // A line's disruptions (GardaNiaFragment): the saved state holds line_id, line_name and the tab it opens on.
    factory { DisruptionMapper() }
    factory { CurrentsFuturesMapper(get()) }
    viewModel { GardaNiaComposeViewModel(get(), get(), get(), get(), get()) }

    factory { FavoriteNavigator(get()) }

    // The option flag is read from resources once, when the singleton is first created.
    single { DisruptionRepository(get(), get(), androidContext().resources.getBoolean(R.bool.disruption_repository_option)) }

    // The traffic deep link (DeepLinkTarget.TRAFFIC) opens the traffic tab's screen.
    single { TrafficFragmentProvider() } bind DeepLinkRouter::class
}
