/*
 * Pages purchase history items into a RecyclerView, showing header items as rounded guideline
 * cards and entries as clickable detail rows. getItemViewType maps each item's class to a code,
 * onCreateViewHolder builds the matching holder for that code, and onBindViewHolder then
 * dispatches on the holder's class rather than the item's.
 */
package app.support

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding5.GuidelineCardBinding
import app.ui.binding5.ItemDetailBinding
import androidx.paging.PagingDataAdapter
import purchasehistory.PurchaseHistoryBase
import purchasehistory.PurchaseHistoryEntry
import purchasehistory.PurchaseHistoryHeader

class SupportItemAdapter(
    private val onClick: (PurchaseHistoryEntry) -> Unit
) : PagingDataAdapter<PurchaseHistoryBase, RecyclerView.ViewHolder>(HistoryDiffCallback) {

    /**
     * Any other subtype, or a null placeholder from paging, yields -1, and onCreateViewHolder
     * throws for that code.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is PurchaseHistoryHeader -> 0
        is PurchaseHistoryEntry -> 1
        else -> -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // Header cards take no item data; only their rounded outline is applied.
        when (holder) {
            is HistoryViewHolder -> holder.bindItem(item)
            is CardViewHolder -> holder.applyRoundedOutline()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            0 -> CardViewHolder(
                GuidelineCardBinding.inflate(inflater, parent, false)
            )
            // The row forwards the clicked entry to the adapter's onClick callback.
            1 -> HistoryViewHolder(
                ItemDetailBinding.inflate(inflater, parent, false),
                { onClick(it) }
            )
            else -> error("Unknown type")
        }
    }

    companion object {}
}
