package app.services.contracts

import checkout.CartPayment
import checkout.CartPaymentResult
import checkout.PaymentStatus
import checkout.RefundPolicy
import checkout.RefundResult
import com.calberio.core.utilities.result.Result
import refund.RefundType
import commerce.refund.RefundableProductData
import java.math.BigInteger

interface RefundRepository {
    /**
     * contractId is a BigInteger in requestRefund. extOrderId is Int in requestRefund and
     * confirmRefund but String in cancelOrder.
     */
    suspend fun getRefundPolicy(): Result<RefundPolicy>
    suspend fun getRefundableItems(
        cardId: String,
        cardDump: String,
        refundType: RefundType,
    ): Result<List<RefundableProductData>>

    suspend fun requestRefund(
        cardId: String,
        contractId: BigInteger,
        extOrderId: Int,
        contractAfterSaleOperationId: String,
        amount: Int,
        refundType: RefundType,
    ): Result<RefundResult>

    suspend fun payCart(
        cartPayment: CartPayment
    ): Result<CartPaymentResult>


    /**
     * Both payment entry points return CartPaymentResult. Amounts are plain Int values.
     */
    suspend fun startBillPayment(
        returnUrl: String,
        billId: String,
        billAmount: Int
    ): Result<CartPaymentResult>

    suspend fun getPaymentStatus(
        token: String,
    ): Result<PaymentStatus>

    suspend fun confirmRefund(refundType: RefundType, extOrderId: Int): Result<Unit>

    suspend fun cancelOrder(
        ceb: String,
        extOrderId: String,
    ): Result<Unit>
}
