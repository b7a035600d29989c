/*
 * Lets DiffUtil match history rows by id and then compare their contents through each item's own
 * areContentsTheSame. A header and an item sharing an id count as the same row but never as equal
 * content.
 */
package app.history

import androidx.recyclerview.widget.DiffUtil

object HistoryDiffCallback : DiffUtil.ItemCallback<HistoryListItem>() {

    override fun areItemsTheSame(oldItem: HistoryListItem, newItem: HistoryListItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: HistoryListItem, newItem: HistoryListItem): Boolean {
        return oldItem.areContentsTheSame(newItem)
    }
}
