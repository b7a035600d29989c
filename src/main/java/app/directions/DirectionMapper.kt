package app.directions

import app.direction.DirectionItem
import app.line3.Direction

fun Direction.toListItem(): DirectionItem {
    // The label fills both of the first two DirectionItem fields.
    return DirectionItem(label, label, type)
}
