/*
 * Requests a refund by passing the card, contract, order, after-sale operation, amount and refund
 * type unchanged to RefundRepository.requestRefund, and returns its Result as is.
 */
package nfc.ugapdomain.usecases

import app.sav2.ContactUsSource
import app.services.contracts.RefundRepository
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.models.payment.ContractInvalidation
import java.math.BigInteger

class RefundUseCase(private val repository: RefundRepository) {
    suspend fun refund(
        cardId: String,
        contractId: BigInteger,
        extOrderId: Int,
        contractAfterSaleOperationId: String,
        amount: Int,
        refundType: ContactUsSource,
    ): Result<ContractInvalidation> {
        // No validation or mapping happens before the repository call.
        return repository.requestRefund(
            cardId, contractId, extOrderId, contractAfterSaleOperationId, amount, refundType
        )
    }
}
