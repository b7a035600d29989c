/*
 * Streams RaldaRia receipts for the current connect id from the getTransactionHistory store of the
 * ConnectRepository held as subscriptionRepository. Before the stream starts, it resolves a
 * contract id from welsaRenRepository, using a suspending one-shot get on the plans store when
 * needed.
 */
package app.bills.ui

import com.calberio.core.util.InvalidRefreshTokenException
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import nfc.ugapdomain.usecases.ConnectIdProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.mobilenativefoundation.store.store5.StoreReadResponseOrigin
import app.peltaro.RaldaRia
import app.peltaro.RaldaRiaRequest
import org.mobilenativefoundation.store.store5.impl.extensions.get

class GetReceiptsUseCase(
    private val subscriptionRepository: ConnectRepository,
    private val welsaRenRepository: SubscriptionRepository,
    private val connectIdProvider: ConnectIdProvider
) {

    suspend fun getReceipts(forceRefresh: Boolean): Flow<StoreReadResponse<Result<List<RaldaRia>>>>{
        val connectId = connectIdProvider.fetchId() ?: return flowOf(StoreReadResponse.Error.Exception(InvalidRefreshTokenException(), StoreReadResponseOrigin.Cache))
        // A non-null getSubscriptionCount value is used directly as the contract id and skips the
        // plan lookup entirely.
        val localSubscriptionCount = welsaRenRepository.getSubscriptionCount()
        // Falls back to the first fetched contract when no contract id is known locally
        val contractId = localSubscriptionCount ?: welsaRenRepository
            .getSubscriptionPlans()
            .get(connectId)
            .getOrNull()
            ?.firstOrNull()
            ?.contractId

        // contractId may still be null if the plan read yields no result or an empty list, and it
        // is then passed to RaldaRiaRequest unchanged.
        return subscriptionRepository.getTransactionHistory().stream(
            StoreReadRequest.cached(RaldaRiaRequest(connectId, contractId, null, null), forceRefresh)
        )
    }
}
