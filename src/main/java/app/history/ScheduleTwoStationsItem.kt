/*
 * History row wrapping one saved station pair, keyed by the cacheId that HistoryViewModel assigns.
 * Contents match only when the other item is also this type and the data classes are equal, which
 * includes the wrapped history entry.
 */
package app.history

import app.schedule.ScheduleTwoStationsHistory

data class ScheduleTwoStationsItem(override val id: String, val scheduleTwoStationsHistory: ScheduleTwoStationsHistory) : HistoryListItem() {

    override fun areContentsTheSame(newItem: HistoryListItem): Boolean {
        return (newItem is ScheduleTwoStationsItem) && (this == newItem)
    }

    override fun areItemsTheSame(newItem: HistoryListItem): Boolean {
        return newItem is ScheduleTwoStationsItem && this.id == newItem.id
    }
}
