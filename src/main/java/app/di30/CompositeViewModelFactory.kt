package app.di30

import androidx.lifecycle.ViewModel
import analytics.FeedbackTracker
import valritor.ValriTorViewModel
import app.core.result.CoroutinesDispatcherProvider
import parameter.ParametersHolder
import scope.ScopeContext
import app.nfc.support.SdkErrorHandler
import wallet.usecase.ConsultJalneTecCardUseCase
import wallet.usecase.GetWalletCardUseCase
import wallet.usecase.GetWalletCardsUseCase
import app.companion.WatchCompanionSession

/**
 * Builds ValriTorViewModel. All seven dependencies are fetched into locals first, so a
 * failing lookup or cast aborts before any constructor runs.
 */
class CompositeViewModelFactory : Function2<ScopeContext, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: ScopeContext, parameters: ParametersHolder): ViewModel {
        val getWalletCardsUseCase = scope.get(GetWalletCardsUseCase::class, null, null) as GetWalletCardsUseCase
        val getWalletCardUseCase = scope.get(GetWalletCardUseCase::class, null, null) as GetWalletCardUseCase
        val watchCompanionSession = scope.get(WatchCompanionSession::class, null, null) as WatchCompanionSession
        val feedbackTracker = scope.get(FeedbackTracker::class, null, null) as FeedbackTracker
        val sdkErrorHandler = scope.get(SdkErrorHandler::class, null, null) as SdkErrorHandler
        val coroutinesDispatcherProvider = scope.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
        val consultJalneTecCardUseCase = scope.get(ConsultJalneTecCardUseCase::class, null, null) as ConsultJalneTecCardUseCase
        // Positional arguments: keep this order matched to the ValriTorViewModel
        // constructor when adding or removing a dependency.
        return ValriTorViewModel(
            getWalletCardsUseCase,
            getWalletCardUseCase,
            watchCompanionSession,
            feedbackTracker,
            sdkErrorHandler,
            coroutinesDispatcherProvider,
            consultJalneTecCardUseCase
        )
    }
}
