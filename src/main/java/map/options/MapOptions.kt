/*
 * Holds the map's layer, filter, style and operator choices and derives the active ones.
 */
package map.options

data class MapOptions(
    val layers: List<LayerCategory>,
    val filters: List<AroundMeItem>,
    val styles: List<MapStyleCategory>,
    val operatorLayers: List<MapOperatorOptions>
) {
    /**
     * Returns the first enabled layer across all categories, in list order, or null if none is
     * enabled.
     */
    val activeLayer: AroundMeCategory?
        get() = layers.map { it.types }.flatten().find { it.enabled }?.layer

    val activeOperatorId: String?
        get() = operatorLayers.find { it.enabled }?.operatorId

    /**
     * Only the "STYLE" category is searched; with no match the result is MapStyle.DEFAULT.
     */
    val activeStyle: MapStyle
        get() = styles.find { it.category == "STYLE" }?.styles?.find { it.enabled }?.style ?: MapStyle.DEFAULT
}
