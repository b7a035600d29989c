/*
 * Diffs BookingListItem rows by handing both identity and content checks to each item's own
 * DiffItem implementation.
 */
package com.app.idfm.maas.ui.bookings

import androidx.recyclerview.widget.DiffUtil

internal object BookingItemDiffCallback : DiffUtil.ItemCallback<BookingListItem>() {

    override fun areItemsTheSame(oldItem: BookingListItem, newItem: BookingListItem): Boolean = oldItem.areItemsTheSame(newItem)

    override fun areContentsTheSame(oldItem: BookingListItem, newItem: BookingListItem): Boolean = oldItem.areContentsTheSame(newItem)

}
