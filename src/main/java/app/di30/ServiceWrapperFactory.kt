/*
 * Resolves RefundRepository from the Koin scope and wraps it in a new RefundUseCase2 per call. The
 * return is typed Any, so the binding's declared type governs injection.
 */
package app.di30

import org.koin.core.parameter.ParametersHolder
import app.services.contracts.RefundRepository
import org.koin.core.scope.Scope
import nfc.ugapdomain.usecases.RefundUseCase2

class ServiceWrapperFactory : Function2<Scope, ParametersHolder, Any> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val refundRepository = scope.get<RefundRepository>(RefundRepository::class, null, null)
        return RefundUseCase2(refundRepository)
    }
}
