/*
 * Ticketing event with no payload, a direct subclass of the sealed TicketingEvent.
 */
package com.`is`.android.billetique.nfc.models.events

object PendingOperationFailed : TicketingEvent()
