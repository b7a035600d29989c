/*
 * Declares refund and payment calls, each a suspend function returning Result. Refundable items
 * are looked up from a card id and card dump under a ContactUsSource. A refund is requested with
 * contract and order ids, and confirmRefund takes the same refundType and extOrderId. Payments
 * start from a basket or a bill and return InitPaymentRequest, and a token queries their status.
 */
package app.services.contracts

import app.payment.domain.BasketResponse
import app.payment.domain.InitPaymentRequest
import app.sav2.ContactUsSource
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.models.payment.ConfirmPayment
import com.`is`.android.billetique.nfc.models.payment.ContractInvalidation
import com.`is`.android.billetique.nfc.models.payment.Wallet
import commerce.refund.RefundableProductData
import java.math.BigInteger

interface RefundRepository {
    suspend fun getRefundPolicy(): Result<Wallet>
    suspend fun getRefundableItems(
        cardId: String,
        cardDump: String,
        refundType: ContactUsSource,
    ): Result<List<RefundableProductData>>

    suspend fun requestRefund(
        cardId: String,
        contractId: BigInteger,
        extOrderId: Int,
        contractAfterSaleOperationId: String,
        amount: Int,
        refundType: ContactUsSource,
    ): Result<ContractInvalidation>

    suspend fun payCart(
        cartPayment: BasketResponse
    ): Result<InitPaymentRequest>


    suspend fun startBillPayment(
        returnUrl: String,
        billId: String,
        billAmount: Int
    ): Result<InitPaymentRequest>

    suspend fun getPaymentStatus(
        token: String,
    ): Result<ConfirmPayment>

    suspend fun confirmRefund(refundType: ContactUsSource, extOrderId: Int): Result<Unit>

    /**
     * Takes extOrderId as a String here, while requestRefund and confirmRefund take it as an Int.
     */
    suspend fun cancelOrder(
        ceb: String,
        extOrderId: String,
    ): Result<Unit>
}
