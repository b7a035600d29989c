/*
 * Wraps a direction as a list item whose identity is its display text and whose content is every
 * field.
 */
package app.direction

import app.directions.DirectionListItem
import app.line3.Direction

data class DirectionItem(val display: String, val directionType: Direction.DirectionType, val id: String) :
    DirectionListItem() {
    override fun areItemsTheSame(newItem: DirectionListItem): Boolean {
        // Items with equal display but a different id or type match here, then differ in
        // areContentsTheSame.
        return newItem is DirectionItem && display == newItem.display
    }

    override fun areContentsTheSame(newItem: DirectionListItem): Boolean {
        return newItem is DirectionItem && this == newItem
    }

    override fun toString(): String {
        return "Direction(display=$display, directionType=$directionType, id=$id)"
    }
}
