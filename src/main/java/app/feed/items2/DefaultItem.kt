/*
 * A mutable feed entry with title, icon, colour and actions, matched by id and unchanged only when
 * all constructor properties are equal.
 */
package app.feed.items2

data class DefaultItem(
    override var id: String,
    var title: String,
    var iconRes: Int,
    var colorRes: Int,
    override var actions: List<HubItem.HubAction?>,
) : HubItem(), HubItem.HubSectionProvider {
    override fun areItemsTheSame(newItem: HubItem): Boolean {
        return newItem is DefaultItem && id == newItem.id
    }

    override fun areContentsTheSame(newItem: HubItem): Boolean {
        return newItem is DefaultItem && this == newItem
    }
}
