package map.marker

import app.layout2.Categories
import app.map.shape.MapPointV4
import com.calberio.model.core.data.network.AppNetworkManager

/** Which map points the home map shows, by proximity category and kind of place. */
interface MarkerFilter {
    fun matches(item: MapPointV4): Boolean

    /** Shows or hides one category; null shows every category again. */
    fun toggle(category: Categories.Category?)

    /** Shows only the given categories (each with its kinds of place); null or empty shows all. */
    fun setCategories(categories: List<Categories>?)
}

/**
 * Keeps the chosen categories; with none chosen every point matches. A chosen category that
 * names kinds of place lets through only the points of those kinds.
 */
class DefaultMarkerFilter(
    private val networkManager: AppNetworkManager,
) : MarkerFilter {

    private var selected: Map<Categories.Category, List<Categories.LineItem>> = emptyMap()

    override fun matches(item: MapPointV4): Boolean {
        if (selected.isEmpty()) return true
        return item.categories.any { category ->
            val kinds = selected[category] ?: return@any false
            kinds.isEmpty() || item.type == null || kinds.any { it::class.java == item.type }
        }
    }

    override fun toggle(category: Categories.Category?) {
        selected = when {
            category == null -> emptyMap()
            selected.containsKey(category) -> selected - category
            else -> selected + (category to emptyList())
        }
    }

    override fun setCategories(categories: List<Categories>?) {
        selected = categories.orEmpty().associate { it.category to it.lineItems }
    }
}
