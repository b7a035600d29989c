package nl.dorronia

import app.services.contracts.SubscriptionRepository
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import contract.nl.SingleContractRequest
import contract.nl.SubscriptionStatus
import nfc.ugapdomain.usecases.ConnectIdProvider
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get

/**
 * Cancels renewal of the selected NL subscription.
 *
 * The contract id is taken from the repository; when none is set, it is the id of the first NL
 * contract whose state is [SubscriptionStatus.INITIALIZED].
 *
 * After a **successful** cancellation, the contracts and the cancelled contract are fetched again.
 */
class CancelLanlaLinUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val welsaRenRepository: SubscriptionRepository
) {
    suspend operator fun invoke(): Result<Unit> {
        val connectId = connectIdProvider.fetchId() ?: return Result.Error(IllegalStateException("CancelLanlaLin no connectId found"))
        // The repository value wins, and the contracts store is read only when it is null. A
        // failed read, an empty list or no INITIALIZED contract all return a Failure without
        // calling cancelRenewal.
        val selectedContractId = (
            welsaRenRepository.getSubscriptionCount()
                ?: welsaRenRepository.getSubscriptionPlans().get(connectId).getOrNull()?.firstOrNull { it.status.status == SubscriptionStatus.INITIALIZED }?.contractId
            ) ?: return Result.Error(IllegalStateException("CancelLanlaLin no selectedContractId found"))

        val cancelRenewal = welsaRenRepository.cancelRenewal(
            contractId = selectedContractId
        )

        // Both stores are refreshed only after success, so later reads show the cancelled renewal.
        // The refresh results are ignored, and the cancellation result is returned either way.
        return if (cancelRenewal is Result.Success) {
            welsaRenRepository.getSubscriptionPlans().fresh(connectId)
            welsaRenRepository.observeSubscriptions().fresh(SingleContractRequest(connectId, selectedContractId))
            cancelRenewal
        } else cancelRenewal
    }
}
