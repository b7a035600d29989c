/*
 * Models the rows of the bookings list as two variants: a Booking row holding display data for one
 * booking, and a Header row carrying a title and the bookings grouped under it. Each variant
 * supplies identity and content checks that a diff callback uses to match old and new rows.
 */
package com.app.idfm.maas.ui.bookings

import androidx.annotation.StringRes
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.core.util.adapters.DiffComparator
import com.calberio.model.maas.data.booking.Booking.Status
import java.util.Date

/**
 * Both checks in each variant first test the type, so a Booking and a Header never match each
 * other.
 */
sealed class BookingItem : DiffComparator<BookingItem> {
    data class Booking(
        val brand: AppNetwork.Operator,
        val startDate: Date,
        val endDate: Date?,
        val id: String,
        val status: Status,
        val maasProProfileId: String?,
        @StringRes val modeNameRes: Int
    ) : BookingItem() {
        /**
         * Identity is the id alone, so a booking whose status or dates change is still the same
         * row, updated in place.
         */
        override fun isTheSameAs(newItem: BookingItem): Boolean =
            newItem is Booking && newItem.id == id

        /**
         * Data-class equality compares every constructor field, including modeNameRes.
         */
        override fun hasTheSameContentAs(newItem: BookingItem): Boolean =
            newItem is Booking && newItem == this
    }

    data class Header(
        val title: StringResource,
        val list: List<Booking>
    ) : BookingItem() {
        /**
         * Headers match by title only, even when their booking lists differ.
         */
        override fun isTheSameAs(newItem: BookingItem): Boolean =
            newItem is Header && newItem.title == title

        /**
         * Equality includes the list, so any change to a contained booking marks the header's
         * content as changed.
         */
        override fun hasTheSameContentAs(newItem: BookingItem): Boolean =
            newItem is Header && newItem == this
    }

}
