/*
 * Wraps the scope's GetSupportUseCase in a new GetUnusedContractsUseCase on each call; if the
 * scope has no GetSupportUseCase binding, the lookup throws and nothing is built.
 */
package app.di30

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import nfc.ugapdomain.usecases.GetSupportUseCase
import nfc.ugapdomain.usecases.GetUnusedContractsUseCase

class ModelWrapperFactory : Function2<Scope, ParametersHolder, Any> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val getSupportUseCase = scope.get<GetSupportUseCase>(GetSupportUseCase::class, null, null)
        return GetUnusedContractsUseCase(getSupportUseCase)
    }
}
