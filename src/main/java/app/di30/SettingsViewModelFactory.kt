/*
 * Creates an OnBoardingViewModel for Koin, resolving each dependency from the scope into a local
 * before calling the constructor. Resolution order matches argument order, so the first missing
 * binding stops construction before the view model exists.
 */
package app.di30

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import analytics.FeedbackTracker
import app.core.result.CoroutinesDispatcherProvider
import nfc.wallet.NfcWalletChecker
import onboarding.OnBoardingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import onboardingdate.OnboardingDateWriter
import nfc.ugapdomain.usecases.GetContractListUseCase
import app.companion.WatchCompanionSession

/**
 * Builds OnBoardingViewModel from seven scope lookups. SharedPreferences and OnboardingDateWriter are
 * fetched as separate dependencies, so the scope must hold both.
 */
class SettingsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val watchCompanionSession = scope.get<WatchCompanionSession>(WatchCompanionSession::class, null, null)
        val sharedPreferences = scope.get<SharedPreferences>(SharedPreferences::class, null, null)
        // The OnboardingDateWriter is held as settingsStore; it is found by type, so the local's
        // name plays no part, and it goes third to the constructor, right after SharedPreferences.
        val settingsStore = scope.get<OnboardingDateWriter>(OnboardingDateWriter::class, null, null)
        val getContractListUseCase = scope.get<GetContractListUseCase>(GetContractListUseCase::class, null, null)
        val nfcWalletChecker = scope.get<NfcWalletChecker>(NfcWalletChecker::class, null, null)
        val coroutinesDispatcherProvider = scope.get<CoroutinesDispatcherProvider>(CoroutinesDispatcherProvider::class, null, null)
        val feedbackTracker = scope.get<FeedbackTracker>(FeedbackTracker::class, null, null)
        // The arguments are positional, in the order resolved above; adding a dependency needs
        // both a lookup and a slot at the matching constructor position.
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
