/*
 * One level of a quadtree: an insert goes down to a single child chosen by its box, and a query
 * gathers the hits of all four children, skipping whole subtrees whose box misses the query.
 */
package quadtree

import geometry.BoundingBox
import geometry.Locatable

/** A node split into four quadrants; a point goes to the first quadrant whose box holds it. */
class BranchNode(
    capacity: Int,
    levels: Int,
    boundingBox: BoundingBox,
    private var northEast: QuadTreeNode,
    private var northWest: QuadTreeNode,
    private var southWest: QuadTreeNode,
    private var southEast: QuadTreeNode,
) : QuadTreeNode(capacity, levels, boundingBox) {

    override fun insert(point: Locatable): QuadTreeNode {
        require(boundingBox.contains(point)) { "$point is outside of $this" }
        when {
            // A point on a shared edge goes to the first child that takes it, and that child is
            // replaced by what its insert returns.
            northEast.containsPoint(point) -> northEast = northEast.insert(point)
            northWest.containsPoint(point) -> northWest = northWest.insert(point)
            southWest.containsPoint(point) -> southWest = southWest.insert(point)
            else -> southEast = southEast.insert(point)
        }
        return this
    }

    override fun query(other: BoundingBox): List<Locatable> {
        if (!boundingBox.intersects(other)) return emptyList()
        return northEast.query(other) + northWest.query(other) + southWest.query(other) + southEast.query(other)
    }
}
