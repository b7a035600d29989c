/*
 * Fills one help row from an item, sends row clicks to the interaction and sets the row's spoken
 * label from the item's title.
 */
package help.menu

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.sav2.SavItem
import app.ui.binding5.ListItemBinding
import app.util.clearAccessibilityLabel

class HelpItemViewHolder(
  private val binding: ListItemBinding,
  private val interaction: HelpItemInteraction,
) : RecyclerView.ViewHolder(binding.root) {
  fun bind(item: SavItem) {
    val context = binding.root.context
    // A new listener is set on each bind, so a recycled row reports the item it currently shows.
    binding.root.setOnClickListener { interaction.onItemClick(item) }
    // Runs before the description is set, so the title string is the last label applied here.
    binding.root.clearAccessibilityLabel()
    binding.root.contentDescription = context.getString(item.title)
    // Special items show only the second text (view more); other items show the title and its
    // arrow icon.
    binding.titleText.isVisible = item.special.not()
    binding.titleText.text = context.getString(item.title)
    binding.iconImage.isVisible = item.special.not()
    // Both texts use the title string; only their visibility decides which one shows.
    binding.subtitleText.text = context.getString(item.title)
    binding.subtitleText.isVisible = item.special
  }
}
