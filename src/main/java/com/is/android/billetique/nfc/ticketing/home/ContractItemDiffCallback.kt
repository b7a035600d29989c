/*
 * Diffs OperationResult.Item rows for list updates, using the item's own equality both to match
 * rows and to decide whether a matched row changed.
 */
package com.`is`.android.billetique.nfc.ticketing.home

import androidx.recyclerview.widget.DiffUtil
import app.operation.OperationResult

object ContractItemDiffCallback : DiffUtil.ItemCallback<OperationResult.Item>() {
    override fun areItemsTheSame(
        oldItem: OperationResult.Item,
        newItem: OperationResult.Item
    ): Boolean = oldItem == newItem

    override fun areContentsTheSame(
        oldItem: OperationResult.Item,
        newItem: OperationResult.Item
    ): Boolean = oldItem == newItem
}
