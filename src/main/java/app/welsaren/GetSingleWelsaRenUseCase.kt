/*
 * Builds a flow for one contract: it fetches the connect id, then streams the subscription store
 * with a cached request keyed by connect id and contract id, and passes the stream through
 * onlyEmitData with a NoDataException error as the fallback. Any failure while building the flow
 * becomes a one-item error flow.
 */
package app.welsaren

import app.services.contracts.SubscriptionRepository
import app.util.onlyEmitData
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException
import contract.nl.WelsaRen
import contract.nl.SingleContractRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import nfc.ugapdomain.usecases.ConnectIdProvider
import org.mobilenativefoundation.store.store5.StoreReadRequest

/**
 * Use case for getting a contract
 */
class GetSingleWelsaRenUseCase(
    private val welsaRenRepository: SubscriptionRepository,
    private val connectIdProvider: ConnectIdProvider
) {
    suspend operator fun invoke(
        contractId: Int,
        forceRefresh: Boolean,
    ): Flow<Result<WelsaRen>> =
        try {
            // A null id makes !! throw, which the catch turns into that single error item.
            val connectId = connectIdProvider.fetchId()!!
            welsaRenRepository.observeSubscriptions()
                .stream(
                    StoreReadRequest.cached(
                        SingleContractRequest(connectId, contractId),
                        forceRefresh
                    )
                )
                .onlyEmitData(Result.Error(NoDataException()))
        } catch (exception: Throwable) {
            // The catch covers only building the flow, not errors raised later during collection;
            // only the message is kept.
            flowOf(Result.Error(Exception(exception.message)))
        }
}
