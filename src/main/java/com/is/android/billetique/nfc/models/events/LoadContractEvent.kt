/*
 * Ticketing event with no payload; as an object, each use is the same instance.
 */
package com.`is`.android.billetique.nfc.models.events

object LoadContractEvent : TicketingEvent()
