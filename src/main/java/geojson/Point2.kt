/*
 * Single-position geometry that declares its type name but no bounds of its own.
 */
package geojson

import geometry.Position

data class Point(val coordinates: Position) : Geometry {

    override val typeName = Point::class.java.simpleName

}
