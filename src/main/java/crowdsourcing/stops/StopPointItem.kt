/*
 * A list item for a stop point; a matching type and id make it the same item, and full equality
 * makes it the same content.
 */
package crowdsourcing.stops

data class StopPoint(override val name: String, override val city: String?, override val id: String) : StopItem() {
    override fun areItemsTheSame(newItem: StopItem): Boolean = newItem is StopPoint && id == newItem.id
    override fun areContentsTheSame(newItem: StopItem): Boolean = newItem is StopPoint && this == newItem
}
