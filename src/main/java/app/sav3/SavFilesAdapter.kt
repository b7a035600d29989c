/*
 * Feeds SavFile lists into a RecyclerView. ListAdapter diffs each submitted list with
 * SavFileDiffCallback. Every row inflates a GuidedBinding, shares the one click listener, and
 * shows the item at its position.
 */
package app.sav3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding5.GuidedBinding

class SavFilesAdapter(
    private val interaction: SavFileClickListener,
) : ListAdapter<SavFile, SavFileViewHolder>(SavFileDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavFileViewHolder {
        val binding = GuidedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SavFileViewHolder(binding, interaction)
    }

    override fun onBindViewHolder(holder: SavFileViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

}
