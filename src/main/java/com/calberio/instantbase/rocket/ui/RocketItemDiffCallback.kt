/*
 * Lets DiffUtil compare HubItem lists by delegating both the identity check and the content check
 * to the items themselves, so each HubItem type decides what counts as the same item.
 */
package com.calberio.instantbase.rocket.ui

import androidx.recyclerview.widget.DiffUtil
import app.feed.items2.HubItem

object RocketItemDiffCallback : DiffUtil.ItemCallback<HubItem>() {
    override fun areItemsTheSame(oldItem: HubItem, newItem: HubItem): Boolean {
        return oldItem.areItemsTheSame(newItem)
    }

    override fun areContentsTheSame(oldItem: HubItem, newItem: HubItem): Boolean {
        return oldItem.areContentsTheSame(newItem)
    }
}
