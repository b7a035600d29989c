/*
 * Groups layer options under one category name for the map.
 */
package map.options

data class LayerCategory(val category: String, val types: List<MapLayerOptions>)
