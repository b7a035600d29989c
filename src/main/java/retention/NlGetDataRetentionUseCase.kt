/*
 * Looks up the consent and data-retention duration for a contract, resolving a contract id when
 * none is given.
 */
package retention

import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import contract.nl.ConsentDuration
import nfc.ugapdomain.usecases.ConnectIdProvider
import nl.contracts.fetchContracts

class NlGetDataRetentionUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val repository: ConnectRepository,
    private val welsaRenRepository: SubscriptionRepository,
) {

    suspend operator fun invoke(contractId: String?): Result<ConsentDuration> {
        // A missing connect id fails with a message-less IllegalStateException before any lookup.
        val connectId = connectIdProvider.fetchId() ?: return Result.Error(IllegalStateException())

        // Tried in order: argument, subscription count as text, then first fetched contract; a
        // fetch failure or empty list yields null.
        val contractId = contractId
            ?: welsaRenRepository.getSubscriptionCount()?.toString()
            ?: welsaRenRepository.getSubscriptionPlans().fetchContracts(connectId).getOrNull()?.firstOrNull()?.let { it.contractId.toString() }
        ?: return Result.Error(IllegalStateException("no contractId found"))

        return repository.getConsentAndDataRetention(connectId, contractId)

    }
}
