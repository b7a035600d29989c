/*
 * Represents the single category header row in a map feed, holding its ordered list of modes.
 */
package category

import app.feed.items.MapItem2
import app.layout2.Categories

data class CategoryItem(val items: List<Mode>) : MapItem2() {

    /**
     * The id is fixed, so any two CategoryItems count as the same item and only their contents are
     * compared.
     */
    override val id: String
        get() = "categoryHeader"

    override fun areItemsTheSame(newItem: MapItem2): Boolean {
        return newItem is CategoryItem && this.id == newItem.id
    }

    override fun areContentsTheSame(newItem: MapItem2): Boolean {
        if (newItem is CategoryItem) {
            if (items.size != newItem.items.size) return false
            // Modes are compared pairwise by data-class equality, so any change in category,
            // position or selectedState marks the contents as changed.
            for (i in 0..items.size - 1) {
                if (items[i] != newItem.items[i]) return false
            }
            return true
        } else {
            return true
        }
    }

    data class Mode(val category: Categories.Category, val position: Int, var selectedState: Boolean? = null)
}
