package purchasehistory2

import androidx.recyclerview.widget.DiffUtil
import purchasehistory.PurchaseHistoryBase

/**
 * Items match only when fully equal, while contents are compared by orderId alone.
 */
object InvoiceDiffCallback : DiffUtil.ItemCallback<PurchaseHistoryBase>() {
    override fun areItemsTheSame(
        oldItem: PurchaseHistoryBase,
        newItem: PurchaseHistoryBase
    ) = oldItem == newItem

    override fun areContentsTheSame(
        oldItem: PurchaseHistoryBase,
        newItem: PurchaseHistoryBase
    ): Boolean = oldItem.orderId == newItem.orderId
}
