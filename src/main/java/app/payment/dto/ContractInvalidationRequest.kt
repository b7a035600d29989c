package app.payment.dto

import app.payment.refund.RefundType
import com.google.gson.annotations.SerializedName

/**
 * amount is sent under the key refundableAmount; ceb uses a fixed default unless given.
 */
data class ContractInvalidationRequest(
    @SerializedName("extOrderId") private val extOrderId: Int,
    @SerializedName("contractAfterSaleOperationId") private val contractAfterSaleOperationId: String,
    @SerializedName("refundableAmount") private val amount: Int,
    @SerializedName("refundType") private val refundType: RefundType,
    @SerializedName("ceb") private val ceb: String = "10TW-ViaAltetro00001"
)
