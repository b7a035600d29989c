package com.app.idfm.maas.ui.bookings

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import com.calberio.model.maas.data.booking.Booking
import com.app.idfm.model.bookings.BookingsGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import logging.Logger2
import text.TextValue

/**
 * Retrieves IDFM (Île-de-France Mobilités) past bookings.
 *
 * Keeps only the [BookingsGroup.PastBookings] groups coming from the repository and turns each
 * of them into a [BookingListItem.Header]; bookings that fail to map are logged and skipped.
 */
class GetPastIdfmBookingsUseCase(
    private val repository: BookingRepository,
) {

    operator fun invoke(): Flow<PagingData<BookingListItem>> = repository
        .pastBookingsPager()
        .map {
            // The repository stream may carry other group kinds. Only PastBookings pass this
            // filter, so the cast below cannot fail.
            it.filter {
                it is BookingsGroup.PastBookings
            }.map { item ->
                val pastBookings = item as BookingsGroup.PastBookings
                BookingListItem.Header(
                    title = TextValue(pastBookings.date),
                    list = pastBookings.bookings.mapNotNull {
                        // A booking that fails to map is logged and dropped, so the rest of its
                        // group still shows. If every booking fails, the header is kept with an
                        // empty list.
                        try {
                            it.toBookingItem()
                        } catch (e: Exception) {
                            Logger2.logMappingError(Booking::class.simpleName ?: "Unknown", it, Exception(e))
                            null
                        }
                    }
                )
            }
        }
}
