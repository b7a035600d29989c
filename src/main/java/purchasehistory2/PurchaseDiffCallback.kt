/*
 * Adapts purchase history rows to DiffUtil by delegating identity checks to isSameItem and content
 * checks to isContentSame on the old item.
 */
package purchasehistory2

import androidx.recyclerview.widget.DiffUtil

object PurchaseDiffCallback : DiffUtil.ItemCallback<PurchaseHistoryItem>() {
  override fun areItemsTheSame(
      oldItem: PurchaseHistoryItem,
      newItem: PurchaseHistoryItem,
  ) = oldItem.isSameItem(newItem)
  override fun areContentsTheSame(
      oldItem: PurchaseHistoryItem,
      newItem: PurchaseHistoryItem,
  ) = oldItem.isContentSame(newItem)
}
