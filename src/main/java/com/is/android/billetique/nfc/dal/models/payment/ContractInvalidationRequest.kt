/*
 * Request to invalidate one contract on a card, including the refund amount and refund type. Gson
 * writes contractId and extOrderId as JSON numbers and the other fields under the names in
 * SerializedName.
 */
package com.`is`.android.billetique.nfc.dal.models.payment

import com.google.gson.annotations.SerializedName
import java.math.BigInteger

data class ContractInvalidationRequest(
    @SerializedName("cardId")
    val cardId: String,

    @SerializedName("contractId")
    val contractId: BigInteger,

    @SerializedName("extOrderId")
    val extOrderId:Int,

    @SerializedName("contractAfterSaleOperationId")
    val contractAfterSaleOperationId: String,

    @SerializedName("amount")
    val amount: Int,

    @SerializedName("refundType")
    val refundType: String,

)
