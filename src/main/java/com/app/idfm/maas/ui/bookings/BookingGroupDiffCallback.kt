/*
 * Diffs DetailInfoItem entries by handing both identity and content checks to the items
 * themselves, so each item type defines its own comparison.
 */
package com.app.idfm.maas.ui.bookings

import androidx.recyclerview.widget.DiffUtil
import app.placedetail.DetailInfoItem

internal object BookingGroupDiffCallback : DiffUtil.ItemCallback<DetailInfoItem>() {

    override fun areItemsTheSame(oldItem: DetailInfoItem, newItem: DetailInfoItem): Boolean = oldItem.areItemsTheSame(newItem)

    override fun areContentsTheSame(oldItem: DetailInfoItem, newItem: DetailInfoItem): Boolean = oldItem.areContentsTheSame(newItem)

}
