package app.quadtree

import geometry.BoundingBox
import geometry.Locatable
import geometry.Point
import maps.LatLngBounds2
import quadtree.LeafNode
import quadtree.QuadTreeNode

/** The around-me map's points, indexed by position so the visible ones are found quickly. */
class QuadTree(boundingBox: BoundingBox) {

    private var root: QuadTreeNode = LeafNode(NODE_CAPACITY, LEVELS, boundingBox)

    /** Points outside the tree's box are left out. */
    fun insert(point: Locatable) {
        if (root.containsPoint(point)) root = root.insert(point)
    }

    fun query(box: BoundingBox): List<Locatable> = root.query(box)

    private companion object {
        const val NODE_CAPACITY = 32
        const val LEVELS = 12
    }
}

/** The bounds as a box in the points' coordinates: x is the latitude, y the longitude. */
fun LatLngBounds2.toQuadBounds(): BoundingBox = BoundingBox(
    bottomLeft = Point(southwest.latitude, southwest.longitude),
    topRight = Point(northeast.latitude, northeast.longitude),
)
