/*
 * Shows ContractItem rows in a RecyclerView, diffing submitted lists with ContractDiffCallback and
 * creating one ContractViewHolder per inflated BarrierRowBinding.
 */
package com.`is`.android.billetique.nfc.ticketing.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import logging.Logger2
import app.ui.binding5.BarrierRowBinding

class ContractsAdapter(private val lifecycleOwner: LifecycleOwner) :
    ListAdapter<ContractItem, ContractViewHolder>(ContractDiffCallback) {

    private var items: List<ContractItem> = ArrayList()

    /**
     * Keeps the submitted list, or an empty one for null, then hands it to ListAdapter; any
     * exception is logged and swallowed, so the caller never sees it.
     */
    override fun submitList(list: List<ContractItem>?) {
        try {
            items = list ?: ArrayList()
            super.submitList(list)
        } catch (e: Exception) {
            Logger2.instance.logError(e)
        }
    }

    /**
     * getItem reads the list ListAdapter currently shows, not the items field.
     */
    override fun onBindViewHolder(holder: ContractViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = BarrierRowBinding.inflate(inflater, parent, false)
        return ContractViewHolder(binding, lifecycleOwner)
    }
}
