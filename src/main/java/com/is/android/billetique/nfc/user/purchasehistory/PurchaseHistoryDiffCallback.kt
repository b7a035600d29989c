/*
 * Compares single PurchaseHistory entries for a list differ by passing both checks to the entries'
 * own methods: identity by externalId, content by data-class equality of every field.
 */
package com.`is`.android.billetique.nfc.user.purchasehistory

import androidx.recyclerview.widget.DiffUtil

private object PurchaseHistoryDiffCallback : DiffUtil.ItemCallback<MspHistoryItem.PurchaseHistory>() {
    override fun areItemsTheSame(oldItem: MspHistoryItem.PurchaseHistory, newItem: MspHistoryItem.PurchaseHistory): Boolean {
        return oldItem.isTheSameAs(newItem)
    }

    override fun areContentsTheSame(oldItem: MspHistoryItem.PurchaseHistory, newItem: MspHistoryItem.PurchaseHistory): Boolean {
        return oldItem.hasTheSameContentAs(newItem)
    }
}
