package app.di30

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.core.result.CoroutinesDispatcherProvider
import parameter.ParametersHolder
import elviria.recovery.RecoveryDeviceListViewModel
import scope.ScopeContext
import nfc.ugapdomain.usecases.GetDrasaTiaUseCase

/**
 * Builds RecoveryDeviceListViewModel. Both SavedStateHandle and Context come from the scope, so
 * the calling scope must provide each of them.
 */
class SessionViewModelFactory : Function2<ScopeContext, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: ScopeContext, parameters: ParametersHolder): ViewModel {
        val useCase = scope.get(GetDrasaTiaUseCase::class, null, null) as GetDrasaTiaUseCase
        val dispatcherProvider = scope.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
        val savedStateHandle = scope.get(SavedStateHandle::class, null, null) as SavedStateHandle
        val context = scope.get(Context::class, null, null) as Context
        return RecoveryDeviceListViewModel(
            useCase,
            dispatcherProvider,
            savedStateHandle,
            context
        )
    }
}
