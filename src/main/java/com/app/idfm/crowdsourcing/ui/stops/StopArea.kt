/*
 * Represents a stop area as a stop list entry, matched by id for identity and by all three fields
 * for content.
 */
package com.app.idfm.crowdsourcing.ui.stops

data class StopArea(
    override val name: String,
    override val city: String?,
    override val id: String
) : StopItem() {
    override fun isTheSameAs(newItem: StopItem): Boolean = newItem is StopArea && id == newItem.id
    override fun hasTheSameContentAs(newItem: StopItem): Boolean = newItem is StopArea && this == newItem
}
