/*
 * Koin definition function that builds a SavNorreTroViewModel from eight dependencies, each
 * resolved from the invoking scope with get() typed by the matching constructor parameter.
 */
package app.di30

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import norretro.SavNorreTroViewModel

class ExtendedViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = SavNorreTroViewModel(openBrowser = scope.get(), getCardId = scope.get(), delegate = scope.get(), watchDelegate = scope.get(), dispatchers = scope.get(), getStatus = scope.get(), hasPendingOperation = scope.get(), sdkTagManager = scope.get())
}
