/*
 * Shows one file's name in a row and passes taps on the row's image to the listener, along with
 * that file.
 */
package app.sav3

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding5.GuidedBinding

class SavFileViewHolder(
    private val binding: GuidedBinding,
    private val interaction: SavFileClickListener
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(file: SavFile) {

        binding.textView.text = file.name
        binding.imageView.setOnClickListener { interaction.onFileClick(file) }

    }
}
