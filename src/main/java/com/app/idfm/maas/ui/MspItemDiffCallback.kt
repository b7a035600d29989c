/*
 * Forwards both DiffUtil checks to the old item's own methods, so each HubItem subclass defines
 * its identity and equality.
 */
package com.app.idfm.maas.ui

import androidx.recyclerview.widget.DiffUtil
import app.feed.items2.HubItem

object MspItemDiffCallback : DiffUtil.ItemCallback<HubItem>() {

    override fun areItemsTheSame(oldItem: HubItem, newItem: HubItem): Boolean = oldItem.areItemsTheSame(newItem)

    override fun areContentsTheSame(oldItem: HubItem, newItem: HubItem): Boolean = oldItem.areContentsTheSame(newItem)
}
