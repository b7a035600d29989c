/*
 * Reply to a payment confirmation; toPayment requires both fields to be non-null.
 */
package com.`is`.android.billetique.nfc.dal.models.payment

import com.google.gson.annotations.SerializedName

data class ConfirmPaymentResponse(
    @SerializedName("operationId")
    val operationId: String? = null,
    @SerializedName("extOrderId")
    val extOrderId: String? = null,
)
