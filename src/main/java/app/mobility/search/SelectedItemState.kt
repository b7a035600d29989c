/*
 * Wraps the item picked on the search screen, or null when nothing is picked. Equality and hashing
 * depend only on that item.
 */
package app.mobility.search

import model.MobilityItem

class SelectedItemState(
    val selectedItem: MobilityItem? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectedItemState) return false
        return selectedItem == other.selectedItem
    }

    override fun hashCode(): Int {
        return selectedItem?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SelectedItemState(" +
            "selectedItem=$selectedItem" +
            ")"
    }
}
