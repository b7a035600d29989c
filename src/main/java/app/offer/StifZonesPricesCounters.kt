/*
 * Optional quantity counter plus the list of zone prices.
 */
package app.offer

data class StifZonesPricesCounters(
    val counters: app.offer.OfferCounter?,
    val zonesPrices: List<app.offer.Zone>
)
