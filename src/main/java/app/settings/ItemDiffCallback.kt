/*
 * Adapts ListItem to RecyclerView's DiffUtil by handing identity checks, content checks and change
 * payloads to the old item, so each ListItem decides how it compares.
 */
package app.settings

import androidx.recyclerview.widget.DiffUtil
import app.listitems.ListItem

internal object ItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {

    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem.areItemsTheSame(newItem)
    }

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem.areContentsTheSame(newItem)
    }

    override fun getChangePayload(oldItem: ListItem, newItem: ListItem) = oldItem.getChangePayload(newItem)
}
