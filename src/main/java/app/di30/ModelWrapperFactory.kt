package app.di30

import parameter.ParametersHolder
import scope.ScopeContext
import nfc.ugapdomain.usecases.GetSupportUseCase
import nfc.ugapdomain.usecases.GetUnusedContractsUseCase

/**
 * Builds a GetUnusedContractsUseCase around the scope's GetSupportUseCase. It is returned as Any,
 * so callers must cast it.
 */
class ModelWrapperFactory : Function2<ScopeContext, ParametersHolder, Any> {
    override operator fun invoke(scope: ScopeContext, parameters: ParametersHolder): Any {
        val getSupportUseCase = scope.get(GetSupportUseCase::class, null, null) as GetSupportUseCase
        return GetUnusedContractsUseCase(getSupportUseCase)
    }
}
