/*
 * Groups style options under one category name; MapOptions reads the "STYLE" one.
 */
package map.options

data class MapStyleCategory(val category: String, val styles: List<MapStyleOptions>)
