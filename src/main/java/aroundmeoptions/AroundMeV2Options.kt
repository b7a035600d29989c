package aroundmeoptions

/**
 * A network's around-me options (the back end's around-me configuration, or the bundled
 * json/around_me_options.json): the map's filter categories with their items, and its layers.
 */
data class AroundMeV2Options(
    val categories: List<Category> = emptyList(),
    val layers: List<Layer> = emptyList(),
) {
    /** A filter category ([name]: a Categories.Category name) and its items. */
    data class Category(val name: String? = null, val items: List<Item> = emptyList())

    /**
     * One kind of place of a category ([layer]: a line item name), shown when [active], filtered by
     * transport mode, by operator (brand id) or by point-of-interest sub-category.
     */
    data class Item(
        val layer: String? = null,
        val active: Boolean = false,
        val transportModes: List<String> = emptyList(),
        val operators: List<String> = emptyList(),
        val subFilters: List<String>? = null,
    )

    /** A map layer: [type] STYLE (base maps, by mode), INFO (information layers) or ZONE (operators' zones). */
    data class Layer(
        val type: String? = null,
        val modes: List<String> = emptyList(),
        val operatorIds: List<String> = emptyList(),
    )
}
