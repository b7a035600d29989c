/*
 * Tree node that groups line entries. items holds NorraLin leaves and categories holds nested
 * sets, with level and display carried alongside.
 */
package app.transit6

class NorraLinSet(
    val name: String,
    val informationLink: String?,
    val level: Int,
    val display: Boolean,
    val categories: List<NorraLinSet>,
    val items: List<NorraLin>
) {
    /**
     * categories and items are compared with List equality, which is ordered and element by
     * element, so this recurses through the whole subtree. The same items in another order are not
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NorraLinSet) return false

        if (name != other.name) return false
        if (informationLink != other.informationLink) return false
        if (level != other.level) return false
        if (display != other.display) return false
        if (categories != other.categories) return false
        if (items != other.items) return false

        return true
    }

    /**
     * Hashing recurses through both lists just as equals does, so its cost grows with the size of
     * the subtree.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (informationLink?.hashCode() ?: 0)
        result = 31 * result + level.hashCode()
        result = 31 * result + display.hashCode()
        result = 31 * result + categories.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String {
        return "NorraLinSet(name=$name, informationLink=$informationLink, level=$level, display=$display, categories=$categories, items=$items)"
    }
}
