package com.app.idfm.maas.ui.bookings

import android.content.Context
import app.booking3.BookingRepository
import bookinginfo.BookingInfoProvider
import com.calberio.core.utilities.result.getOrNull
import app.placedetail.ItemDetailInfo
import org.mobilenativefoundation.store.store5.impl.extensions.get

/**
 * Retrieves booking details for IDFM bookings.
 * Implements BookingInfoProvider interface to provide booking information to the framework.
 */
class IdfmGetBookingUseCase(
    private val repository: BookingRepository
) : BookingInfoProvider {

    /**
     * Retrieves booking details for the given brand and booking.
     *
     * @param bookingId Id of the booking to look up
     * @param brandId Id of the brand the booking belongs to
     * @return Booking details if found, null otherwise
     */
    override suspend fun getBookingInfo(
        context: Context,
        bookingId: String,
        brandId: String
    ): ItemDetailInfo? {
        // The booking store is keyed by (booking id, brand id).
        val result = repository.bookingStore()
            .get(bookingId to brandId)

        // Any exception while building details is swallowed and returned as null, the same as a
        // failed result or a missing booking.
        return runCatching {
            result.getOrNull()?.let {
                it.toDetailItemInfoModel(context)
            }
        }.getOrNull()
    }
}
