/*
 * One map style, paired with whether it is the enabled choice.
 */
package map.options

data class MapStyleOptions(val style: MapStyle, val enabled: Boolean)
