package com.`is`.android.billetique.nfc.ticketing.home

import androidx.recyclerview.widget.DiffUtil
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails.StifOperationDescriptor

/**
 * Operation descriptors carry no id, so both checks use equals, as ContractItemDiffCallback does.
 */
object AlterDialogItemDiff : DiffUtil.ItemCallback<StifOperationDescriptor>() {
    override fun areItemsTheSame(
        oldItem: StifOperationDescriptor,
        newItem: StifOperationDescriptor
    ): Boolean = oldItem == newItem

    override fun areContentsTheSame(
        oldItem: StifOperationDescriptor,
        newItem: StifOperationDescriptor
    ): Boolean = oldItem == newItem
}
