package app.di30

import parameter.ParametersHolder
import app.services.contracts.RefundRepository
import scope.ScopeContext
import nfc.ugapdomain.usecases.RefundUseCase2

/**
 * Each invoke wraps the scope's RefundRepository in a new RefundUseCase2, typed as Any.
 */
class ServiceWrapperFactory : Function2<ScopeContext, ParametersHolder, Any> {
    override operator fun invoke(scope: ScopeContext, parameters: ParametersHolder): Any {
        val refundRepository = scope.get(RefundRepository::class, null, null) as RefundRepository
        return RefundUseCase2(refundRepository)
    }
}
