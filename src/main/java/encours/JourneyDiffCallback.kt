package encours

import androidx.recyclerview.widget.g_2
import travel.history.TravelRecord

/**
 * Both comparisons delegate to TravelRecord's isSameItem and hasSameContent.
 */
class JourneyDiffCallback : g_2.f_2<TravelRecord>() {
    override fun a(oldItem: TravelRecord, newItem: TravelRecord) = oldItem.isSameItem(newItem)
    override fun b(oldItem: TravelRecord, newItem: TravelRecord) = oldItem.hasSameContent(newItem)
}
