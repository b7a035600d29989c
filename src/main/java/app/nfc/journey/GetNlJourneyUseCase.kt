/*
 * Loads one journey as a flow of results. The connect id is resolved first. The contract id then
 * comes from the subscription count or, if that is null, from the first subscription plan. Both
 * ids, together with month, year and journey id, form the store key for a cached read. If either
 * id is missing, the result is a flow of one error instead of a store read.
 */
package app.nfc.journey

import app.journey6.Journey
import app.journey6.SingleJourneyStoreKey
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import app.util.onlyEmitData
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
import org.mobilenativefoundation.store.store5.StoreReadResponse

class GetNlJourneyUseCase(
    private val getConnectIdProvider: ConnectIdProvider,
    private val repository: ConnectRepository,
    private val welsaRenRepository: SubscriptionRepository,
) {
    /**
     * withContext covers only the id lookups and the building of the flow; no flowOn is applied to
     * the flow it returns.
     */
    suspend fun fetchJourney(
        journeyId: String,
        month: Int,
        year: Int,
        forceRefresh: Boolean,
    ): Flow<Result<Journey>> = withContext(Dispatchers.IO) {
        // Without a connect id no key can be built, so the flow emits a single
        // IllegalStateException error.
        val connectId = getConnectIdProvider.fetchId() ?: return@withContext flowOf(Result.Error(exception = IllegalStateException()))
        // The plan list is read only when getSubscriptionCount yields null; if both are null, the
        // error flow carries a message.
        val contractId = welsaRenRepository.getSubscriptionCount()
            ?: fetchContractId(connectId)
            ?: return@withContext flowOf(Result.Error(exception = IllegalStateException("Couldn't get the contractId")))

        // With forceRefresh true the cached read also asks the store to refresh. onlyEmitData is
        // given a NoDataException error as its fallback result.
        repository.getContractDetails()
            .stream(
                StoreReadRequest.cached(
                    SingleJourneyStoreKey(
                        connectId = connectId,
                        contractId = contractId,
                        month = month,
                        year = year,
                        journeyId = journeyId,
                    ),
                    forceRefresh,
                ),
            )
            .onlyEmitData(Result.Error(NoDataException()))
    }

    /**
     * Reads only the first emission that is not a loading state, and its first plan. An empty
     * list or a failed result yields null.
     */
    private suspend fun fetchContractId(
        connectId: String,
    ): Int? {
        // The plans are read without a forced refresh, and firstOrNull stops collecting after the
        // first response that is not Loading.
        return welsaRenRepository.getSubscriptionPlans()
            .stream(
                StoreReadRequest.cached(connectId, false),
            )
            .firstOrNull { it !is StoreReadResponse.Loading }
            ?.dataOrNull()
            ?.getOrNull()
            ?.firstOrNull()
            ?.contractId
    }
}
