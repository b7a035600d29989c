/*
 * A header with a title and an optional description, matched by id and unchanged only when all
 * three are equal.
 */
package app.feed.items2

data class HeaderItem(override val id: String, val title: String, val description: String?) :
    HubItem() {
    override fun areItemsTheSame(newItem: HubItem): Boolean {
        return newItem is HeaderItem && id == newItem.id
    }

    override fun areContentsTheSame(newItem: HubItem): Boolean {
        return newItem is HeaderItem && this == newItem
    }
}
