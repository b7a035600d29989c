/*
 * Groups polygons, merging each polygon's own bounding box instead of re-reading raw positions.
 */
package geojson

import geometry.BoundingBox

data class MultiPolygon(val polygons: List<Polygon>) : Geometry {

    override val typeName = MultiPolygon::class.java.simpleName

    override val bounds: BoundingBox

    init {
        bounds = BoundingBox.fromBoundingBoxes(polygons.mapNotNull { it.bounds })
    }
}
