/*
 * Records the latest subscription step for the current contract and, only when the save succeeds,
 * emits refresh requests for plans and for that contract. The connect ID and the stored count are
 * checked in that order, and if either is missing an error is returned before anything is
 * submitted.
 */
package nl.dorronia

import app.services.contracts.SubscriptionRepository
import com.calberio.core.utilities.result.Result
import contract.nl.SingleContractRequest
import contract.nl.SubscriptionStep
import flows.emitValue
import nfc.ugapdomain.usecases.ConnectIdProvider

/**
 * Saves a single subscription step during the NL
 * subscription flow.
 */
class SaveLanlaLinStepUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val welsaRenRepository: SubscriptionRepository
) {
    suspend operator fun invoke(subscriptionStep: SubscriptionStep): Result<Unit> {
        val connectId = connectIdProvider.fetchId()
            ?: return Result.Error(IllegalStateException("SaveLanlaLinStep no connectId found"))

        // The subscription count serves as the contract ID, both for the submit and for the later
        // single-contract request.
        val contractCount = welsaRenRepository.getSubscriptionCount()
            ?: return Result.Error(IllegalStateException("SaveLanlaLinStep no selectedContractId found"))

        val saveResult = welsaRenRepository.submitSubscriptionStep(
            contractId = contractCount,
            lastSubscriptionStep = subscriptionStep
        )

        // A failed save is returned as it is, with no emits.
        if (saveResult is Result.Success) {
            welsaRenRepository.getSubscriptionPlans().emitValue(connectId)
            welsaRenRepository.observeSubscriptions().emitValue(
                SingleContractRequest(
                    connectId = connectId,
                    contractId = contractCount
                )
            )
        }

        return saveResult
    }
}
