/*
 * Closed set of eight validity states for a pass contract.
 */
package com.`is`.android.billetique.nfc.models.passes

enum class ContractStatusValidity {
    VALID, DELETABLE, REFUNDABLE, SUSPENDED, EXPIRED, NOT_VALIDABLE, INVALID, FUTURE
}
