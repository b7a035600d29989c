/*
 * Gson model of a confirm-payment reply; both fields are nullable, so a reply missing either one
 * still parses.
 */
package app.payment.dto

import com.google.gson.annotations.SerializedName

data class ConfirmPaymentResponse(
    @SerializedName("operationId") val operationId: String? = null,
    @SerializedName("extOrderId") val extOrderId: String? = null
)
