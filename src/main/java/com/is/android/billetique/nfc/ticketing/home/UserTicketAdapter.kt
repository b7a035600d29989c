/*
 * Shows contract items in a RecyclerView. ListAdapter diffs each new list using ContractDiff.
 * Every holder is inflated from ItemContractBinding and gets the same lifecycle owner. The last
 * list passed in is also kept in a public read-only property.
 */
package com.`is`.android.billetique.nfc.ticketing.home

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter

import com.calberio.log.Timber
import com.`is`.android.billetique.nfc.databinding.ItemContractBinding

import java.util.ArrayList

class UserTicketAdapter(private val lifecycleOwner: LifecycleOwner) :
    ListAdapter<ContractModelView, ContractViewHolder>(ContractDiff) {

    /**
     * Set before the diff runs, so it can be ahead of what getItem returns. A null list is stored
     * as an empty list.
     */
    var list: List<ContractModelView> = ArrayList()
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractViewHolder {
        return ItemContractBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
            ContractViewHolder(it, lifecycleOwner)
        }
    }

    override fun onBindViewHolder(holder: ContractViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun submitList(list: List<ContractModelView>?) {
        try {
            this.list = list ?: ArrayList()
            // Any exception from this call is logged as a warning and swallowed, and list keeps
            // the new value.
            super.submitList(list)
        } catch (e: Exception) {
            Timber.w(e)
        }
    }
}
