/*
 * Loads a month's journeys as a flow of results. It resolves the connect id, then the contract id
 * from the subscription count or from the first plan. With month and year these build a charges
 * request for a cached invoices read. The stream is wrapped in MappedJourneyFlow, so a 404 error
 * reaches the caller as an empty successful list.
 */
package app.nfc.journey

import app.journey6.Journey
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import app.util.onlyEmitData
import charges.ChargesRequest
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.sdk.data.commons.NoDataException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import nfc.ugapdomain.usecases.ConnectIdProvider
import org.mobilenativefoundation.store.store5.StoreReadRequest

class GetNlJourneysUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val repository: ConnectRepository,
    private val welsaRenRepository: SubscriptionRepository,
) {
    /**
     * The id lookups run on Dispatchers.Default; the returned flow gets no flowOn.
     */
    suspend fun fetchJourneys(
        month: Int,
        year: Int,
        forceRefresh: Boolean,
    ): Flow<Result<List<Journey>>> = withContext(Dispatchers.Default) {
        val connectId = connectIdProvider.fetchId() ?: return@withContext flowOf(Result.Error(exception = IllegalStateException()))
        // A null count falls through to the plan list; null from both gives a one-error flow.
        val contractId = welsaRenRepository.getSubscriptionCount()
            ?: fetchContractId(connectId)
            ?: return@withContext flowOf(Result.Error(exception = IllegalStateException("Couldn't get the contractId")))

        // Other errors and all successes pass through the wrapper unchanged.
        MappedJourneyFlow(
            repository.getInvoices()
                .stream(
                    StoreReadRequest.cached(
                        ChargesRequest(
                            connectId,
                            contractId,
                            month,
                            year,
                        ),
                        forceRefresh,
                    ),
                )
                .onlyEmitData(Result.Error(NoDataException()))
        )
    }

    private suspend fun fetchContractId(
        connectId: String,
    ): Int? {
        // Takes the very first emission, even a Loading one. In that case dataOrNull gives null,
        // so the contract id is null and the caller returns its error flow.
        return welsaRenRepository.getSubscriptionPlans()
            .stream(
                StoreReadRequest.cached(connectId, false),
            )
            .firstOrNull()
            ?.dataOrNull()
            ?.getOrNull()
            ?.firstOrNull()
            ?.contractId
    }
}
