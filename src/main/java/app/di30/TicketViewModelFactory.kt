package app.di30

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.core.result.CoroutinesDispatcherProvider
import parameter.ParametersHolder
import saveddevice.ManageTicketsRecoveryViewModel
import scope.ScopeContext
import nfc.ugapdomain.usecases.CardSupportDelegate
import nfc.ugapdomain.usecases.SelreVikUseCase
import nfc.ugapdomain.usecases.PendingOperationUseCase
import app.companion.WatchCompanionSession

/**
 * Builds saveddevice.ManageTicketsRecoveryViewModel, not the changedevice class used by
 * HomeViewModelFactory. This one takes six dependencies and no use cases for pass detail or
 * blacklist.
 */
class TicketViewModelFactory : Function2<ScopeContext, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: ScopeContext, parameters: ParametersHolder): ViewModel {
        val cardSupportDelegate = scope.get(CardSupportDelegate::class, null, null) as CardSupportDelegate
        val selreVikUseCase = scope.get(SelreVikUseCase::class, null, null) as SelreVikUseCase
        val pendingOperationUseCase = scope.get(PendingOperationUseCase::class, null, null) as PendingOperationUseCase
        val savedStateHandle = scope.get(SavedStateHandle::class, null, null) as SavedStateHandle
        val coroutinesDispatcherProvider = scope.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
        val watchCompanionSession = scope.get(WatchCompanionSession::class, null, null) as WatchCompanionSession
        // SavedStateHandle sits fourth here, unlike the other recovery factories, so follow this
        // constructor's own parameter order.
        return ManageTicketsRecoveryViewModel(
            cardSupportDelegate,
            selreVikUseCase,
            pendingOperationUseCase,
            savedStateHandle,
            coroutinesDispatcherProvider,
            watchCompanionSession
        )
    }
}
