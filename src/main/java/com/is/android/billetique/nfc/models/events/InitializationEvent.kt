/*
 * Singleton ticketing event with no payload, one of the sealed event variants.
 */
package com.`is`.android.billetique.nfc.models.events

object InitializationEvent : TicketingEvent()
