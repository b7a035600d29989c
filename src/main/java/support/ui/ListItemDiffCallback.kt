/*
 * Diffs ListItem rows through the rows' own checks: identity by id via isContentSame, contents by
 * full equality via isSameItem.
 */
package support.ui

import app.util.bundleOf
import androidx.recyclerview.widget.DiffUtil

object ListItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem.isSameItem(newItem)
    }

    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem.isContentSame(newItem)
    }

    override fun getChangePayload(oldItem: ListItem, newItem: ListItem): Any? {
        // A changed Support pair yields a checked payload, which sends the bind to the radio-only
        // update.
        return if (oldItem is ListItem.Support && newItem is ListItem.Support) {
            bundleOf("payload_checked" to newItem.checked)
        } else {
            null
        }
    }
}
