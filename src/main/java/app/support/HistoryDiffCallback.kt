/*
 * DiffUtil rules for purchase history lists: one orderId means the same row, and full equality
 * decides whether it must be rebound.
 */
package app.support

import androidx.recyclerview.widget.DiffUtil
import purchasehistory.PurchaseHistoryBase

object HistoryDiffCallback : DiffUtil.ItemCallback<PurchaseHistoryBase>() {
    override fun areItemsTheSame(
        oldItem: PurchaseHistoryBase,
        newItem: PurchaseHistoryBase,
    ): Boolean {
        return oldItem.orderId == newItem.orderId
    }

    override fun areContentsTheSame(
        oldItem: PurchaseHistoryBase,
        newItem: PurchaseHistoryBase,
    ): Boolean {
        // Relies on equals of PurchaseHistoryBase; a different order with the same id triggers
        // only a rebind.
        return oldItem == newItem
    }
}
