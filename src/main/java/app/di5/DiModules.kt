package app.di5

import analytics.FeedbackTracker
import android.content.SharedPreferences
import app.beta.settings.BetaSettingsRepository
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
    // One shared store, so every use case and view model reads the same preferences-backed
    // settings.
    single<BetaSettingsStore> {
        BetaSettingsRepository(
            sharedPreferences = get<SharedPreferences>(),
            dispatchers = get<CoroutinesDispatcherProvider>()
        )
    }

    // Factory: every injection builds a new use case over that shared store.
    factory {
        BetaSettingsItemsUseCase(
            repository = get<BetaSettingsStore>(),
            featureFlags = get<FeatureFlagService>()
        )
    }

    factory {
        BetaSettingToggleUseCase(repository = get<BetaSettingsStore>())
    }

    // Scoped to its owner's ViewModel lifecycle; androidContext() supplies the application
    // Context, not an Activity.
    viewModel {
        BetaSettingsViewModel(
            context = androidContext(),
            getSettings = get<BetaSettingsItemsUseCase>(),
            toggleSetting = get<BetaSettingToggleUseCase>(),
            linkOpener = get<LinkOpener>(),
            feedbackTracker = get<FeedbackTracker>(),
            dispatchers = get<CoroutinesDispatcherProvider>()
        )
    }
}
