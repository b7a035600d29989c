/*
 * Ticketing event that wraps a PaymentEventType; two events with the same type compare equal.
 */
package com.`is`.android.billetique.nfc.models.events

data class PaymentEvent(val type: PaymentEventType) : TicketingEvent()
