/*
 * Makes DiffUtil compare DiffItem types by passing both the identity check and the content check
 * to the old item's own methods.
 */
package ui.diff

import androidx.recyclerview.widget.DiffUtil
import app.diff.DiffItem

class ItemDiffCallback<T : DiffItem<T>> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
        oldItem.areItemsTheSame(newItem)

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
        oldItem.areContentsTheSame(newItem)
}
