/*
 * Walks a LayoutNodeInfo tree depth-first, either collecting the nodes whose bounds contain a
 * point or reporting each kept node to a NodeCallback. traverse seeds traverseNode, which computes
 * a node's bounds, clips them to the parent's clipped bounds, calls the callback and recurses with
 * the callback's result as the children's parent. In isForNorlaVo mode bounds come from
 * transformedBounds plus an offset carried down the tree.
 */
package ui.traversal

import android.graphics.Point

import app.semantics.resolveIndex

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.toComposeRect

class LayoutTreeTraverser {

    // Share of the full rect that clipping cuts away; 0 when either rect is empty.
    fun clippedFraction(fullSizeRect: Rect, clippedRect: Rect): Float {
        if (fullSizeRect.isEmpty || clippedRect.isEmpty) {
            return 0f
        }

        // Area ratio, e.g. a 100x100 rect clipped to 50x100 gives 1 - 5000/10000 = 0.5.
        return 1 - (clippedRect.width * clippedRect.height) / (fullSizeRect.width * fullSizeRect.height)
    }

    fun findNodesAt(
        root: LayoutNodeInfo,
        targetCoordinates: Point,
    ): List<LayoutNodeInfo> = mutableListOf<LayoutNodeInfo>().also { nodesPath ->
        collectHitNodes(nodesPath, root, targetCoordinates)
    }

    fun collectHitNodes(
        nodesPath: MutableList<LayoutNodeInfo>,
        node: LayoutNodeInfo,
        targetCoordinates: Point,
    ) {
        // A missed node is not descended, so children lying outside their parent are never found;
        // hits are appended in pre-order, root first.
        if (node.getBounds().contains(targetCoordinates.x, targetCoordinates.y)) {
            nodesPath.add(node)
            // Children that are not LayoutNodeInfo are dropped together with their subtrees.
            node.getChildNodes().filterIsInstance<LayoutNodeInfo>().forEach { childNode ->
                collectHitNodes(nodesPath, childNode, targetCoordinates)
            }
        }
    }


    fun <T> traverse(
        root: LayoutNodeInfo,
        clipToParent: Boolean = true,
        isForNorlaVo: Boolean = false,
        offset: Offset = Offset.Zero,
        callback: NodeCallback<T>
    ) {
        traverseNode(
            parent = null,
            currentLayoutNode = root,
            parentBounds = if (isForNorlaVo) root.transformedBounds
                .translate(offset) else root.getBounds().toComposeRect(),
            indexInParent = 0,
            clipToParent = clipToParent,
            offset = offset,
            isForNorlaVo = isForNorlaVo,
            callback = callback
        )
    }

    fun <T> traverseNode(
        parent: T? = null,
        currentLayoutNode: LayoutNodeInfo,
        parentBounds: Rect,
        indexInParent: Int,
        clipToParent: Boolean,
        offset: Offset,
        isForNorlaVo: Boolean = false, callback: NodeCallback<T>
    ) {
        val summary = currentLayoutNode.getLayoutConfig()
        val transformedContentBounds = if (isForNorlaVo) {
            currentLayoutNode.transformedBounds
                .translate(offset + summary.getOffset())
        } else currentLayoutNode.getBounds().toComposeRect()

        // Nodes clipped away entirely by their parent are skipped together with their subtree.
        val currentBounds = if (clipToParent) {
            // Rect.Zero is the value intersectOrEmpty returns when the rects do not overlap.
            intersect(transformedContentBounds, parentBounds).takeIf { it != Rect.Zero }
        } else {
            transformedContentBounds
        } ?: return

        val clippedPercentage = clippedFraction(transformedContentBounds, currentBounds)

        // A null result is still passed down, so children are visited with a null parent.
        val info = callback.invoke(
            parent,
            currentLayoutNode,
            currentBounds,
            transformedContentBounds,
            currentLayoutNode.getName(),
            indexInParent,
            clippedPercentage
        )

        // Offset handed down to the children: this node's origin shifted by the scroll amount.
        val contentOffset = if (isForNorlaVo) {
            // E.g. rawBounds top-left (10,20), offset (0,0), scroll (0,5) gives children the
            // offset (10,15); summary.getOffset() is not carried down.
            val scrollOffset = (offset - summary.getScroll())

            (currentLayoutNode.rawBounds.topLeft + scrollOffset
            )
        } else Offset.Zero

        // indexInParent is resolved from the position after filtering, not in the full child list.
        currentLayoutNode.getChildNodes().filterIsInstance<LayoutNodeInfo>().forEachIndexed { index, childNode ->
            traverseNode(
                parent = info,
                currentLayoutNode = childNode,
                parentBounds = currentBounds,
                indexInParent = currentLayoutNode.resolveIndex(index),
                clipToParent = clipToParent,
                offset = contentOffset,
                isForNorlaVo = isForNorlaVo,
                callback = callback
            )
        }
    }
}
