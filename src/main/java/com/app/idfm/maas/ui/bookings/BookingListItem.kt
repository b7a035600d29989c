/*
 * Models the two kinds of rows in the bookings list: a Header, which carries a title and its own
 * bookings, and a single Booking. Each type supplies the DiffItem checks that the diff callbacks
 * call. equals and hashCode are written by hand over every constructor property, which is what
 * those checks build on. A row with different content therefore also counts as a different item.
 */
package com.app.idfm.maas.ui.bookings

import androidx.annotation.StringRes
import com.calberio.model.maas.data.booking.Booking.Status as BookingStatus
import com.calberio.model.core.data.network.AppNetwork
import app.diff.DiffItem
import text.TextValue
import java.util.Date

sealed class BookingListItem : DiffItem<BookingListItem> {
    /**
     * A section holding its title and the bookings shown in its nested list.
     */
    class Header(val title: TextValue, val list: List<Booking>) : BookingListItem() {

        /**
         * Identity here means full equality of title and list. Any change to a header's bookings
         * makes it count as a new item.
         */
        override fun areItemsTheSame(newItem: BookingListItem): Boolean = newItem is Header && newItem == this

        /**
         * Compares titles only. The bookings are not looked at here.
         */
        override fun areContentsTheSame(newItem: BookingListItem): Boolean = newItem is Header && newItem.title == title

        override fun toString(): String = "Header(title=$title, list=$list)"

        /**
         * Combines the same two fields that equals compares, so equal headers get equal hashes.
         */
        override fun hashCode(): Int = title.hashCode() * 31 + list.hashCode()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Header) return false
            if (title != other.title) return false
            if (list != other.list) return false
            return true
        }

    }

    /**
     * One booking row. modeNameRes is a string resource id for the transport mode, and endDate is
     * null when the booking has no end.
     */
    class Booking(
        val brand: AppNetwork.Operator,
        val startDate: Date,
        val endDate: Date?,
        val id: String,
        val status: BookingStatus,
        val maasProProfileId: String?,
        @StringRes val modeNameRes: Int
    ) : BookingListItem() {
        /**
         * Identity uses full equality over all seven fields. For example, the same id with a new
         * status counts as a different item, not an updated one.
         */
        override fun areItemsTheSame(newItem: BookingListItem): Boolean = newItem is Booking && newItem == this

        /**
         * Compares ids only, so it decides nothing beyond what the full-equality check above has
         * already settled.
         */
        override fun areContentsTheSame(newItem: BookingListItem): Boolean = newItem is Booking && newItem.id == id

        override fun toString(): String =
            "Booking(brand=$brand, startDate=$startDate, endDate=$endDate, " +
                "id=$id, status=$status, maasProProfileId=$maasProProfileId, modeNameRes=$modeNameRes)"

        /**
         * Uses the standard 31-multiplier fold over the same fields that equals checks. A null
         * endDate or maasProProfileId adds 0. An Int field hashes to its own value.
         */
        override fun hashCode(): Int {
            var result = brand.hashCode()
            result = 31 * result + startDate.hashCode()
            result = 31 * result + (endDate?.hashCode() ?: 0)
            result = 31 * result + id.hashCode()
            result = 31 * result + status.hashCode()
            result = 31 * result + (maasProProfileId?.hashCode() ?: 0)
            result = 31 * result + modeNameRes.hashCode()
            return result
        }

        /**
         * Every field must match. The Operator and Status comparisons use their own equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Booking) return false

            if (brand != other.brand) return false
            if (startDate != other.startDate) return false
            if (endDate != other.endDate) return false
            if (id != other.id) return false
            if (status != other.status) return false
            if (maasProProfileId != other.maasProProfileId) return false
            if (modeNameRes != other.modeNameRes) return false

            return true
        }
    }
}
