package app.di30

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.core.result.CoroutinesDispatcherProvider
import app.recovery.lostdevice2.RecoveryLostDeviceBlockViewModel
import parameter.ParametersHolder
import scope.ScopeContext
import nfc.ugapdomain.usecases.BlacklistRequestUseCase
import nfc.ugapdomain.usecases.CardSupportDelegate
import nfc.ugapdomain.usecases.GetPassDetailUseCase
import nfc.ugapdomain.usecases.SelreVikUseCase
import nfc.ugapdomain.usecases.PendingOperationUseCase
import app.companion.WatchCompanionSession

/**
 * Builds RecoveryLostDeviceBlockViewModel from the same eight dependency types that
 * HomeViewModelFactory resolves. A change here does not carry over to that factory.
 */
class NavigationViewModelFactory : Function2<ScopeContext, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: ScopeContext, parameters: ParametersHolder): ViewModel {
        val savedStateHandle = scope.get(SavedStateHandle::class, null, null) as SavedStateHandle
        val getPassDetailUseCase = scope.get(GetPassDetailUseCase::class, null, null) as GetPassDetailUseCase
        val blacklistRequestUseCase = scope.get(BlacklistRequestUseCase::class, null, null) as BlacklistRequestUseCase
        val cardSupportDelegate = scope.get(CardSupportDelegate::class, null, null) as CardSupportDelegate
        val selreVikUseCase = scope.get(SelreVikUseCase::class, null, null) as SelreVikUseCase
        val pendingOperationUseCase = scope.get(PendingOperationUseCase::class, null, null) as PendingOperationUseCase
        val dispatcherProvider = scope.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
        val watchCompanionSession = scope.get(WatchCompanionSession::class, null, null) as WatchCompanionSession
        // Eight positional arguments follow the lookup order above. Keep both in step with the
        // constructor, since a cast failure only shows up at resolution time.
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
