/*
 * Decides list diffs for help items: rows are matched by title and redrawn only when the items are
 * not equal.
 */
package help.menu

import androidx.recyclerview.widget.DiffUtil
import app.sav2.SavItem

object HelpItemDiffCallback : DiffUtil.ItemCallback<SavItem>() {
  override fun areContentsTheSame(
    oldItem: SavItem,
    newItem: SavItem,
  ): Boolean {
    return oldItem == newItem
  }

  override fun areItemsTheSame(
    oldItem: SavItem,
    newItem: SavItem,
  ): Boolean {
    return oldItem.title == newItem.title
  }
}
