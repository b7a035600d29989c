/*
 * Lets DiffUtil compare rocket hub items by calling each old item's own isTheSameAs and
 * hasTheSameContentAs, so every RocketHubItem subtype sets its own identity and content rules.
 */
package com.app.idfm.maas.ui

import androidx.recyclerview.widget.DiffUtil
import com.calberio.core.feature.rocket.RocketHubItem

internal object RocketHubDiffCallback : DiffUtil.ItemCallback<RocketHubItem>() {
    override fun areItemsTheSame(oldItem: RocketHubItem, newItem: RocketHubItem): Boolean {
        return oldItem.isTheSameAs(newItem)
    }

    override fun areContentsTheSame(oldItem: RocketHubItem, newItem: RocketHubItem): Boolean {
        return oldItem.hasTheSameContentAs(newItem)
    }
}
