/*
 * Stores and reads saved station pairs for a line through a HistoryManager. saveToHistory converts
 * the line with toDbLine, wraps it with the picked stations and adds it. buildHistoryItems turns
 * the stored entries for that line into rows for the history adapter.
 */
package app.history

import androidx.lifecycle.ViewModel
import app.crowdsourcing.Line
import app.crowdsourcing.toDbLine
import app.schedule.HistoryManager
import app.schedule.ScheduleTwoStationsHistory
import com.calberio.instantbase.model.stop.StopArea

class HistoryViewModel(private val historyManager: HistoryManager<ScheduleTwoStationsHistory>) : ViewModel() {

    fun saveToHistory(line: Line, startStationPicked: StopArea?, endStationPicked: StopArea?) {
        val historyItem = ScheduleTwoStationsHistory(line.toDbLine(), startStationPicked, endStationPicked)
        val cacheId = historyItem.cacheId
        // An entry with the same cacheId is removed before adding, so saving the same pair again
        // replaces it instead of duplicating it.
        if (historyManager.contains(cacheId)) {
            historyManager.remove(cacheId)
        }
        historyManager.add(historyItem)
    }

    fun buildHistoryItems(title: String, line: Line): List<HistoryListItem> {
        val list = mutableListOf<HistoryListItem>()
        val historyItems = historyManager.getHistory(line.toDbLine())
        if (historyItems.isNotEmpty()) {
            // The header is added only when at least one entry exists, so an empty history yields
            // an empty list; its fixed id keeps it matched across refreshes.
            list.add(HistoryHeader("id-header", title))
            historyItems.forEach { item -> list.add(ScheduleTwoStationsItem(item.cacheId, item)) }
        }
        return list
    }
}
