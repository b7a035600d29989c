/*
 * Ticketing event that wraps an OperationType, which is either a buy or a pending operation.
 */
package com.`is`.android.billetique.nfc.models.events

data class TicketingOperationEvent(val type: OperationType) : TicketingEvent()
