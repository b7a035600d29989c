/*
 * Hands RecyclerView DiffUtil comparisons to the items themselves, so each LineItem subtype
 * decides its own identity and content equality.
 */
package com.app.idfm.crowdsourcing

import androidx.recyclerview.widget.DiffUtil
import com.app.idfm.crowdsourcing.ui.line.LineItem

internal object LineItemDiffCallback : DiffUtil.ItemCallback<LineItem>() {

    override fun areItemsTheSame(oldItem: LineItem, newItem: LineItem): Boolean {
        return oldItem.isTheSameAs(newItem)
    }

    override fun areContentsTheSame(oldItem: LineItem, newItem: LineItem): Boolean {
        return oldItem.hasTheSameContentAs(newItem)
    }
}
