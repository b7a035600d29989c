/*
 * Groups line strings, taking bounds over the coordinates of every line flattened into one list.
 */
package geojson

import geometry.BoundingBox

data class MultiLineString(val lines: List<LineString>) : Geometry {

    override val typeName = MultiLineString::class.java.simpleName

    override val bounds: BoundingBox

    init {
        bounds = BoundingBox.fromPositions(lines.map { it.coordinates }.flatten())
    }
}
