package geometry

/**
 * Expects bottomLeft to hold the smaller x and y; otherwise contains is always false.
 */
data class BoundingBox(
    val bottomLeft: Point,
    val topRight: Point,
){
    // Edges count as inside.
    fun contains(item: Locatable) =
        item.x >= bottomLeft.x &&
        item.x <= topRight.x &&
        item.y >= bottomLeft.y &&
        item.y <= topRight.y

    val minCorner: Point
        get() = bottomLeft

    // Boxes that only touch at an edge do not intersect.
    fun intersects(other: BoundingBox): Boolean {
        return other.bottomLeft.x < topRight.x && other.topRight.x > bottomLeft.x &&
                other.bottomLeft.y < topRight.y && other.topRight.y > bottomLeft.y
    }
}
