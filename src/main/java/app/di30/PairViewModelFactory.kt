/*
 * Koin definition function that builds a DysvalChoiceViewModel, resolving both constructor
 * arguments, getContracts and initStatusDelegate, from the invoking scope by type.
 */
package app.di30

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sav.choice.DysvalChoiceViewModel

class PairViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = DysvalChoiceViewModel(getContracts = scope.get(), initStatusDelegate = scope.get())
}
