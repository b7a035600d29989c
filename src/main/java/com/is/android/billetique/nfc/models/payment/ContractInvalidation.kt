/*
 * Immutable wrapper around a single operation id, compared by value.
 */
package com.`is`.android.billetique.nfc.models.payment

data class ContractInvalidation(
    val operationId: String
)
