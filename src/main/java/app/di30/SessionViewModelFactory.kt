/*
 * Builds a RecoveryDeviceListViewModel from a GetDrasaTiaUseCase, a dispatcher provider, a
 * SavedStateHandle and a Context, each resolved by type from the Koin scope.
 */
package app.di30

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.core.result.CoroutinesDispatcherProvider
import org.koin.core.parameter.ParametersHolder
import elviria.recovery.RecoveryDeviceListViewModel
import org.koin.core.scope.Scope
import nfc.ugapdomain.usecases.GetDrasaTiaUseCase

class SessionViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val useCase = scope.get<GetDrasaTiaUseCase>(GetDrasaTiaUseCase::class, null, null)
        val dispatcherProvider = scope.get<CoroutinesDispatcherProvider>(CoroutinesDispatcherProvider::class, null, null)
        val savedStateHandle = scope.get<SavedStateHandle>(SavedStateHandle::class, null, null)
        val context = scope.get<Context>(Context::class, null, null)
        // The arguments are passed positionally in resolution order, with Context last; reordering
        // the locals changes only which lookup fails first, but the argument order must match the
        // constructor.
        return RecoveryDeviceListViewModel(
            useCase,
            dispatcherProvider,
            savedStateHandle,
            context
        )
    }
}
