/*
 * Builds NlUnschedulePaymentAttachmentUseCase, the type BillsHandleViewModelDefinition asks the
 * scope for when it creates SoldeNixDetailViewModel. Its four collaborators, an id provider and
 * three repositories, are each resolved from the Koin scope by class with no qualifier.
 */
package app.di30

import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionContractRepository
import app.services.contracts.SubscriptionRepository
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.NlUnschedulePaymentAttachmentUseCase
import nfc.ugapdomain.usecases.ConnectIdProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TicketingControllerDefinition :
    Function2<Scope, ParametersHolder, NlUnschedulePaymentAttachmentUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): NlUnschedulePaymentAttachmentUseCase {
        // Each invoke constructs a new use case and performs all four lookups again.
        return NlUnschedulePaymentAttachmentUseCase(
            connectIdProvider = scope.get(ConnectIdProvider::class, null, null),
            subscriptionRepository = scope.get(SubscriptionRepository::class, null, null),
            connectRepository = scope.get(ConnectRepository::class, null, null),
            subscriptionContractRepository = scope.get(SubscriptionContractRepository::class, null, null),
        )
    }
}
