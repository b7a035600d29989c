/*
 * Adapts BookingItem's own comparison methods to RecyclerView's DiffUtil.
 */
package com.app.idfm.maas.ui.bookings

import androidx.recyclerview.widget.DiffUtil

internal object BookingsDiff : DiffUtil.ItemCallback<BookingItem>() {

    /**
     * The old item's implementation decides, so a Booking never matches a Header.
     */
    override fun areItemsTheSame(
        oldItem: BookingItem,
        newItem: BookingItem
    ): Boolean =
        oldItem.isTheSameAs(newItem)

    /**
     * DiffUtil calls this only for pairs already judged the same item.
     */
    override fun areContentsTheSame(oldItem: BookingItem, newItem: BookingItem): Boolean =
        oldItem.hasTheSameContentAs(newItem)
}
