/*
 * Pairs an optional geometry with optional typed properties.
 */
package geojson

data class Feature<out T>(val geometry: Geometry?, val properties: T?) {

    val type: String? = null
}
