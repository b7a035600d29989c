/*
 * Tells RecyclerView's DiffUtil how to compare dock items: identity goes to isSameItem and content
 * equality to isSameContent, so only changed rows rebind.
 */
package com.`is`.android.views.serveractionviews.chargingstationdetail

import androidx.recyclerview.widget.DiffUtil
import chargingstation.DockItem

object ChargingStationItemDiff : DiffUtil.ItemCallback<DockItem>() {
    override fun areItemsTheSame(oldItem: DockItem, newItem: DockItem): Boolean {
        return oldItem.isSameItem(newItem)
    }

    override fun areContentsTheSame(oldItem: DockItem, newItem: DockItem): Boolean {
        return oldItem.isSameContent(newItem)
    }
}
