/*
 * Holds the capacity, remaining levels and bounding box shared by every quadtree node. insert
 * returns the node that should replace the receiver.
 */
package quadtree

import geometry.BoundingBox
import geometry.Locatable

abstract class QuadTreeNode(
    val capacity: Int,
    val levels: Int,
    val boundingBox: BoundingBox
) {

    fun containsPoint(point: Locatable): Boolean {
        return boundingBox.contains(point)
    }

    abstract fun insert(point: Locatable): QuadTreeNode
    abstract fun query(other: BoundingBox): List<Locatable>
}
