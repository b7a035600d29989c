/*
 * Streams one bill for the current connect id from the repository's getTicketTypes store, keyed by
 * a SingleBillRequest; without a connect id it emits one error and never touches the store.
 */
package app.bills.ui

import billing.Bill
import billing.SingleBillRequest
import com.calberio.core.utilities.result.Result
import nfc.ugapdomain.usecases.ConnectIdProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import app.services.contracts.ConnectRepository
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.mobilenativefoundation.store.store5.StoreReadResponseOrigin

class GetNlBillUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val repository: ConnectRepository
) {
    suspend fun getBill(billId: String, forceRefresh: Boolean): Flow<StoreReadResponse<Result<Bill>>> {
        // A missing id gives a one-item flow holding a Message error tagged with Cache origin, so
        // collectors still receive a response.
        val connectId = connectIdProvider.fetchId()
            ?: return flowOf(
                StoreReadResponse.Error.Message(
                    "connectId not found",
                    StoreReadResponseOrigin.Cache
                )
            )
        return repository.getTicketTypes().stream(
            StoreReadRequest.cached(SingleBillRequest(connectId, billId), forceRefresh)
        )
    }
}
