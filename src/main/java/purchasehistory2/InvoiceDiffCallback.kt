package purchasehistory2

import androidx.recyclerview.widget.DiffUtil
import purchasehistory.PurchaseHistoryBase

/**
 * Items match by orderId alone, while contents match only when fully equal.
 */
object InvoiceDiffCallback : DiffUtil.ItemCallback<PurchaseHistoryBase>() {
    override fun areItemsTheSame(
        oldItem: PurchaseHistoryBase,
        newItem: PurchaseHistoryBase
    ) = oldItem.orderId == newItem.orderId

    override fun areContentsTheSame(
        oldItem: PurchaseHistoryBase,
        newItem: PurchaseHistoryBase
    ): Boolean = oldItem == newItem
}
