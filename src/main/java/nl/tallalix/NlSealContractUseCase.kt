/*
 * Gets the current user's id, loads that user's contracts through the subscription repository, and
 * asks the contract repository to seal one of them. A missing id, a failed contract fetch or no
 * initialized contract each give Result.Error with an IllegalStateException.
 */
package nl.tallalix

import app.services.contracts.SubscriptionContractRepository
import app.services.contracts.SubscriptionRepository
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import contract.nl.SubscriptionStatus
import nfc.ugapdomain.usecases.ConnectIdProvider
import nl.contracts.fetchContracts

class NlSealContractUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val repository: SubscriptionContractRepository,
    private val welsaRenRepository: SubscriptionRepository
) {
    suspend operator fun invoke(): Result<Unit> {
        // Without an id no contracts can be fetched, so this returns before any repository call.
        val userId = connectIdProvider.fetchId()
            ?: return Result.Error(IllegalStateException())

        // Seals the first contract that is still in the initialized state.
        return welsaRenRepository.getSubscriptionPlans().fetchContracts(userId).getOrNull()
            ?.find { it.status.status == SubscriptionStatus.INITIALIZED }
            ?.let { contract -> repository.sealContract(contract.contractId.toString()) }
            ?: Result.Error(IllegalStateException())
    }
}
