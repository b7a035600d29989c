/*
 * Lets the list differ compare direction rows by handing both the identity check and the content
 * check to the items' own comparison methods.
 */
package app.directions

import androidx.recyclerview.widget.DiffUtil

object DirectionItemDiffCallback : DiffUtil.ItemCallback<DirectionListItem>() {

    override fun areItemsTheSame(oldItem: DirectionListItem, newItem: DirectionListItem) =
        oldItem.areItemsTheSame(newItem)

    override fun areContentsTheSame(
        oldItem: DirectionListItem,
        newItem: DirectionListItem
    ) = oldItem.areContentsTheSame(newItem)
}
