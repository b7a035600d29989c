/*
 * Lets the list adapter diff SavFile lists: equal names mean the same row, which is redrawn when
 * any field differs.
 */
package app.sav3

import androidx.recyclerview.widget.DiffUtil

object SavFileDiffCallback : DiffUtil.ItemCallback<SavFile>() {

    override fun areItemsTheSame(oldItem: SavFile, newItem: SavFile): Boolean {
        return oldItem.name == newItem.name
    }

    override fun areContentsTheSame(oldItem: SavFile, newItem: SavFile): Boolean {
        return oldItem == newItem
    }

}
