/*
 * Gson body asking for a contract to be invalidated, identified by its external order id and
 * after-sale operation id.
 */
package app.payment.dto

import app.sav2.ContactUsSource
import com.google.gson.annotations.SerializedName

data class ContractInvalidationRequest(
    @SerializedName("extOrderId") private val extOrderId: Int,
    @SerializedName("contractAfterSaleOperationId") private val contractAfterSaleOperationId: String,
    @SerializedName("refundableAmount") private val amount: Int,
    @SerializedName("refundType") private val refundType: ContactUsSource,
    @SerializedName("ceb") private val ceb: String = "10TW-ViaAltetro00001"
)
