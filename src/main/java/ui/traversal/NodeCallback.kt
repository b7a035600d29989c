package ui.traversal

import r3.g_2

/**
 * The returned value is passed as the parent to this node's children.
 */
fun interface NodeCallback<T> {
    operator fun invoke(
        parent: T?,
        node: LayoutNodeInfo,
        bounds: g_2,
        unclippedBounds: g_2,
        nodeName: String,
        indexInParent: Int,
        clippedPercentage: Float
    ): T?
}
