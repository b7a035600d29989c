package app.payment.dto

import n00.c_2

/**
 * Both fields may be missing; toConfirmPaymentRequest throws if either is null.
 */
data class ConfirmPaymentResponse(
    @c_2("operationId") val operationId: String? = null,
    @c_2("extOrderId") val extOrderId: String? = null
)
