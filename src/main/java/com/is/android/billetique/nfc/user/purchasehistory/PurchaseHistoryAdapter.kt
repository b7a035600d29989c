/*
 * Pages PurchaseItem values into a RecyclerView, inflating one ticket layout for every view type
 * and handing each row to PurchaseHistoryHolderItem, which calls onClick with the PurchaseHistory
 * whose button was tapped.
 */
package com.`is`.android.billetique.nfc.user.purchasehistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.billetique.nfc.databinding.PurchaseHistoryTicketItemBinding
import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistory
import com.`is`.android.billetique.nfc.models.purchase.PurchaseItem

internal class PurchaseHistoryAdapter(val onClick: (PurchaseHistory) -> Unit) :
    PagingDataAdapter<PurchaseItem, RecyclerView.ViewHolder>(PurchaseItemDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            PurchaseHistoryTicketItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder gets a lambda that forwards to the adapter's onClick.
        return PurchaseHistoryHolderItem(binding) { onClick(it) }
    }

    /**
     * getItem returns null for paging placeholders, and the holder skips those.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? PurchaseHistoryHolderItem)?.bind(getItem(position))
    }
}
