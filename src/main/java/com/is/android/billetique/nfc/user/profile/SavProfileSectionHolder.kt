/*
 * Binds one profile section item to its data-binding layout and sends taps on the whole row to the
 * shared SavProfileInteraction.
 */
package com.`is`.android.billetique.nfc.user.profile

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.billetique.nfc.databinding.SavProfileSectionItemBinding

class SavProfileSectionHolder(private val binding: SavProfileSectionItemBinding, private val interaction: SavProfileInteraction, private val lifecycleOwner: LifecycleOwner) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SavProfileSectionItem) {
        binding.item = item
        binding.root.setOnClickListener {
            interaction.onItemClick(item)
        }
        // The lifecycle owner lets the binding observe lifecycle-aware data.
        binding.lifecycleOwner = lifecycleOwner
        // Applies the new item at once rather than on the next frame, so a recycled row does not
        // briefly show its previous item.
        binding.executePendingBindings()
    }
}
