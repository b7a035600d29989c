/*
 * Wraps a two-station schedule history as a history list entry, identified by its id and compared
 * for content with data-class equality over both fields.
 */
package com.app.idfm.crowdsourcing.ui.selectstations

import com.`is`.android.domain.schedules.twostation.ScheduleTwoStationsHistory

data class ScheduleTwoStationsItem(
    override val id: String,
    val scheduleTwoStationsHistory: ScheduleTwoStationsHistory
) : HistoryItem() {
    override fun isTheSameAs(newItem: HistoryItem): Boolean = newItem is ScheduleTwoStationsItem && id == newItem.id
    override fun hasTheSameContentAs(newItem: HistoryItem): Boolean = newItem is ScheduleTwoStationsItem && this == newItem
}
