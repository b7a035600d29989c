package app.payment.dto

import app.payment.refund.RefundType
import n00.c_2

/**
 * amount is sent under the key refundableAmount; ceb uses a fixed default unless given.
 */
data class ContractInvalidationRequest(
    @c_2("extOrderId") private val extOrderId: Int,
    @c_2("contractAfterSaleOperationId") private val contractAfterSaleOperationId: String,
    @c_2("refundableAmount") private val amount: Int,
    @c_2("refundType") private val refundType: RefundType,
    @c_2("ceb") private val ceb: String = "10TW-ViaAltetro00001"
)
