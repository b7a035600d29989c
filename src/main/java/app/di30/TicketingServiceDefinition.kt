package app.di30

import app.bills.ui.HasUnpaidBillUseCase
import app.services.contracts.ConnectRepository
import cl1.a_2
import gf1.p_2
import nfc.ugapdomain.usecases.ConnectIdProvider

/**
 * Yields HasUnpaidBillUseCase, a type SoldeNixDetailViewModel also takes in
 * BillsHandleViewModelDefinition.
 */
class TicketingServiceDefinition : p_2<a_2, yk1.a_2, HasUnpaidBillUseCase> {
    override fun invoke(
        scope: a_2,
        parameters: yk1.a_2,
    ): HasUnpaidBillUseCase {
        return HasUnpaidBillUseCase(
            connectRepository = scope.b(ConnectRepository::class, null, null),
            connectIdProvider = scope.b(ConnectIdProvider::class, null, null),
        )
    }
}
