/*
 * Tells DiffUtil how to compare TravelRecord rows, so an async list differ can work out which rows
 * were moved, changed, added or removed when a new list is submitted.
 */
package encours

import travel.history.TravelRecord
import androidx.recyclerview.widget.DiffUtil

/**
 * Both comparisons delegate to TravelRecord's isSameItem and isContentSame.
 */
class JourneyDiffCallback : DiffUtil.ItemCallback<TravelRecord>() {
    override fun areContentsTheSame(oldItem: TravelRecord, newItem: TravelRecord) = oldItem.isContentSame(newItem)
    override fun areItemsTheSame(oldItem: TravelRecord, newItem: TravelRecord) = oldItem.isSameItem(newItem)
}
