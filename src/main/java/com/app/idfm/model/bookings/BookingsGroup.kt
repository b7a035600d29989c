/*
 * Groups bookings either as active ones sharing one status or past ones sharing a date.
 */
package com.app.idfm.model.bookings

import com.calberio.model.maas.data.booking.Booking

sealed class BookingsGroup {
    data class ActiveBookings(val status: Booking.Status, val bookings: List<Booking>) : BookingsGroup()
    data class PastBookings(val date: String, val bookings: List<Booking>) : BookingsGroup()
}
