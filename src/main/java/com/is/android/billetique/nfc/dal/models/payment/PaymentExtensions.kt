/*
 * Maps nullable Gson reply models to payment domain models. Required fields are unwrapped with !!,
 * so a missing value throws NullPointerException at conversion.
 */
package com.`is`.android.billetique.nfc.dal.models.payment

import com.`is`.android.billetique.nfc.models.payment.ConfirmPayment
import com.`is`.android.billetique.nfc.models.payment.ContractInvalidation
import com.`is`.android.billetique.nfc.models.payment.InitPayment
import com.`is`.android.billetique.nfc.models.payment.Wallet

/**
 * A reply missing operationId or extOrderId throws NullPointerException here.
 */
fun ConfirmPaymentResponse.toPayment() = ConfirmPayment(
    operationId = operationId!!,
    extOrderId = extOrderId!!,

    )

/**
 * redirectURL and paymentToken must be present or this throws NullPointerException; the other
 * fields may stay null.
 */
fun InitPaymentResponse.toInit() = InitPayment(
    redirectURL = redirectURL!!,
    paymentToken = paymentToken!!,
    httpMethod = httpMethod,
    redirectVersion = redirectVersion,
    redirectionData = redirectionData,
    transactionId = transactionId
)

/**
 * Picks the wallet kind from paymentToken alone. When it is null, a SipsWallet needs redirectURL,
 * redirectionData and redirectionVersion. Otherwise a PaylineWallet needs only redirectURL beside
 * the token.
 */
fun WalletResponse.toWallet(): Wallet = when {
    paymentToken == null -> Wallet.SipsWallet(
        redirectURL = redirectURL!!,
        redirectionData = redirectionData!!,
        redirectionVersion = redirectionVersion!!
    )
    else -> Wallet.PaylineWallet(
        redirectURL = redirectURL!!,
        paymentToken = paymentToken
    )
}

/**
 * A reply without operationId throws NullPointerException.
 */
fun ContractInvalidationResponse.toContractInvalidation() = ContractInvalidation(
    operationId = operationId!!
)
