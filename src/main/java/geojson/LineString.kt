/*
 * Line geometry built from ordered positions, with bounds computed from those positions at
 * construction.
 */
package geojson

import geometry.BoundingBox
import geometry.Position

data class LineString(val coordinates: List<Position>) : Geometry {

    override val typeName = LineString::class.java.simpleName

    override val bounds: BoundingBox

    init {
        bounds = BoundingBox.fromPositions(coordinates)
        // Bounds are computed first, so fromPositions also sees lists of zero or one position.
        if (coordinates.size <= 1) throw IllegalArgumentException("LineString coordinates size should more than 1")
    }
}
