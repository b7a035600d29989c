/*
 * Lets DiffUtil compare DetailInfoItem rows by delegating to the item's own identity and content
 * checks.
 */
package com.app.idfm.maas.ui.bookings

import androidx.recyclerview.widget.DiffUtil
import com.calberio.model.core.data.serveractionsviews.DetailInfoItem

internal object CarDetailInfoDiffCallback : DiffUtil.ItemCallback<DetailInfoItem>() {

    /**
     * The old item's implementation runs against newItem, so the old item's class sets the
     * matching rule.
     */
    override fun areItemsTheSame(
        oldItem: DetailInfoItem,
        newItem: DetailInfoItem
    ): Boolean =
        oldItem.isTheSameAs(newItem)

    /**
     * DiffUtil calls this only after areItemsTheSame returns true, to decide whether the row needs
     * rebinding.
     */
    override fun areContentsTheSame(oldItem: DetailInfoItem, newItem: DetailInfoItem): Boolean =
        oldItem.hasTheSameContentAs(newItem)
}
