/*
 * Hands RecyclerView's DiffUtil over to ReceiptListItem's own methods, so each list item subclass
 * decides its identity, content equality and partial-change payload.
 */
package app.bills.ui

import androidx.recyclerview.widget.DiffUtil

/** Diff callback for [ReceiptListItem] lists */
class ReceiptDiffCallback : DiffUtil.ItemCallback<ReceiptListItem>() {
  override fun areItemsTheSame(oldItem: ReceiptListItem, newItem: ReceiptListItem) =
    oldItem.isSameItem(newItem)

  override fun areContentsTheSame(oldItem: ReceiptListItem, newItem: ReceiptListItem) =
    oldItem.isContentSame(newItem)

  override fun getChangePayload(oldItem: ReceiptListItem, newItem: ReceiptListItem) =
    oldItem.getChangePayload(newItem)
}
