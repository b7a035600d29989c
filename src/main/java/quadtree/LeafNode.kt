/*
 * Keeps up to capacity points in a quadtree leaf. When full, the leaf replaces itself with a
 * branch of four quadrant leaves. insert returns the node the caller must keep in this leaf's
 * place, which is either this leaf or the new branch. query drops boxes that miss this leaf before
 * filtering the points.
 */
package quadtree

import geometry.BoundingBox
import geometry.Locatable
import geometry.Point
import logging.Logger2

class LeafNode(
    capacity: Int,
    levels: Int,
    boundingBox: BoundingBox
) : QuadTreeNode(capacity, levels, boundingBox) {

    val points: MutableList<Locatable> = ArrayList()

    override fun insert(point: Locatable): QuadTreeNode {
        // A point outside this leaf's box throws IllegalArgumentException instead of being stored.
        require(boundingBox.contains(point)) {
            "$point is outside of $this"
        }

        if (points.size < capacity) {
            points.add(point)
            return this
        }

        // A full leaf still splits at levels 0, giving children at -1. Those children throw
        // IllegalStateException when they fill up.
        check(levels >= 0) { "$this is at capacity and has no remaining levels to split into" }

        // The existing points are re-inserted first, then the incoming point goes into the new
        // branch.
        return subdivide().insert(point)
    }

    override fun query(other: BoundingBox): List<Locatable> {
        if (!boundingBox.intersects(other)) {
            return emptyList()
        }

        // Any exception thrown while filtering is logged, and the query then returns an empty
        // list.
        return try {
            points.filter { other.contains(it) }
        } catch (t: Exception) {
            Logger2.log(t)
            emptyList()
        }
    }

    // Splits this leaf into four quadrant leaves one level down and re-inserts its points.
    fun subdivide(): BranchNode {

        val bottomLeft = boundingBox.bottomLeft
        val topRight = boundingBox.topRight

        val xMin = bottomLeft.x
        val yMin = bottomLeft.y
        val xMax = topRight.x
        val yMax = topRight.y

        // The branch keeps this leaf's levels, and only its four children get one fewer.
        val newLevels = levels - 1

        // Each midpoint halves its axis: for x from 0 to 10, midX is 0 + 10 / 2.0 = 5.0.
        val midX = xMin + (xMax - xMin) / 2.0
        val midY = yMin + (yMax - yMin) / 2.0

        return BranchNode(
            capacity = capacity, levels = levels, boundingBox = boundingBox,
            northEast = LeafNode(
                capacity = capacity, levels = newLevels, boundingBox = BoundingBox(
                    bottomLeft = Point(midX, midY),
                    topRight = Point(xMax, yMax)
                )
            ),
            northWest = LeafNode(
                capacity = capacity, levels = newLevels, boundingBox = BoundingBox(
                    bottomLeft = Point(xMin, midY),
                    topRight = Point(midX, yMax)
                )
            ),
            southWest = LeafNode(
                capacity = capacity, levels = newLevels, boundingBox = BoundingBox(
                    bottomLeft = Point(xMin, yMin),
                    topRight = Point(midX, midY)
                )
            ),
            southEast = LeafNode(
                capacity = capacity, levels = newLevels, boundingBox = BoundingBox(
                    bottomLeft = Point(midX, yMin),
                    topRight = Point(xMax, midY)
                )
            )
        ).also { branchNode ->
            points.forEach {
                // Each stored point is re-inserted into the branch, and the value insert returns
                // is not used.
                branchNode.insert(it)
            }
        }
    }

    override fun toString(): String =
        "LeafNode(capacity=$capacity, levels=$levels, boundingBox=$boundingBox, points=$points)"
}
