/*
 * Holds one data-bound SAV row; bind pushes the item into the binding and sends taps on the whole
 * row to the shared SavInteraction.
 */
package com.`is`.android.billetique.nfc.sav.ui.demat

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.billetique.nfc.databinding.SavLineItemBinding
import com.`is`.android.billetique.nfc.models.sav.SavItem

class GalriTiaItemViewHolder(
    private val binding : SavLineItemBinding,
    private val interaction: SavInteraction,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(binding.root){
    fun bind(item : SavItem) {
        with(binding) {
            this.item = item
            root.setOnClickListener {
                interaction.onSelect(item)
            }
            // Gives binding expressions a lifecycle so any LiveData they use is observed for this
            // owner.
            this.lifecycleOwner = this@GalriTiaItemViewHolder.lifecycleOwner
            // Applies the bindings now, not on the next frame, so a recycled row shows its new
            // item before it is drawn.
            executePendingBindings()
        }
    }
}
