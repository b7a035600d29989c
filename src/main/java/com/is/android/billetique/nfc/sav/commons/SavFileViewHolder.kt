/*
 * Binds one attachment row and forwards taps on its remove button to the interaction.
 */
package com.`is`.android.billetique.nfc.sav.commons

import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.billetique.nfc.databinding.SavLineFileBinding

class SavFileViewHolder(
    private val binding: SavLineFileBinding,
    private val interaction: SavFileInteraction
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(file: SavFile) {
        binding.file = file
        binding.removeButton.setOnClickListener {
            interaction.onRemove(file)
        }
        // Applies the new binding values at once, so a recycled row does not briefly show the
        // previous file.
        binding.executePendingBindings()
    }
}
