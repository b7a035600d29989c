/*
 * Holds a nullable list of features sharing one property type.
 */
package geojson

data class FeatureCollection<out T>(val features: List<Feature<T>>?)
