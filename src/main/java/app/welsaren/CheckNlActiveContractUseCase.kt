/*
 * Picks the current contract for the connect id on the io dispatcher. It returns the first loaded
 * contract that is active or validated, or that is cancelled and still has a FAILED or IN_LOSS
 * bill. Store errors are passed through unchanged.
 */
package app.welsaren

import app.core.result.CoroutinesDispatcherProvider
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import billing.BillStatus
import billing.BillStoreRequest
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import contract.nl.WelsaRen
import contract.nl.isActiveOrValidated
import contract.nl.isCancelled
import kotlinx.coroutines.withContext
import nfc.ugapdomain.usecases.ConnectIdProvider
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get

class CheckNlActiveContractUseCase(
    private val repository: ConnectRepository,
    private val welsaRenRepository: SubscriptionRepository,
    private val connectIdProvider: ConnectIdProvider,
    private val dispatcher: CoroutinesDispatcherProvider
) {
    // A bill in FAILED or IN_LOSS state counts as unpaid.
    private suspend fun hasUnpaidBills(contractId: Int, connectId: String): Boolean {
        val bills = BillStoreRequest(connectId, contractId, null, null)
        val store = repository.getContractTypes()
        // Both a thrown exception and an error result end as null here, so a failed bill lookup
        // counts as no unpaid bills.
        val billsResult =
            runCatching {
                store.get(bills)
            }.getOrNull()

        return billsResult?.getOrNull().orEmpty().any { bill ->
            bill.status == BillStatus.FAILED || bill.status == BillStatus.IN_LOSS
        }
    }

    suspend operator fun invoke(forceRefresh: Boolean): Result<WelsaRen> = withContext(dispatcher.io) {
        // An error thrown while fetching the id is returned as Result.Error instead of being
        // propagated.
        val connectId = runCatching { checkNotNull(connectIdProvider.fetchId()) }.getOrElse { return@withContext Result.Error(it) }
        val store = welsaRenRepository.getSubscriptionPlans()
        // Passing true forces a fetch with fresh; passing false lets get serve cached contracts
        // first.
        val contracts = if (forceRefresh) store.fresh(connectId) else store.get(connectId)
        when (contracts) {
            is Result.Success -> Result.fromNullable(
                contracts.data.firstOrNull { contract ->
                    contract.isActiveOrValidated() || contract.isCancelled() && hasUnpaidBills(
                        contract.contractId,
                        connectId
                    )
                }
            )
            is Result.Error -> contracts
        }
    }
}
