/*
 * Passes the external order id, with a fixed app id, to the repository's cancelOrder and returns
 * that Result unchanged.
 */
package nfc.ugapdomain.usecases

import app.services.contracts.RefundRepository
import com.calberio.core.utilities.result.Result

class ExternalOrderUseCase(
    private val repository: RefundRepository,
) {

    suspend fun fetchOrder(extOrderId: String): Result<Unit> {
        return repository.cancelOrder("YOUR_APP_ID", extOrderId)
    }

}
