/*
 * Decides, for list diffing, that two contract rows are the same item only when they are one
 * object, and unchanged when their contract keys match.
 */
package com.`is`.android.billetique.nfc.ticketing.home

import androidx.recyclerview.widget.DiffUtil

object ContractDiffCallback : DiffUtil.ItemCallback<ContractItem>() {

    override fun areItemsTheSame(oldItem: ContractItem, newItem: ContractItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ContractItem, newItem: ContractItem): Boolean {
        return oldItem.contractId == newItem.contractId
    }

}
