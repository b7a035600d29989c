/*
 * Tells the RecyclerView differ when two favorites are the same entry and when their displayed
 * fields match, so the list redraws only changed rows.
 */
package favorites2

import androidx.recyclerview.widget.DiffUtil
import app.favorites.FavoriteEntry

/**
 * Identity rests on id alone, so edits count as in-place changes.
 */
class FavoriteDiffCallback :DiffUtil.ItemCallback<FavoriteEntry>(){override fun areItemsTheSame(oldItem:FavoriteEntry,newItem:FavoriteEntry):Boolean {
return oldItem.id == newItem.id
}

override fun areContentsTheSame(oldItem:FavoriteEntry,newItem:FavoriteEntry):Boolean {
val id=oldItem.id == newItem.id;
val name=oldItem.name == newItem.name;
val address=oldItem.address == newItem.address;
val street=oldItem.street == newItem.street;
val city=oldItem.city == newItem.city;
val label=oldItem.label == newItem.label;
val type=oldItem.type == newItem.type;
val position=oldItem.position == newItem.position;
return if (!id || !name || !address || !street || !city || !label || !type || !position)false else true
}

}
