/*
 * Binds one purchase record to an invoice row and shows its button only for delivered orders.
 */
package purchasehistory2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding5.ItemDetailBinding
import app.ticket.binding.bindHistoryItem
import purchasehistory.PurchaseHistoryBase
import purchasehistory.PurchaseHistoryEntry
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus

class InvoiceViewHolder(
    private val view: ItemDetailBinding,
    private val downloadInvoice: (PurchaseHistoryEntry) -> Unit
) : RecyclerView.ViewHolder(view.root) {

    fun bind(historyItem: PurchaseHistoryBase?) {
        historyItem ?: return
        view.bindHistoryItem(historyItem, downloadInvoice)
        // Both branches set visibility, so a recycled row never keeps a button from an earlier
        // delivered record; GONE also frees the button's space.
        view.button
            .visibility = when {
            historyItem.status == OperationStatus.DELIVERED -> View.VISIBLE
            else -> View.GONE
        }
    }
}
