/*
 * Groups feed items under one id, and any change in that list, including its order, marks the
 * contents changed.
 */
package app.feed.items2

data class HorizontalRecyclerItem(override val id: String, val items: List<FeedItem>) : HubItem() {
    override fun areItemsTheSame(newItem: HubItem): Boolean {
        return newItem is HorizontalRecyclerItem && id == newItem.id
    }

    override fun areContentsTheSame(newItem: HubItem): Boolean {
        return newItem is HorizontalRecyclerItem && this == newItem
    }
}
