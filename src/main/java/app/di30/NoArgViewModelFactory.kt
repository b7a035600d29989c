/*
 * Koin definition function that creates a fresh SavDocumentsViewModel on each call, using neither
 * the scope nor the parameters.
 */
package app.di30

import androidx.lifecycle.ViewModel
import app.sav3.SavDocumentsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NoArgViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = SavDocumentsViewModel()
}
