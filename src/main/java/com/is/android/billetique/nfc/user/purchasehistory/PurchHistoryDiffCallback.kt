/*
 * Lets RecyclerView's DiffUtil compare MspHistoryItem rows by passing both checks to the rows' own
 * isTheSameAs and hasTheSameContentAs, so the rules live in the sealed class.
 */
package com.`is`.android.billetique.nfc.user.purchasehistory

import androidx.recyclerview.widget.DiffUtil

internal object PurchHistoryDiffCallback : DiffUtil.ItemCallback<MspHistoryItem>() {
    override fun areItemsTheSame(oldItem: MspHistoryItem, newItem: MspHistoryItem): Boolean {
        return oldItem.isTheSameAs(newItem)
    }

    override fun areContentsTheSame(oldItem: MspHistoryItem, newItem: MspHistoryItem): Boolean {
        return oldItem.hasTheSameContentAs(newItem)
    }
}
