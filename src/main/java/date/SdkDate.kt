/*
 * Pairs a ticketing date with its formatted title, its start and end bounds, and its zone price.
 */
package date

import java.util.Date
import app.offer.DatesZonesPrice
import app.offer.StifTicketingDate

data class SdkDate(
    val title: String,
    val date: StifTicketingDate,
    val startDate: Date,
    val endDate: Date,
    val linkedZonePrice: DatesZonesPrice,
)
