/*
 * Copies a domain booking into a list row field by field. The mode name resource is required: a
 * mode without one makes !! throw NullPointerException, which GetActiveIdfmBookingsUseCase
 * catches.
 */
package com.app.idfm.maas.ui.bookings

import com.calberio.model.maas.data.booking.Booking as BookingStatuses
import app.marker.getModeNameRes
import app.line3.TransportMode

internal fun BookingStatuses.toBookingItem(): BookingListItem.Booking = BookingListItem.Booking(
    id = id,
    brand = brand,
    status = status,
    startDate = startDate,
    endDate = endDate,
    modeNameRes = TransportMode.fromValue(mode).getModeNameRes()!!,
    maasProProfileId = paymentProfile
)
