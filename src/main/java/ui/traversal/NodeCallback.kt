/*
 * Called once per kept node; its return value becomes the parent argument for that node's
 * children.
 */
package ui.traversal

import androidx.compose.ui.geometry.Rect

fun interface NodeCallback<T> {
    operator fun invoke(
        parent: T?,
        node: LayoutNodeInfo,
        bounds: Rect,
        unclippedBounds: Rect,
        nodeName: String,
        indexInParent: Int,
        clippedPercentage: Float
    ): T?
}
