/*
 * Koin definition function that builds an UpdateViewModel, resolving its only argument, syncHce,
 * from the invoking scope.
 */
package app.di30

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ticketing.initialisation.UpdateViewModel

class SingleArgViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = UpdateViewModel(syncHce = scope.get())
}
