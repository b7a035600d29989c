/*
 * Pairs a list of ticketing dates with the zone prices for them.
 */
package app.offer

data class DatesZonesPrice(
    val dates: List<app.offer.StifTicketingDate>,
    val zonesPrices: List<app.offer.Zone>,
)
