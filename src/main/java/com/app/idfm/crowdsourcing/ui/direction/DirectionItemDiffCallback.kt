/*
 * Lets DiffUtil compare DirectionItems by delegating identity and content checks to each item's
 * own DiffComparator methods.
 */
package com.app.idfm.crowdsourcing.ui.direction

import androidx.recyclerview.widget.DiffUtil

internal object DirectionItemDiffCallback : DiffUtil.ItemCallback<DirectionItem>() {
    override fun areItemsTheSame(oldItem: DirectionItem, newItem: DirectionItem) =
        oldItem.isTheSameAs(newItem)

    override fun areContentsTheSame(oldItem: DirectionItem, newItem: DirectionItem) =
        oldItem.hasTheSameContentAs(newItem)
}
