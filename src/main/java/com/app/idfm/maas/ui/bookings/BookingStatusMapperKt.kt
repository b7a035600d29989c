/*
 * Maps each booking status to its display string. The when is an expression with no else branch,
 * so the compiler demands a branch for every status.
 */
package com.app.idfm.maas.ui.bookings

import androidx.annotation.StringRes
import com.calberio.model.maas.data.booking.Booking.Status as BookingStatus
import resources.R

@StringRes
internal fun BookingStatus.toStringRes(): Int = when (this) {
    BookingStatus.REQUESTED -> R.string.requested
    BookingStatus.ONGOING -> R.string.ongoing
    BookingStatus.PAUSED -> R.string.paused
    BookingStatus.CONFIRMED -> R.string.confirmed
    BookingStatus.PAST -> R.string.past
    BookingStatus.CANCELED -> R.string.canceled
}
