/*
 * Gson model of a payment-initialisation reply holding redirect and token data; every field is
 * nullable, and toInitPaymentRequest later requires only redirectURL to be present.
 */
package app.payment.dto

import com.google.gson.annotations.SerializedName

data class InitPaymentResponse(
    @SerializedName("redirectURL") val redirectURL: String? = null,
    @SerializedName("paymentToken") val paymentToken: String? = null,
    @SerializedName("httpMethod") val httpMethod: String? = null,
    @SerializedName("redirectVersion") val redirectVersion: String? = null,
    @SerializedName("redirectionData") val redirectionData: String? = null,
    @SerializedName("transactionId") val transactionId: String? = null
)
