/*
 * Lets DiffUtil ask each HelpItem itself whether two items are the same entry and whether their
 * contents match.
 */
package contact.help

import androidx.recyclerview.widget.DiffUtil
import app.help.HelpItem

object ItemDiffCallback : DiffUtil.ItemCallback<HelpItem>() {
    override fun areItemsTheSame(oldItem: HelpItem, newItem: HelpItem) = oldItem.areItemsTheSame(newItem)

    override fun areContentsTheSame(oldItem: HelpItem, newItem: HelpItem) = oldItem.areContentsTheSame(newItem)
}
