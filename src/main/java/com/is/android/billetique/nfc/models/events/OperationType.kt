/*
 * Sealed operation kinds split into buy and pending groups, so a when can test is BuyOperation or
 * is PendingOperation exhaustively.
 */
package com.`is`.android.billetique.nfc.models.events

sealed interface OperationType {

    sealed interface BuyOperation : OperationType

    object BUY : BuyOperation
    object BUY_RCE : BuyOperation
    object BUY_REMOTE_ESE : BuyOperation

    sealed interface PendingOperation : OperationType

    object PENDING : PendingOperation
    object PENDING_RCE : PendingOperation
    object PENDING_REMOTE_ESE : PendingOperation
}
