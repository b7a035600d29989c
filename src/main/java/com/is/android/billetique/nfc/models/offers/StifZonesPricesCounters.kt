/*
 * Pairs a list of zone prices with an optional counter; ZoneOffer uses it as its pricing payload.
 */
package com.`is`.android.billetique.nfc.models.offers

data class StifZonesPricesCounters(
    val counters: OfferCounter?,
    val zonesPrices: List<ZonesPrice>,
)
