/*
 * Adapts BillListItem rows to RecyclerView's DiffUtil by handing each identity, content and
 * payload check to the old item's own method, given the new item.
 */
package app.bills.ui

import androidx.recyclerview.widget.DiffUtil

class BillDiffCallback : DiffUtil.ItemCallback<BillListItem>() {
    override fun areItemsTheSame(oldItem: BillListItem, newItem: BillListItem): Boolean {
        return oldItem.areItemsTheSame(newItem)
    }

    override fun areContentsTheSame(oldItem: BillListItem, newItem: BillListItem): Boolean {
        return oldItem.areContentsTheSame(newItem)
    }

    /**
     * The old item builds the payload by comparing itself against the new one.
     */
    override fun getChangePayload(oldItem: BillListItem, newItem: BillListItem): Any? {
        return oldItem.getChangePayload(newItem)
    }
}
