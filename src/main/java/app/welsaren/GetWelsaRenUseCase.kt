/*
 * Streams the subscription plan list for the current connect id, switching to a new store stream
 * whenever the id changes. Successful lists are copied and reordered so one contract comes first,
 * while errors pass through unchanged. A null id yields one cache-origin error response instead.
 */
package app.welsaren

import app.core.result.CoroutinesDispatcherProvider
import app.services.contracts.SubscriptionRepository
import app.util.mapDataFlow
import com.calberio.core.utilities.result.Result
import contract.nl.WelsaRen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import nfc.ugapdomain.usecases.ConnectIdProviderFlow
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.mobilenativefoundation.store.store5.StoreReadResponseOrigin

class GetWelsaRenUseCase(
    private val repository: SubscriptionRepository,
    private val connectIdProvider: ConnectIdProviderFlow,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) {
    suspend operator fun invoke(forcedToUpdate: Boolean): Flow<StoreReadResponse<Result<List<WelsaRen>>>> {
        return withContext(dispatcherProvider.io) {
            // flatMapLatest cancels the previous store stream when a new id arrives, so only the
            // latest id's data is emitted.
            connectIdProvider.connectIdFlow().flatMapLatest { connectId ->
                if (connectId != null) {
                    // Read once per id emission; the value is matched against contractId in
                    // moveContractToFront, not used as a size.
                    val validatedCount =
                        repository.getSubscriptionCount()
                    // fresh always requests a fetch; cached with refresh false may serve stored
                    // data without fetching.
                    val rawData = if (forcedToUpdate)
                        repository.getSubscriptionPlans()
                            .stream(StoreReadRequest.fresh(connectId))
                    else
                        repository.getSubscriptionPlans().stream(StoreReadRequest.cached(connectId, false))
                    rawData.mapDataFlow { result ->
                        when (result) {
                            is Result.Error -> result
                            is Result.Success -> {
                                // Copied so the reorder never changes the list held by the
                                // original Success.
                                val data = result.data.toMutableList()
                                moveContractToFront(data, validatedCount)
                                Result.Success(data)
                            }
                        }
                    }
                } else {
                    // Collectors get an exception response rather than an empty flow.
                    flowOf(StoreReadResponse.Error.Exception(IllegalStateException(), StoreReadResponseOrigin.Cache))
                }
            }
        }
    }

    /**
     * Moves the contract with the given id, if present, to the head of the list.
     */
    private fun moveContractToFront(
        data: MutableList<WelsaRen>,
        contractId: Int?
    ) {
        // A null value leaves the order unchanged.
        contractId?.let { passCount ->
            val position = data.indexOfFirst { it.contractId == passCount }
            if (position != -1) {
                // removeAt returns the element, reinserted at index 0: [a, b, c] with b matching
                // gives [b, a, c].
                data.add(0, data.removeAt(position))
            }
        }
    }
}
