package app.bills.ui

import billing.Bill
import billing.SingleBillRequest
import com.calberio.core.utilities.result.Result
import nfc.ugapdomain.usecases.ConnectIdProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import app.services.contracts.ConnectRepository
import sl1.m_2
import sl1.n_2
import sl1.p_2

class GetNlBillUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val repository: ConnectRepository
) {
    /**
     * Without a connect id, this returns a one-item flow holding the error instead of throwing,
     * and the repository is never queried.
     */
    suspend fun getBill(billId: String, forceRefresh: Boolean): Flow<n_2<Result<Bill>>> {
        val connectId = connectIdProvider.fetchId()
            ?: return flowOf(
                n_2.b_2.b_3(
                    "connectId not found",
                    p_2.a_2
                )
            )
        // The bill is requested by connect id and billId together, and forceRefresh goes along
        // with the request.
        return repository.getTicketTypes().b(
            m_2.a(SingleBillRequest(connectId, billId), forceRefresh)
        )
    }
}
