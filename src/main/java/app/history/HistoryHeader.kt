/*
 * Header row holding a title; content equality is full data-class equality, so a changed title
 * under the same id is an update, not a new row.
 */
package app.history

data class HistoryHeader(override val id: String, val title: String) : HistoryListItem() {

    override fun areContentsTheSame(newItem: HistoryListItem): Boolean {
        return (newItem is HistoryHeader) && (this == newItem)
    }

    override fun areItemsTheSame(newItem: HistoryListItem): Boolean {
        return newItem is HistoryHeader && this.id == newItem.id
    }
}
