/*
 * Anything with an id and x and y coordinates, which BoundingBox.contains can test.
 */
package geometry

interface Locatable {
    val id: String
    val x: Double
    val y: Double
}
