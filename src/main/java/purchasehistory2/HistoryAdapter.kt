/*
 * Feeds paged purchase-history items into a list where every position gets a
 * HistoryGroupViewHolder, whatever its view type. Items are diffed by PurchaseDiffCallback, and
 * each bound item is handed to the holder as a PurchaseGroup.
 */
package purchasehistory2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.billetique.nfc.databinding.PurchaseHistoryMspCardItemBinding

class HistoryAdapter : PagingDataAdapter<PurchaseHistoryItem, RecyclerView.ViewHolder>(
    PurchaseDiffCallback
) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return HistoryGroupViewHolder(
            PurchaseHistoryMspCardItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast accepts a PurchaseGroup or null, so a null item still reaches bind, which then
        // skips it.
        val item = getItem(position) as PurchaseHistoryItem.PurchaseGroup?
        (holder as? HistoryGroupViewHolder)?.bind(item)
    }
}
