/*
 * Streams the bill list for the current connect id from the getContractTypes store, optionally
 * narrowed to one contract; without a connect id it emits one InvalidRefreshTokenException error.
 */
package app.bills.ui

import billing.Bill
import billing.BillStoreRequest
import com.calberio.core.util.InvalidRefreshTokenException
import com.calberio.core.utilities.result.Result
import nfc.ugapdomain.usecases.ConnectIdProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import app.services.contracts.ConnectRepository
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.mobilenativefoundation.store.store5.StoreReadResponseOrigin

class GetNlBillsUseCase(
    private val repository: ConnectRepository,
    private val connectIdProvider: ConnectIdProvider
) {
    suspend fun getBills(contractId: Int? = null, forceRefresh: Boolean): Flow<StoreReadResponse<Result<List<Bill>>>>{
        // The missing id is reported as an Exception response, whereas GetNlBillUseCase emits a
        // Message error.
        val connectId = connectIdProvider.fetchId() ?: return flowOf(
            StoreReadResponse.Error.Exception(
                InvalidRefreshTokenException(),
                StoreReadResponseOrigin.Cache
            )
        )
        // With the default null contractId, the request is not narrowed to a contract; the last
        // two BillStoreRequest fields are always null here.
        return repository.getContractTypes().stream(
            StoreReadRequest.cached(BillStoreRequest(connectId, contractId, null, null), forceRefresh)
        )
    }
}
