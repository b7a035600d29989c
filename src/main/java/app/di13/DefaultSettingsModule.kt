package app.di13

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import melberex.MelbeRexViewModel
import app.journey2.BooleanFlowSupplier
import app.journey2.JourneyDisruptionChecker
import settings.SettingsFactory
import app.ia.TrafficInfoFeatureUseCase

/**
 * The receiver is ignored; this returns the default settings definitions.
 */
fun SettingsFactory.settingsModule() = defaultSettingsModule

internal val defaultSettingsModule: Module
    get() = module {
        val factory = SettingsFactory()
        // These use factory, not single, so every injection creates a new instance, also
        // resolvable by the bound type.
        factory { factory.createTrafficInfoFeatureUseCase(get()) } bind TrafficInfoFeatureUseCase::class
        factory { factory.createBooleanFlowSupplier(get(), get()) } bind BooleanFlowSupplier::class
        factory { factory.createJourneyDisruptionChecker(get(), get(), get()) } bind JourneyDisruptionChecker::class
        viewModel{ MelbeRexViewModel(get(),get(),get(),get(),get())}
    }
