/*
 * Koin definition function that builds an OtherRequestViewModel, resolving all six constructor
 * arguments from the invoking scope, including handle; a missing definition for any of them makes
 * get() throw.
 */
package app.di30

import androidx.lifecycle.ViewModel
import app.sav.other.OtherRequestViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SavedStateSessionViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = OtherRequestViewModel(handle = scope.get(), coroutineDispatcher = scope.get(), delegate = scope.get(), watchDelegate = scope.get(), getContract = scope.get(), sdkTagManager = scope.get())
}
