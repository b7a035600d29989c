/*
 * Koin definition function that builds a QuaviVelViewModel, resolving its seven constructor
 * arguments, from cardIdUseCase to sdkErrorHandler, from the invoking scope; no call-site
 * parameters are used.
 */
package app.di30

import androidx.lifecycle.ViewModel
import quavivel.QuaviVelViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ServicesViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = QuaviVelViewModel(cardIdUseCase = scope.get(), refundUseCase = scope.get(), supportOperationUseCase = scope.get(), refund2UseCase = scope.get(), session = scope.get(), dispatcherProvider = scope.get(), sdkErrorHandler = scope.get())
}
