package date

import java.util.Date
import app.offer.DatesZonesPrice
import ticketing.TicketingDate

/**
 * endDate equals startDate when the source duration is not positive.
 */
data class SdkDate(
    val title: String,
    val date: TicketingDate,
    val startDate: Date,
    val endDate: Date,
    val linkedZonePrice: DatesZonesPrice,
)
