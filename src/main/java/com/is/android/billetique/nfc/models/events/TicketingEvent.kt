/*
 * Sealed root of ticketing events; every subclass must sit in this module and package.
 */
package com.`is`.android.billetique.nfc.models.events

sealed class TicketingEvent
