/*
 * Header row of the history list, which matches other headers by id and compares content by
 * data-class equality.
 */
package com.app.idfm.crowdsourcing.ui.selectstations

data class HistoryHeader(
    override val id: String,
    val title: String,
) : HistoryItem() {

    override fun isTheSameAs(newItem: HistoryItem): Boolean = newItem is HistoryHeader && id == newItem.id

    override fun hasTheSameContentAs(newItem: HistoryItem): Boolean = newItem is HistoryHeader && this == newItem
}
