/*
 * Redirect URL and token are required; the other four fields may be null.
 */
package com.`is`.android.billetique.nfc.models.payment

data class InitPayment(
    val redirectURL: String,
    val paymentToken: String,
    val httpMethod: String?,
    val redirectVersion: String?,
    val redirectionData: String?,
    val transactionId: String?
)
