/*
 * Lets DiffUtil compare stop items by delegating both checks to the old item's own comparison
 * methods, so each subtype decides what identity and unchanged content mean.
 */
package com.app.idfm.crowdsourcing.ui.stops

import androidx.recyclerview.widget.DiffUtil

internal object StopDiffCallback : DiffUtil.ItemCallback<StopItem>() {
    override fun areItemsTheSame(oldItem: StopItem, newItem: StopItem): Boolean {
        return oldItem.isTheSameAs(newItem)
    }

    override fun areContentsTheSame(oldItem: StopItem, newItem: StopItem): Boolean {
        return oldItem.hasTheSameContentAs(newItem)
    }
}
