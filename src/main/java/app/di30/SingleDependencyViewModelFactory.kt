/*
 * Koin definition function that builds a SavDysValReportViewModel whose only argument,
 * dispatcherProvider, is resolved from the invoking scope.
 */
package app.di30

import androidx.lifecycle.ViewModel
import app.sav.SavDysValReportViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SingleDependencyViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = SavDysValReportViewModel(dispatcherProvider = scope.get())
}
