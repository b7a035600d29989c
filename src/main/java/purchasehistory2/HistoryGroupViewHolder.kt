/*
 * Shows one dated group of purchases as a titled card holding its own inner list of entries.
 */
package purchasehistory2

import androidx.recyclerview.widget.RecyclerView
import app.recyclerview.decoration.DecorationLookup
import app.recyclerview.decoration.SpacingDividerDecoration
import app.resources4.ColorIds
import com.`is`.android.billetique.nfc.databinding.PurchaseHistoryMspCardItemBinding
import app.util.dpToPx2
import app.util.formatShortDate
import app.util.getColor

class HistoryGroupViewHolder(
    private val view: PurchaseHistoryMspCardItemBinding
) : RecyclerView.ViewHolder(view.root) {

    fun bind(historyItem: PurchaseHistoryItem.PurchaseGroup?) {
        historyItem ?: return
        // A fresh entry adapter is made on every bind and attached before its items are set, so a
        // recycled card never keeps the previous group's entries.
        val entryAdapter = createDelegateItem()
        // A null date leaves the title text null.
        view.title.text = historyItem.date?.formatShortDate()
        view.list.adapter = entryAdapter
        entryAdapter.setItems(historyItem.list)
        // The holder is recycled across groups, so the divider decoration is added only on the
        // first bind; adding it on each bind would stack dividers. Its colour is the divider
        // colour and its thickness is 1 dp converted to pixels.
        if (view.list.itemDecorationCount == 0) view.list.addItemDecoration(
            SpacingDividerDecoration.create(
                getColor(view.list.context, ColorIds.divider),
                dpToPx2(view.list.context, 1),
                decorationLookup = object : DecorationLookup {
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
