/*
 * Registers a Koin module for beta settings, where one shared store, built from SharedPreferences
 * and a dispatcher provider, feeds two use cases that the view model receives.
 */
package app.di5

import analytics.FeedbackTracker
import android.content.SharedPreferences
import app.beta.settings.DefaultBetaSettingsRepository
import app.beta.settings.BetaSettingsStore
import app.beta.settings2.BetaSettingToggleUseCase
import app.beta.settings2.BetaSettingsItemsUseCase
import app.core.LinkOpener
import app.core.result.CoroutinesDispatcherProvider
import app.featureflag.FeatureFlagService
import com.app.idfm.beta.ui.BetaSettingsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val betaSettingsModule = module {
    // Declared with single, so every get of BetaSettingsStore returns the same repository
    // instance.
    single<BetaSettingsStore> {
        DefaultBetaSettingsRepository(
            prefs = get<SharedPreferences>(),
            dispactchers = get<CoroutinesDispatcherProvider>()
        )
    }

    // A factory builds a new use case on each get, from the shared store and the feature flags.
    factory {
        BetaSettingsItemsUseCase(
            repository = get<BetaSettingsStore>(),
            featureFlagSource = get<FeatureFlagService>()
        )
    }

    factory {
        BetaSettingToggleUseCase(repository = get<BetaSettingsStore>())
    }

    // androidContext() only resolves if Koin was started with an Android context registered.
    viewModel {
        BetaSettingsViewModel(
            context = androidContext(),
            betaSettings = get<BetaSettingsItemsUseCase>(),
            updateBetaOption = get<BetaSettingToggleUseCase>(),
            openBrowser = get<LinkOpener>(),
            sdkTagManager = get<FeedbackTracker>(),
            dispatcherProvider = get<CoroutinesDispatcherProvider>()
        )
    }
}
