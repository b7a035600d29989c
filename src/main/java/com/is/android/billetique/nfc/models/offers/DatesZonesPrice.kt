/*
 * Pairs a list of start-date rules with the zone prices grouped with them.
 */
package com.`is`.android.billetique.nfc.models.offers

data class DatesZonesPrice(val dates: List<StifTicketingDate>, val zonesPrices: List<ZonesPrice>)
