package app.payment.dto

import n00.c_2

/**
 * The version key here is redirectionVersion, not redirectVersion as in InitPaymentResponse.
 */
data class WalletResponse(
    @c_2("redirectURL") val redirectURL: String? = null,
    @c_2("paymentToken") val paymentToken: String? = null,
    @c_2("redirectionData") val redirectionData: String? = null,
    @c_2("redirectionVersion") val redirectionVersion: String? = null
)
