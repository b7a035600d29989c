package com.`is`.android.billetique.nfc.user.purchasehistory

import androidx.recyclerview.widget.DiffUtil
import com.`is`.android.billetique.nfc.models.purchase.PurchaseItem

/**
 * Rows of the paged purchase list: one row per order and kind (a header and a purchase of the
 * same order are different rows); a row is redrawn when any of its data changed.
 */
internal object PurchaseItemDiffCallback : DiffUtil.ItemCallback<PurchaseItem>() {
    override fun areItemsTheSame(oldItem: PurchaseItem, newItem: PurchaseItem): Boolean =
        oldItem::class == newItem::class && oldItem.orderId == newItem.orderId

    override fun areContentsTheSame(oldItem: PurchaseItem, newItem: PurchaseItem): Boolean =
        oldItem == newItem
}
