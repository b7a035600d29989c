/*
 * Backs a RecyclerView of help items. Each row inflates a list item binding, and its view holder
 * binds the item and sends clicks to the one shared interaction. HelpItemDiffCallback decides list
 * diffs.
 */
package help.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.sav2.SavItem
import app.ui.binding5.ListItemBinding

class HelpItemAdapter(
  private val interaction: HelpItemInteraction,
) : ListAdapter<SavItem, HelpItemViewHolder>(HelpItemDiffCallback) {
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): HelpItemViewHolder {
    // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
    val binding =
      ListItemBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false,
      )
    return HelpItemViewHolder(binding, interaction)
  }

  override fun onBindViewHolder(
    holder: HelpItemViewHolder,
    position: Int,
  ) {
    holder.bind(getItem(position))
  }
}
