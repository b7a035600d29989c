package com.app.idfm.crowdsourcing.data.model

import com.app.idfm.crowdsourcing.ui.direction.DirectionItem

data class Direction(
    val display: String,
    val directionType: app.line3.Direction.DirectionType,
    override val id: String
) : DirectionItem() {

    // Two directions are the same item when they share the same display text.
    override fun isTheSameAs(newItem: DirectionItem): Boolean {
        return newItem is Direction && display == newItem.display
    }

    override fun hasTheSameContentAs(newItem: DirectionItem): Boolean {
        // Content equality uses the data-class equals, so a change to display, directionType or id
        // redraws the item.
        return newItem is Direction && this == newItem
    }
}
