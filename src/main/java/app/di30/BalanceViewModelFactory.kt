/*
 * Koin definition function that builds a FirstLaunchViewModel, resolving each of its three
 * constructor arguments from the calling scope.
 */
package app.di30

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ticketing.firstlaunch.FirstLaunchViewModel

class BalanceViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The parameters holder is ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = FirstLaunchViewModel(listenToUserConnection = scope.get(), dispatcherProvider = scope.get(), sdkTagManager = scope.get())
}
