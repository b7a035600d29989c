/*
 * A stop point row whose diff checks only ever match other stop points.
 */
package com.app.idfm.crowdsourcing.ui.stops

data class StopPoint(
    override val name: String,
    override val city: String?,
    override val id: String
) : StopItem() {

    /**
     * Matching ids mean the same row, so a stop whose name or city changed is updated in place.
     */
    override fun isTheSameAs(newItem: StopItem): Boolean {
        return newItem is StopPoint && id == newItem.id
    }

    /**
     * Data-class equality compares name, city and id together.
     */
    override fun hasTheSameContentAs(newItem: StopItem): Boolean {
        return newItem is StopPoint && this == newItem
    }

}
