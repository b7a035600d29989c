/*
 * Reply that starts a payment, holding the redirect target and token. Every field is nullable, and
 * toInit decides which ones must be present.
 */
package com.`is`.android.billetique.nfc.dal.models.payment

import com.google.gson.annotations.SerializedName

data class InitPaymentResponse(
    @SerializedName("redirectURL")
    val redirectURL: String? = null,
    @SerializedName("paymentToken")
    val paymentToken: String? = null,
    @SerializedName("httpMethod")
    val httpMethod: String? = null,
    @SerializedName("redirectVersion")
    val redirectVersion: String? = null,
    @SerializedName("redirectionData")
    val redirectionData: String? = null,
    @SerializedName("transactionId")
    val transactionId: String? = null
)
