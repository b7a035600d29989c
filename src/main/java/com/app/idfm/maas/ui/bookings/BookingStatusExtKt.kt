/*
 * Maps each booking status to the string resource id of its display label.
 */
@file:JvmName("BookingStatusExtKt")

package com.app.idfm.maas.ui.bookings

import com.calberio.maas.R
import com.calberio.model.maas.data.booking.Booking

/**
 * The when has no else branch, so a new Status constant fails compilation until it gets a string
 * here; callers receive a resource id, not text.
 */
fun Booking.Status.getStatusName(): Int =
    when (this) {
        Booking.Status.REQUESTED -> R.string.maas_booking_status_requested
        Booking.Status.ONGOING -> R.string.maas_booking_status_ongoing
        Booking.Status.PAUSED -> R.string.maas_booking_status_paused
        Booking.Status.CONFIRMED -> R.string.maas_booking_status_confirmed
        Booking.Status.PAST -> R.string.maas_booking_status_past
        Booking.Status.CANCELED -> R.string.maas_booking_status_canceled
    }
