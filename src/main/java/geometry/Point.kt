/*
 * A Locatable coordinate pair, also used for BoundingBox corners; id is optional.
 */
package geometry

data class Point(
    override val x: Double,
    override val y: Double,
    override val id: String = ""
): Locatable
