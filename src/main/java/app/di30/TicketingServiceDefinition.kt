/*
 * Constructs HasUnpaidBillUseCase from the ConnectRepository and ConnectIdProvider bindings in the
 * Koin scope, both looked up without a qualifier or parameters.
 */
package app.di30

import app.bills.ui.HasUnpaidBillUseCase
import app.services.contracts.ConnectRepository
import nfc.ugapdomain.usecases.ConnectIdProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Yields HasUnpaidBillUseCase, a type SoldeNixDetailViewModel also takes in
 * BillsHandleViewModelDefinition.
 */
class TicketingServiceDefinition : Function2<Scope, ParametersHolder, HasUnpaidBillUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): HasUnpaidBillUseCase {
        // These same two bindings also feed NlUnschedulePaymentAttachmentUseCase in
        // TicketingControllerDefinition.
        return HasUnpaidBillUseCase(
            repository = scope.get(ConnectRepository::class, null, null),
            connectIdProvider = scope.get(ConnectIdProvider::class, null, null),
        )
    }
}
