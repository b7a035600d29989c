/*
 * Turns a Booking into an IncomingCard for the home list. The ETA text, status label and status
 * icon come from BookingStatusFormatter, based on the booking's status and dates. The caller's
 * navigation action is passed straight into the card. A missing mode icon, logo URL or primary
 * colour throws at the !! operators.
 */
package app.bookings

import widgets.maas.incomingcard.IncomingCard
import format.BookingStatusFormatter
import icons.iconRes
import app.placedetail.Booking
import app.resources6.StringIds2
import text.TextValue
import app.line3.TransportMode
import app.bottombar.NavFragment

fun Booking.toBookingItem(action: (NavFragment) -> Unit): IncomingCard {
    val start = startDate
    val end = endDate
    val eta = BookingStatusFormatter.etaText(status, start, end)
    val statusLabel = BookingStatusFormatter.statusText(status, startDate, endDate)
    val statusTextRes: TextValue = statusLabel.first
    val statusImageRes: Int = statusLabel.second
    // Only an ONGOING booking with an end date counts as live. Every other booking gets the
    // scheduled label as completionTimeRes, and a live one gets null.
    val isLive = status == Booking.Status.ONGOING && endDate != null

    return IncomingCard(
        id = id,
        dealerName = brand.getName() ?: "",
        modeIcon = TransportMode.fromValue(
            mode
        )?.let {
            it.iconRes()
        }!!.let { TextValue(it) },
        eta = eta,
        completionTimeRes = if (!isLive) StringIds2.scheduledLabel else null,
        statusText = statusTextRes,
        statusIconRes = statusImageRes,
        logoUrl = brand.getLogoUrl()!!,
        primaryColor = brand.getPrimaryColor()!!,
        action = action
    )
}
