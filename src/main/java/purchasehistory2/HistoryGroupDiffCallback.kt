package purchasehistory2

import androidx.recyclerview.widget.DiffUtil

/**
 * Identity and content checks are left entirely to the entries' own isSameItem and
 * isContentSame.
 */
object HistoryGroupDiffCallback : DiffUtil.ItemCallback<PurchaseHistoryItem.PurchaseEntry>() {
    override fun areItemsTheSame(
        oldItem: PurchaseHistoryItem.PurchaseEntry,
        newItem: PurchaseHistoryItem.PurchaseEntry
    ) = oldItem.isSameItem(newItem)

    override fun areContentsTheSame(
        oldItem: PurchaseHistoryItem.PurchaseEntry,
        newItem: PurchaseHistoryItem.PurchaseEntry
    ): Boolean = oldItem.isContentSame(newItem)
}
