// Stand-in for the geok library's GeoJSON geometry classes (me.piruin:geok, served only by JitPack,
// not by Maven Central). Only the members that the project calls are here.
package me.piruin.geok.geometry

import me.piruin.geok.LatLng

/** A GeoJSON geometry; [type] is its GeoJSON name. */
sealed class Geometry(val type: String)

/** One position. */
class Point(val coordinates: LatLng) : Geometry("Point")

/** A line through [coordinates], in order. */
class LineString(val coordinates: List<LatLng>) : Geometry("LineString")

/** An area: [boundary] is its outer ring, [holes] the rings cut out of it. */
class Polygon(val boundary: List<LatLng>, val holes: List<List<LatLng>> = emptyList()) : Geometry("Polygon")

/** Several points as one geometry. */
class MultiPoint(val points: List<Point>) : Geometry("MultiPoint")

/** Several lines as one geometry. */
class MultiLineString(val coordinates: List<LineString>) : Geometry("MultiLineString")

/** Several areas as one geometry. */
class MultiPolygon(val polygons: List<Polygon>) : Geometry("MultiPolygon")

/** A GeoJSON feature: a [geometry] with its [properties]. */
class Feature<T>(val geometry: Geometry?, val properties: T?)

/** A GeoJSON feature collection. */
class FeatureCollection<T>(val features: List<Feature<T>>)
