/*
 * Sealed root of history rows, each with a string id for diffing.
 */
package com.app.idfm.crowdsourcing.ui.selectstations

import com.calberio.model.core.util.adapters.DiffComparator

sealed class HistoryItem : DiffComparator<HistoryItem> {
    abstract val id: String
}
