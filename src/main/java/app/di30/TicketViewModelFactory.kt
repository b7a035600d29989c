/*
 * Builds the saveddevice ManageTicketsRecoveryViewModel from six scope lookups, resolved into
 * locals first and then passed positionally to the constructor.
 */
package app.di30

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.core.result.CoroutinesDispatcherProvider
import org.koin.core.parameter.ParametersHolder
import saveddevice.ManageTicketsRecoveryViewModel
import org.koin.core.scope.Scope
import nfc.ugapdomain.usecases.CardSupportDelegate
import nfc.ugapdomain.usecases.SelreVikUseCase
import nfc.ugapdomain.usecases.PendingOperationUseCase
import app.companion.WatchCompanionSession

class TicketViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Resolution starts with the use-case dependencies and takes SavedStateHandle fourth,
        // unlike the changedevice factory, which resolves it first; the order only affects which
        // lookup fails first.
        val cardSupportDelegate = scope.get<CardSupportDelegate>(CardSupportDelegate::class, null, null)
        val selreVikUseCase = scope.get<SelreVikUseCase>(SelreVikUseCase::class, null, null)
        val pendingOperationUseCase = scope.get<PendingOperationUseCase>(PendingOperationUseCase::class, null, null)
        val savedStateHandle = scope.get<SavedStateHandle>(SavedStateHandle::class, null, null)
        val coroutinesDispatcherProvider = scope.get<CoroutinesDispatcherProvider>(CoroutinesDispatcherProvider::class, null, null)
        val watchCompanionSession = scope.get<WatchCompanionSession>(WatchCompanionSession::class, null, null)
        // This class has the same simple name as the one HomeViewModelFactory builds, but it sits
        // in a different package and its constructor takes six arguments, without
        // GetPassDetailUseCase or BlacklistRequestUseCase; the saveddevice import selects it.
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
