/*
 * Shows validation events as inflated item cards in a RecyclerView. The adapter keeps the list in
 * contracts, and onBindViewHolder passes the event at each position to ViewHolder.bind, which
 * fills the card's three texts and icon.
 */
package cylatro

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding5.ItemCardBinding
import app.util.formatWithPattern
import app.util.isNotBlank
import app.util.parseDateAndTime
import app.util.setVisibleIf
import validation.history.CylaTroEvent

class CylaTroAdapter : RecyclerView.Adapter<CylaTroAdapter.ViewHolder>() {

    var contracts: List<CylaTroEvent> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(contracts[position])
    }

    override fun getItemCount(): Int = contracts.size

    /**
     * A null list becomes empty, so getItemCount returns 0. Nothing is notified here, so the
     * caller must refresh the RecyclerView afterwards.
     */
    fun setItems(items: List<CylaTroEvent>?) {
        contracts = items ?: emptyList()
    }

    class ViewHolder(val binding: ItemCardBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CylaTroEvent) = with(binding) {
            val context = root.context
            // The event's date and time strings are parsed together, then formatted with the
            // event's own pattern.
            secondText.text = String.parseDateAndTime(item.date, item.time).formatWithPattern(item.pattern)
            // The icon is only replaced when a drawable with that name exists
            context.resources.getIdentifier(item.iconName, "drawable", context.packageName)
                .takeIf { it != 0 }
                ?.let { iconImage.setImageDrawable(context.getDrawable(it)) }

            // The title row is shown only when the title is not blank.
            thirdText.setVisibleIf(item.title.isNotBlank()) {
                text = item.title
            }

            // A null code sets empty text, so a recycled card does not keep the previous code.
            firstText.text = item.code ?: ""
        }
    }
}
