/*
 * Ticketing event that carries a TicketingFailure; since that class is not a data class, equality
 * compares the failure by reference.
 */
package com.`is`.android.billetique.nfc.models.events

import com.`is`.android.billetique.nfc.models.errors.TicketingFailure

data class DenyAccessEvent(val error: TicketingFailure) : TicketingEvent()
