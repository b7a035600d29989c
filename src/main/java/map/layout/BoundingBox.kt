/*
 * Holds a rectangle's left, top, right and bottom edges as doubles.
 */
package map.layout

data class BoundingBox(
    val xLeft: Double, val yTop: Double, val xRight: Double, val yBottom: Double
)
