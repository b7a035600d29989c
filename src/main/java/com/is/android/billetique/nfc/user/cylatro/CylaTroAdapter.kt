/*
 * Shows a list of CylaTroEvent items in a RecyclerView, each row inflated from CylaTroItemBinding
 * and filled through data binding. submitList only swaps the backing list and never notifies the
 * adapter, so the caller has to trigger a refresh afterwards. Each holder gives its row binding
 * the adapter's lifecycle owner so the binding can observe LiveData.
 */
package com.`is`.android.billetique.nfc.user.cylatro

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.billetique.nfc.databinding.CylaTroItemBinding
import com.`is`.android.billetique.nfc.models.validations.CylaTroEvent

internal class CylaTroAdapter(private val lifecycleOwner: LifecycleOwner) : RecyclerView.Adapter<CylaTroAdapter.ValidationEventHolder>() {
    private var list = listOf<CylaTroEvent>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValidationEventHolder {
        return ValidationEventHolder(
                CylaTroItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), lifecycleOwner)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ValidationEventHolder, position: Int) {
        holder.bind(list[position])
    }


    fun submitList(list: List<CylaTroEvent>?) {
        // A null list becomes an empty one, so getItemCount then returns 0.
        this.list = list ?: emptyList()
    }

    internal class ValidationEventHolder(private val binding: CylaTroItemBinding, private val lifecycleOwner: LifecycleOwner) :
            RecyclerView.ViewHolder(binding.root) {

        fun bind(event: CylaTroEvent) {
            binding.validation = event
            binding.lifecycleOwner = lifecycleOwner
            // Applies the new event at once, so a recycled row does not briefly show the previous
            // event.
            binding.executePendingBindings()
        }
    }
}
