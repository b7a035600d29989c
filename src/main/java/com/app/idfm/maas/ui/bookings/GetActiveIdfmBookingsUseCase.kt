/*
 * Turns the repository's paged booking groups into header rows for the bookings list. Every
 * emitted PagingData is filtered down to active groups. Each group becomes a Header titled from
 * its status and holding its converted bookings.
 */
package com.app.idfm.maas.ui.bookings

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import com.calberio.model.maas.data.booking.Booking as BookingStatuses
import com.app.idfm.model.bookings.BookingsGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import logging.Logger2 as Logger
import text.TextValue

class GetActiveIdfmBookingsUseCase(
    private val repository: BookingRepository
) {

    /**
     * The cast below depends on the filter running first, so groups of any other type never reach
     * map.
     */
    operator fun invoke(): Flow<PagingData<BookingListItem>> = repository.bookingsPager()
        .map { pagingData ->
            pagingData
                .filter { group -> group is BookingsGroup.ActiveBookings }
                .map { item ->
                    val group = (item as BookingsGroup.ActiveBookings)
                    BookingListItem.Header(
                        TextValue(group.status.toStringRes()),
                        group.bookings.mapNotNull {
                            // bookings that cannot be mapped are logged and left out
                            try {
                                it.toBookingItem()
                            } catch (e: Exception) {
                                // A failing booking drops only its own row. The header still
                                // appears, with an empty list if none of its bookings convert.
                                Logger.logError(BookingStatuses::class.simpleName ?: "Unknown", it, Exception(e))
                                null
                            }
                        }
                    )
                }
        }
}
