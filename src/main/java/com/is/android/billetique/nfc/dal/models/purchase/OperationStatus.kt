/*
 * Lists the five states an operation's status can take.
 */
package com.`is`.android.billetique.nfc.dal.models.purchase

enum class OperationStatus {
    DELIVERED, PENDING_OPERATION, PENDING_REFUND, REFUND, UNCERTAIN
}
