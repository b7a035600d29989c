/*
 * Plugs the items' own comparison methods into DiffUtil by always asking the old item to compare
 * itself with the new one.
 */
package crowdsourcing.stops

import androidx.recyclerview.widget.DiffUtil

object StopItemCallback : DiffUtil.ItemCallback<StopItem>() {
    override fun areContentsTheSame(oldItem: StopItem, newItem: StopItem): Boolean = oldItem.areContentsTheSame(newItem)
    override fun areItemsTheSame(oldItem: StopItem, newItem: StopItem): Boolean = oldItem.areItemsTheSame(newItem)
}
