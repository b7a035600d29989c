package app.di30

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import analytics.FeedbackTracker
import app.core.result.CoroutinesDispatcherProvider
import nfc.wallet.NfcWalletChecker
import onboarding.OnBoardingViewModel
import parameter.ParametersHolder
import scope.ScopeContext
import settings.SettingsStore
import nfc.ugapdomain.usecases.GetContractListUseCase
import app.companion.WatchCompanionSession

/**
 * Builds OnBoardingViewModel from seven scope lookups. SharedPreferences and SettingsStore are
 * fetched as separate dependencies, so the scope must hold both.
 */
class SettingsViewModelFactory : Function2<ScopeContext, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: ScopeContext, parameters: ParametersHolder): ViewModel {
        val watchCompanionSession = scope.get(WatchCompanionSession::class, null, null) as WatchCompanionSession
        val sharedPreferences = scope.get(SharedPreferences::class, null, null) as SharedPreferences
        val settingsStore = scope.get(SettingsStore::class, null, null) as SettingsStore
        val getContractListUseCase = scope.get(GetContractListUseCase::class, null, null) as GetContractListUseCase
        val nfcWalletChecker = scope.get(NfcWalletChecker::class, null, null) as NfcWalletChecker
        val coroutinesDispatcherProvider = scope.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
        val feedbackTracker = scope.get(FeedbackTracker::class, null, null) as FeedbackTracker
        // Positional arguments: the order must match OnBoardingViewModel's constructor. Lookups
        // run first, so any failing cast throws before construction.
        return OnBoardingViewModel(
            watchCompanionSession,
            sharedPreferences,
            settingsStore,
            getContractListUseCase,
            nfcWalletChecker,
            coroutinesDispatcherProvider,
            feedbackTracker
        )
    }
}
