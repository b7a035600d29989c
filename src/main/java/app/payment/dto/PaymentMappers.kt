package app.payment.dto

import app.payment.domain.ConfirmPaymentRequest
import app.payment.domain.InitPaymentRequest
import app.payment.domain.InvalidationRequest
import app.payment.domain.WalletRequest

/**
 * Throws a NullPointerException when operationId is null.
 */
fun ContractInvalidationResponse.toContractInvalidationRequest(): InvalidationRequest =
    InvalidationRequest(operationId!!)

/**
 * Throws when redirectURL is null; every other field may stay null.
 */
fun InitPaymentResponse.toInitPaymentRequest(): InitPaymentRequest =
    InitPaymentRequest(
        redirectURL!!,
        paymentToken,
        httpMethod,
        redirectVersion,
        redirectionData,
        transactionId
    )

/**
 * A null paymentToken selects Full, which needs URL, data and version; otherwise Partial.
 */
fun WalletResponse.toWalletRequest(): WalletRequest =
    when (paymentToken) {
        null ->
            WalletRequest.Full(redirectURL!!, redirectionData!!, redirectionVersion!!)
        else ->
            WalletRequest.Partial(redirectURL!!, paymentToken)
    }

/**
 * Both operationId and extOrderId must be non-null or this throws.
 */
fun ConfirmPaymentResponse.toConfirmPaymentRequest(): ConfirmPaymentRequest =
    ConfirmPaymentRequest(operationId!!, extOrderId!!)
