/*
 * One selectable layer, optionally tied to an operator, with its enabled flag.
 */
package map.options

data class MapLayerOptions(val layer: AroundMeCategory?, val operator: String?, val enabled: Boolean)
