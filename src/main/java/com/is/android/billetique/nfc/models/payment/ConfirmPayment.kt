/*
 * Immutable pair of an operation id and an external order id, compared by value.
 */
package com.`is`.android.billetique.nfc.models.payment

data class ConfirmPayment(
    val operationId: String,
    val extOrderId: String
)
