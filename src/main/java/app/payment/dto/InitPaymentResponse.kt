package app.payment.dto

import n00.c_2

/**
 * Only redirectURL is required when mapping; the other fields pass through as null.
 */
data class InitPaymentResponse(
    @c_2("redirectURL") val redirectURL: String? = null,
    @c_2("paymentToken") val paymentToken: String? = null,
    @c_2("httpMethod") val httpMethod: String? = null,
    @c_2("redirectVersion") val redirectVersion: String? = null,
    @c_2("redirectionData") val redirectionData: String? = null,
    @c_2("transactionId") val transactionId: String? = null
)
