/*
 * Pages purchase-history records into invoice rows, each with a download action that passes the
 * row's entry to the downloadInvoice callback. Only PurchaseHistoryEntry items get a view type
 * that onCreateViewHolder can build.
 */
package purchasehistory2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding5.ItemDetailBinding
import purchasehistory.PurchaseHistoryBase
import purchasehistory.PurchaseHistoryEntry

class InvoiceAdapter(
    private val downloadInvoice: (PurchaseHistoryEntry) -> Unit
) : PagingDataAdapter<PurchaseHistoryBase, RecyclerView.ViewHolder>(InvoiceDiffCallback) {

    companion object {
        const val NormalTransaction = 1
    }

    override fun getItemViewType(position: Int): Int {
        // runCatching turns any exception from getItem into null, so a failed lookup, a null
        // placeholder and a record that is not a PurchaseHistoryEntry all give -1.
        return when (runCatching { getItem(position) }.getOrNull()) {
            is PurchaseHistoryEntry -> NormalTransaction
            else -> -1
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        when (viewType) {
            // Type -1, or any value other than NormalTransaction, reaches the else branch and
            // throws IllegalStateException.
            NormalTransaction -> InvoiceViewHolder(
                ItemDetailBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            ) { downloadInvoice(it) }

            else -> error("Unknown type")
        }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Holders other than InvoiceViewHolder are left unbound, and a null item is passed on and
        // ignored by bind.
        when (holder) {
            is InvoiceViewHolder -> holder.bind(historyItem = getItem(position))
        }
    }
}
