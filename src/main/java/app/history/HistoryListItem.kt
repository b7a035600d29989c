/*
 * Sealed base of all history rows; id is the key HistoryDiffCallback uses to pair old and new
 * rows.
 */
package app.history

import app.diff.DiffItem

sealed class HistoryListItem : DiffItem<HistoryListItem> {
    abstract val id: String
}
