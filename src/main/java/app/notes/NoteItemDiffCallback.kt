/*
 * DiffUtil treats notes with equal codes as one item, unchanged only when fully equal.
 */
package app.notes

import androidx.recyclerview.widget.DiffUtil
import app.fare.Notes

internal class NoteItemDiffCallback: DiffUtil.ItemCallback<Notes>() {
    override fun areContentsTheSame(oldItem: Notes, newItem: Notes): Boolean = oldItem == newItem
    override fun areItemsTheSame(oldItem: Notes, newItem: Notes): Boolean = oldItem.code == newItem.code
}
