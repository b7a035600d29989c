package com.`is`.android.billetique.nfc.user.purchasehistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.billetique.nfc.databinding.PurchaseHistoryMspCardItemBinding

internal class PurchaseHistoryMspAdapter() :
    PagingDataAdapter<MspHistoryItem, RecyclerView.ViewHolder>(PurchHistoryDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PurchaseHistoryMspCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PurchaseMspHolderItem(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The paged data must hold only Group items, because any other subtype makes this cast
        // throw. A null placeholder passes through as null.
        val data = getItem(position) as MspHistoryItem.Group?
        (holder as? PurchaseMspHolderItem)?.bind(data)
    }
}
