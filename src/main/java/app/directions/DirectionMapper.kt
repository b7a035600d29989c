package app.directions

import app.direction.DirectionItem
import app.line3.Direction

fun Direction.toListItem(): DirectionItem {
    // The label serves as both the display text and the id of the item.
    return DirectionItem(label, type, label)
}
