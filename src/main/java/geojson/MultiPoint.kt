/*
 * Groups points, taking bounds over each point's single coordinate position.
 */
package geojson

import geometry.BoundingBox

data class MultiPoint(val points: List<Point>) : Geometry {

    override val typeName = MultiPoint::class.java.simpleName

    override val bounds: BoundingBox

    init {
        bounds = BoundingBox.fromPositions(points.map { it.coordinates })
    }
}
