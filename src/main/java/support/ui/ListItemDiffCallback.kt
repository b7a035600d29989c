package support.ui

import androidx.recyclerview.widget.g_2
import app.util.bundleOf

object ListItemDiffCallback : g_2.f_2<ListItem>() {

    override fun a(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem.isSameItem(newItem)
    }

    override fun b(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem.isContentSame(newItem)
    }

    /**
     * The payload is set only when both items are Support. It holds just the new checked flag,
     * which the support delegate applies without a full rebind.
     */
    override fun c(oldItem: ListItem, newItem: ListItem): Any? {
        return if (oldItem is ListItem.Support && newItem is ListItem.Support) {
            bundleOf("payload_checked" to newItem.checked)
        } else {
            null
        }
    }
}
