/*
 * A stop list item that is the same item as another stop when the ids match, and has the same
 * content only when name, city and id all match.
 */
package com.app.idfm.crowdsourcing.ui.stops

data class Stop(override val name: String, override val city: String?, override val id: String) : StopItem() {
    override fun isTheSameAs(newItem: StopItem): Boolean {
        return newItem is Stop && this.id == newItem.id
    }

    override fun hasTheSameContentAs(newItem: StopItem): Boolean {
        return newItem is Stop && this == newItem
    }
}
