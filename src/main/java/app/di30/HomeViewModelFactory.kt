package app.di30

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import changedevice.ManageTicketsRecoveryViewModel
import app.core.result.CoroutinesDispatcherProvider
import parameter.ParametersHolder
import scope.ScopeContext
import nfc.ugapdomain.usecases.BlacklistRequestUseCase
import nfc.ugapdomain.usecases.CardSupportDelegate
import nfc.ugapdomain.usecases.GetPassDetailUseCase
import nfc.ugapdomain.usecases.SelreVikUseCase
import nfc.ugapdomain.usecases.PendingOperationUseCase
import app.companion.WatchCompanionSession

/**
 * Builds changedevice.ManageTicketsRecoveryViewModel. TicketViewModelFactory builds the
 * saveddevice class of the same simple name, so the import decides which one is constructed.
 */
class HomeViewModelFactory : Function2<ScopeContext, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: ScopeContext, parameters: ParametersHolder): ViewModel {
        val savedStateHandle = scope.get(SavedStateHandle::class, null, null) as SavedStateHandle
        val getPassDetailUseCase = scope.get(GetPassDetailUseCase::class, null, null) as GetPassDetailUseCase
        val blacklistRequestUseCase = scope.get(BlacklistRequestUseCase::class, null, null) as BlacklistRequestUseCase
        val cardSupportDelegate = scope.get(CardSupportDelegate::class, null, null) as CardSupportDelegate
        val selreVikUseCase = scope.get(SelreVikUseCase::class, null, null) as SelreVikUseCase
        val pendingOperationUseCase = scope.get(PendingOperationUseCase::class, null, null) as PendingOperationUseCase
        val coroutinesDispatcherProvider = scope.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
        val watchCompanionSession = scope.get(WatchCompanionSession::class, null, null) as WatchCompanionSession
        // The argument list matches NavigationViewModelFactory's exactly. Only the constructed
        // class differs.
        return ManageTicketsRecoveryViewModel(
            savedStateHandle,
            getPassDetailUseCase,
            blacklistRequestUseCase,
            cardSupportDelegate,
            selreVikUseCase,
            pendingOperationUseCase,
            coroutinesDispatcherProvider,
            watchCompanionSession
        )
    }
}
