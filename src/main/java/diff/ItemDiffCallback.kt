package diff

import androidx.recyclerview.widget.DiffUtil

/** Hands a differ's identity and content checks to the rows' own DiffItem methods. */
class ItemDiffCallback<T : DiffItem<T>> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem.isSameItem(newItem)

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem.isContentSame(newItem)

    override fun getChangePayload(oldItem: T, newItem: T): Any? = oldItem.getChangePayload(newItem)
}
