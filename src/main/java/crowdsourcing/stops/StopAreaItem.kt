/*
 * A list item for a stop area; it is the same item only if the type and id match, and has the same
 * content only if it is fully equal.
 */
package crowdsourcing.stops

data class StopArea(override val name: String, override val city: String?, override val id: String) : StopItem() {
    override fun areItemsTheSame(newItem: StopItem): Boolean = newItem is StopArea && id == newItem.id
    override fun areContentsTheSame(newItem: StopItem): Boolean = newItem is StopArea && this == newItem
}
