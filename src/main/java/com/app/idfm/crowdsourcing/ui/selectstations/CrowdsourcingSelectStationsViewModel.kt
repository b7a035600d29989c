/*
 * Builds the station-pair search history shown for a line and records new searches in it. Both
 * methods convert the given line with toLine before talking to the shared history manager. Reading
 * returns a header followed by one row per stored history entry.
 */
package com.app.idfm.crowdsourcing.ui.selectstations

import androidx.lifecycle.ViewModel
import com.app.idfm.crowdsourcing.Line
import com.app.idfm.crowdsourcing.toLine
import com.calberio.instantbase.model.stop.StopArea
import com.`is`.android.domain.schedules.twostation.ScheduleTwoStationsHistory
import com.`is`.android.domain.schedules.twostation.ScheduleTwoStationsHistoryManager

class CrowdsourcingSelectStationsViewModel(
    val historyManager: ScheduleTwoStationsHistoryManager<ScheduleTwoStationsHistory>,
) : ViewModel() {

    fun getHistoryItems(title: String, line: Line): List<HistoryItem> = buildList {
        // The non-null assertion throws if the manager returns null for this line.
        val allFromHistoryManager = historyManager.getAllForLine(line.toLine())!!
        if (allFromHistoryManager.isNotEmpty()) {
            // The header is added only when history exists, so an empty history yields an empty
            // list. The header always uses the fixed id "id-header".
            add(HistoryHeader(id = "id-header", title = title))

            allFromHistoryManager.forEach { history ->
                add(ScheduleTwoStationsItem(id = history.cacheId, scheduleTwoStationsHistory = history))
            }
        }
    }

    // Moves an already known search to the most recent position by removing it before re-adding it
    fun addCurrentSearchInHistory(line: Line, startStationPicked: StopArea?, endStationPicked: StopArea?) {
        val element = ScheduleTwoStationsHistory(line.toLine(), startStationPicked, endStationPicked)
        if (historyManager.contains(element.cacheId)) {
            historyManager.remove(element.cacheId)
        }
        historyManager.put(element)
    }
}
