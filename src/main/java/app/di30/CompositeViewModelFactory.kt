package app.di30

import androidx.lifecycle.ViewModel
import analytics.FeedbackTracker
import valritor.ValriTorViewModel
import app.core.result.CoroutinesDispatcherProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.nfc.support.SdkErrorHandler
import wallet.usecase.ConsultJalneTecCardUseCase
import wallet.usecase.GetWalletCardUseCase
import wallet.usecase.GetWalletCardsUseCase
import app.companion.WatchCompanionSession

/**
 * Builds ValriTorViewModel. All seven dependencies are fetched into locals first, so a
 * failing lookup or cast aborts before any constructor runs.
 */
class CompositeViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val getWalletCardsUseCase = scope.get<GetWalletCardsUseCase>(GetWalletCardsUseCase::class, null, null)
        val getWalletCardUseCase = scope.get<GetWalletCardUseCase>(GetWalletCardUseCase::class, null, null)
        val watchCompanionSession = scope.get<WatchCompanionSession>(WatchCompanionSession::class, null, null)
        val feedbackTracker = scope.get<FeedbackTracker>(FeedbackTracker::class, null, null)
        val sdkErrorHandler = scope.get<SdkErrorHandler>(SdkErrorHandler::class, null, null)
        val coroutinesDispatcherProvider = scope.get<CoroutinesDispatcherProvider>(CoroutinesDispatcherProvider::class, null, null)
        val consultJalneTecCardUseCase = scope.get<ConsultJalneTecCardUseCase>(ConsultJalneTecCardUseCase::class, null, null)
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
