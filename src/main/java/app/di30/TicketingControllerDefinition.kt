package app.di30

import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionContractRepository
import app.services.contracts.SubscriptionRepository
import cl1.a_2
import com.`5`.NlUnschedulePaymentAttachmentUseCase
import gf1.p_2
import nfc.ugapdomain.usecases.ConnectIdProvider

/**
 * Yields the NlUnschedulePaymentAttachmentUseCase type that BillsHandleViewModelDefinition also
 * requests by class from its scope.
 */
class TicketingControllerDefinition :
    p_2<a_2, yk1.a_2, NlUnschedulePaymentAttachmentUseCase> {
    override fun invoke(
        scope: a_2,
        parameters: yk1.a_2,
    ): NlUnschedulePaymentAttachmentUseCase {
        // Named arguments keep each of the three similar repository types bound to its own
        // parameter.
        return NlUnschedulePaymentAttachmentUseCase(
            connectIdProvider = scope.b(ConnectIdProvider::class, null, null),
            subscriptionRepository = scope.b(SubscriptionRepository::class, null, null),
            connectRepository = scope.b(ConnectRepository::class, null, null),
            subscriptionContractRepository = scope.b(SubscriptionContractRepository::class, null, null),
        )
    }
}
