/*
 * Hands Koin a new ErrorStateViewModel on each call, built without any scope lookups.
 */
package app.di30

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.nfc.support.ErrorStateViewModel

class SingletonStateFactory : Function2<Scope, ParametersHolder, Any> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        ErrorStateViewModel()
}
