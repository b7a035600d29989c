package purchasehistory2

import androidx.recyclerview.widget.RecyclerView
import app.recyclerview.decoration.DecorationLookup
import app.recyclerview.decoration.SpacingDividerDecoration
import app.resources4.ColorIds
import app.ui.binding5.CardItemBinding3
import app.util.dpToPx2
import app.util.formatShortDate
import app.util.getColor

class HistoryGroupViewHolder(
    private val view: CardItemBinding3
) : RecyclerView.ViewHolder(view.root) {

    /**
     * Null groups are skipped, so the holder keeps its earlier content.
     */
    fun bind(historyItem: PurchaseHistoryItem.PurchaseGroup?) {
        historyItem ?: return
        // Each bind builds a fresh entry adapter for the nested list.
        val entryAdapter = createPurchaseEntryAdapter()
        // With no date, the title text is set to null.
        view.titleText.text = historyItem.date?.let(::formatShortDate)
        view.recyclerView.adapter = entryAdapter
        entryAdapter.setItems(historyItem.items)
        view.recyclerView.addItemDecoration(
            SpacingDividerDecoration.FACTORY.create(
                getColor(view.recyclerView.context, ColorIds.divider),
                dpToPx2(view.recyclerView.context, 1),
                lookup = object : DecorationLookup {
                    // Decides per holder whether the divider is drawn, using bindingAdapterPosition against
                    // itemCount.
                    override fun shouldDecorate(
                        viewHolder: RecyclerView.ViewHolder,
                        itemCount: Int,
                    ) = viewHolder.bindingAdapterPosition != itemCount
                }
            )
        )
    }
}
