/*
 * Confirms a refund for an external order by passing the refund type and order id straight to the
 * repository.
 */
package nfc.ugapdomain.usecases

import com.calberio.core.utilities.result.Result
import app.services.contracts.RefundRepository
import app.sav2.ContactUsSource

class RefundUseCase2(private val repository: RefundRepository) {

    suspend fun refundOrder(refundType: ContactUsSource, extOrderId: Int): Result<Unit> {
        return repository.confirmRefund(refundType, extOrderId)
    }
}
