/*
 * Builds a RecoveryLostDeviceBlockViewModel from eight dependencies resolved out of the Koin
 * scope. All eight are fetched into locals in a fixed order, so the first missing binding throws
 * before the view model exists. They are then passed positionally to the constructor.
 */
package app.di30

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.core.result.CoroutinesDispatcherProvider
import app.recovery.lostdevice2.RecoveryLostDeviceBlockViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import nfc.ugapdomain.usecases.BlacklistRequestUseCase
import nfc.ugapdomain.usecases.CardSupportDelegate
import nfc.ugapdomain.usecases.GetPassDetailUseCase
import nfc.ugapdomain.usecases.SelreVikUseCase
import nfc.ugapdomain.usecases.PendingOperationUseCase
import app.companion.WatchCompanionSession

class NavigationViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val savedStateHandle = scope.get<SavedStateHandle>(SavedStateHandle::class, null, null)
        val getPassDetailUseCase = scope.get<GetPassDetailUseCase>(GetPassDetailUseCase::class, null, null)
        val blacklistRequestUseCase = scope.get<BlacklistRequestUseCase>(BlacklistRequestUseCase::class, null, null)
        val cardSupportDelegate = scope.get<CardSupportDelegate>(CardSupportDelegate::class, null, null)
        val selreVikUseCase = scope.get<SelreVikUseCase>(SelreVikUseCase::class, null, null)
        val pendingOperationUseCase = scope.get<PendingOperationUseCase>(PendingOperationUseCase::class, null, null)
        // The local is named dispatcherProvider, but it is resolved by type like
        // coroutinesDispatcherProvider in the sibling factories; the local's name has no effect on
        // which instance Koin returns.
        val dispatcherProvider = scope.get<CoroutinesDispatcherProvider>(CoroutinesDispatcherProvider::class, null, null)
        val watchCompanionSession = scope.get<WatchCompanionSession>(WatchCompanionSession::class, null, null)
        // This list mirrors HomeViewModelFactory's, type for type and position for position; if
        // the two constructors diverge, match this one, not that one.
        return RecoveryLostDeviceBlockViewModel(
            savedStateHandle,
            getPassDetailUseCase,
            blacklistRequestUseCase,
            cardSupportDelegate,
            selreVikUseCase,
            pendingOperationUseCase,
            dispatcherProvider,
            watchCompanionSession
        )
    }
}
