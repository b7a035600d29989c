package app.payment.domain

/** A started payment: where the payment page is, and its token when the back end gives one. */
data class InitPaymentRequest(
    val redirectURL: String,
    val paymentToken: String?,
    val httpMethod: String?,
    val redirectVersion: String?,
    val redirectionData: String?,
    val transactionId: String?,
)
