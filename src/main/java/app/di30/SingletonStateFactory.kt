package app.di30

import parameter.ParametersHolder
import scope.ScopeContext
import app.nfc.support.ErrorStateViewModel

/**
 * Reads nothing from the scope, and each invoke returns a fresh ErrorStateViewModel.
 */
class SingletonStateFactory : Function2<ScopeContext, ParametersHolder, Any> {
    override operator fun invoke(scope: ScopeContext, parameters: ParametersHolder): Any =
        ErrorStateViewModel()
}
