/*
 * Polygon geometry made of an outer boundary plus optional hole rings.
 */
package geojson

import geometry.BoundingBox
import geometry.Position

data class Polygon(var boundary: List<Position>, var holes: List<List<Position>> = arrayListOf()) : Geometry {

    override val typeName = Polygon::class.java.simpleName

    override val bounds: BoundingBox

    init {
        // Holes are left out, so bounds come only from the outer boundary, computed once at
        // construction.
        bounds = BoundingBox.fromPositions(boundary)
        if (boundary.size < 3) throw IllegalArgumentException("Boundary of poly should have at least 3 point")
    }


}
