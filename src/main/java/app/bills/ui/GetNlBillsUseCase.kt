package app.bills.ui

import billing.Bill
import billing.BillStoreRequest
import com.calberio.core.util.InvalidRefreshTokenException
import com.calberio.core.utilities.result.Result
import nfc.ugapdomain.usecases.ConnectIdProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import app.services.contracts.ConnectRepository
import sl1.m_2
import sl1.n_2
import sl1.p_2

class GetNlBillsUseCase(
    private val repository: ConnectRepository,
    private val connectIdProvider: ConnectIdProvider
) {
    suspend fun getBills(contractId: Int? = null, forceRefresh: Boolean): Flow<n_2<Result<List<Bill>>>>{
        // Without a connect id, callers get an InvalidRefreshTokenException as an emitted value in
        // a one-item flow, not as a thrown exception.
        val connectId = connectIdProvider.fetchId() ?: return flowOf(
            n_2.b_2.a_2(
                InvalidRefreshTokenException(),
                p_2.a_2
            )
        )
        // A null contractId is passed through unchanged, and the last two request fields are
        // always null here.
        return repository.getContractTypes().b(
            m_2.a(BillStoreRequest(connectId, contractId, null, null), forceRefresh)
        )
    }
}
