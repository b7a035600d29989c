/*
 * Builds the changedevice ManageTicketsRecoveryViewModel from eight scope lookups, resolved into
 * locals in a fixed order and then passed positionally to the constructor.
 * NavigationViewModelFactory feeds the same eight types in the same order to
 * RecoveryLostDeviceBlockViewModel, so the two lists are edited separately.
 */
package app.di30

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import changedevice.ManageTicketsRecoveryViewModel
import app.core.result.CoroutinesDispatcherProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import nfc.ugapdomain.usecases.BlacklistRequestUseCase
import nfc.ugapdomain.usecases.CardSupportDelegate
import nfc.ugapdomain.usecases.GetPassDetailUseCase
import nfc.ugapdomain.usecases.SelreVikUseCase
import nfc.ugapdomain.usecases.PendingOperationUseCase
import app.companion.WatchCompanionSession

class HomeViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // SavedStateHandle comes first both in resolution and in the argument list; if the scope
        // cannot supply it, construction stops here before any use case is resolved.
        val savedStateHandle = scope.get<SavedStateHandle>(SavedStateHandle::class, null, null)
        val getPassDetailUseCase = scope.get<GetPassDetailUseCase>(GetPassDetailUseCase::class, null, null)
        val blacklistRequestUseCase = scope.get<BlacklistRequestUseCase>(BlacklistRequestUseCase::class, null, null)
        val cardSupportDelegate = scope.get<CardSupportDelegate>(CardSupportDelegate::class, null, null)
        val selreVikUseCase = scope.get<SelreVikUseCase>(SelreVikUseCase::class, null, null)
        val pendingOperationUseCase = scope.get<PendingOperationUseCase>(PendingOperationUseCase::class, null, null)
        val coroutinesDispatcherProvider = scope.get<CoroutinesDispatcherProvider>(CoroutinesDispatcherProvider::class, null, null)
        val watchCompanionSession = scope.get<WatchCompanionSession>(WatchCompanionSession::class, null, null)
        // This is the changedevice package's ManageTicketsRecoveryViewModel, a different class
        // from the saveddevice one that TicketViewModelFactory builds; the import decides which
        // one is created.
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
