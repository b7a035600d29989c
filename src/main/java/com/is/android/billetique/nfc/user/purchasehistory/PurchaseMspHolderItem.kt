/*
 * Binds one purchase-history group to a card: a date title above a nested list of the group's
 * entries. The nested list gets a fresh adapter on each bind and thin dividers between entries.
 */
package com.`is`.android.billetique.nfc.user.purchasehistory

import androidx.recyclerview.widget.RecyclerView
import com.calberio.design.R
import com.`is`.android.billetique.nfc.databinding.PurchaseHistoryMspCardItemBinding
import com.calberio.design.tools.dp2px
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.sharedextensions.shortDayMonthYear
import com.rubensousa.decorator.DecorationLookup
import com.rubensousa.decorator.LinearDividerDecoration

class PurchaseMspHolderItem(val view: PurchaseHistoryMspCardItemBinding) : RecyclerView.ViewHolder(view.root) {
    fun bind(historyItem: MspHistoryItem.Group?) {
        // A null group leaves the holder's previous title and list as they were.
        historyItem ?: return
        val adapter = listCardsAdapter()

        view.title.text = historyItem.date?.shortDayMonthYear()
        view.list.adapter = adapter
        adapter.setItems(historyItem.list)
        // Holders are recycled and bind runs again for each reuse, so the count check keeps
        // dividers from stacking up on the same list.
        if (view.list.itemDecorationCount == 0) view.list.addItemDecoration(
            LinearDividerDecoration.create(
                view.list.context.getCompatColor(R.color.list_divider_color),
                view.list.context.dp2px(1),
                decorationLookup = object : DecorationLookup {
                    // Skips the divider after the last entry. With three entries, positions 0 and
                    // 1 get a divider and position 2 does not.
                    override fun shouldApplyDecoration(viewHolder: RecyclerView.ViewHolder, itemCount: Int): Boolean =
                        viewHolder.bindingAdapterPosition != itemCount - 1
                }
            )
        )
    }
}
