/*
 * Koin definition function that builds a CylaTroViewModel; each of its five constructor arguments
 * is looked up in the invoking scope by parameter type.
 */
package app.di30

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import cylatro.CylaTroViewModel

class ContextViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = CylaTroViewModel(getContracts = scope.get(), context = scope.get(), sdkTagManager = scope.get(), delegate = scope.get(), errorDelegate = scope.get())
}
