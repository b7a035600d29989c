/*
 * Binds a purchase history row, delegating fields and click handling to bindHistoryItem. It then
 * sets the button's text from resources and strips its compound drawables.
 */
package app.support

import androidx.recyclerview.widget.RecyclerView
import app.resources3.ResourceIds
import app.ticket.binding.bindHistoryItem
import app.ui.binding5.ItemDetailBinding
import purchasehistory.PurchaseHistoryBase
import purchasehistory.PurchaseHistoryEntry

internal class HistoryViewHolder(
    private val binding: ItemDetailBinding,
    private val onClick: (historyItem: PurchaseHistoryEntry) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bindItem(
        historyItem: PurchaseHistoryBase?,
    ) {
        // Null items leave the holder's views untouched.
        historyItem ?: return

        binding.bindHistoryItem(historyItem, onClick)

        // Runs after bindHistoryItem so this text and the cleared drawables override whatever it
        // set on the button.
        binding.button.apply {
            text = binding.root.context.getString(ResourceIds.historyButtonText)
            setCompoundDrawables(null, null, null, null)
        }
    }
}
