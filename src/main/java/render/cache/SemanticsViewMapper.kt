/*
 * Walks a Compose layout tree with LayoutTreeTraverser and builds a matching tree of ViewLight
 * nodes under a given root ViewLight. buildViewTree creates a fresh ViewNodeCollector for each
 * call. The collector treats the incoming currentNode as the parent ViewLight and falls back to
 * the root when it is null. It appends each new node to its parent's children and fills its fields
 * through createViewNode. When at least one modifier resolves to a drawing node, it attaches a
 * CachedPicturePainter that uses the mapper's PictureCache, which clearCache empties.
 */
package render.cache

import android.view.View
import androidx.compose.ui.layout.LayoutInfo
import masking.ViewLight
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import ui.traversal.LayoutNodeInfo
import ui.traversal.LayoutTreeTraverser
import ui.traversal.NodeCallback
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/**
 * Maps layout nodes to [ViewLight] objects.
 *
 * Holds a [PictureCache] shared by the painters created for nodes that draw.
 * Uses [LayoutTreeTraverser] for walking the layout tree.
 */
internal class SemanticsViewMapper(
    private val composeTreeWalker: LayoutTreeTraverser = LayoutTreeTraverser(),
    private val nodeCache: PictureCache = PictureCache()
) {
    fun clearCache() {
        // This empties the one PictureCache shared by every painter this mapper has created.
        nodeCache.clear()
    }

    private fun identityHash(layoutInfo: LayoutInfo): Long {
        // The id is the identity hash code of the object returned by C(), widened to Long;
        // identity hash codes are not guaranteed to be unique, so two nodes can share an id.
        return System.identityHashCode(layoutInfo.C()).toLong()
    }

    private fun isImageNode(node: LayoutNodeInfo): Boolean {
        return node.measurements?.p()?.let { it.getOrNull(SemanticsProperties.Password) } != null
    }

    /**
     * Build a ViewLight tree from the given layout tree.
     *
     * @param root The root layout node info.
     * @param androidViewLight Root parent view.
     * @param isSnapshotFromSrEnabled Whether snapshot-from-SR mode is active.
     */
    fun buildViewTree(
        root: LayoutNodeInfo,
        androidViewLight: ViewLight,
        isSnapshotFromSrEnabled: Boolean
    ) {
        // The screen size comes from the root ViewLight's viewWidth and viewHeight.
        composeTreeWalker.traverse(
            root = root,
            screenWidth = true,
            screenHeight = true,
            screenSize = Offset(androidViewLight.viewWidth, androidViewLight.viewHeight),
            callback = ViewNodeCollector(androidViewLight, this, isSnapshotFromSrEnabled)
        )
    }

    /**
     * [NodeCallback] that creates a ViewLight node for each visited layout node.
     */
    private class ViewNodeCollector(
        private val viewLight: ViewLight,
        private val mapper: SemanticsViewMapper,
        private val isSnapshotFromSrEnabled: Boolean
    ) : NodeCallback {
        override fun invoke(
            currentNode: Any?,
            node: LayoutNodeInfo,
            bounds: Rect,
            unclippedBounds: Rect,
            nodeName: String,
            parentIndex: Int,
            percentVisible: Float
        ): Any {
            // A null currentNode attaches the new node directly to the root viewLight; in that
            // case the alpha below is multiplied by 1.
            val parentViewLight = currentNode as ViewLight?
            val parent = parentViewLight ?: viewLight
            val modifierSummary = node.layoutConfig
            val viewNode = ViewLight.create()

            viewNode.parentId = parent.id
            // The index is read before the add, so the first child gets 0 and the second gets 1.
            viewNode.indexInParent = parent.children.size
            parent.children.add(viewNode)

            // Selectors are built only in snapshot-from-SR mode; for example, nodeName "Box",
            // parentIndex 2 and layoutId "hdr" give "Box:eq(2)#hdr", and with no layoutId the
            // result is "Box:eq(2)".
            if (isSnapshotFromSrEnabled) {
                viewNode.nodeName = nodeName

                modifierSummary.layoutId?.let {
                    viewNode.selector = "$nodeName:eq($parentIndex)#$it"
                } ?: run {
                    viewNode.selector = "$nodeName:eq($parentIndex)"
                }
            }

            // The image flag here is set only by an exact match of nodeName with this literal.
            val isImage = nodeName == "Sem.Role.Image"
            viewNode.isImage = isImage

            // The alpha compounds down the tree, so a modifier alpha of 0.5 under a parent alpha
            // of 0.8 gives 0.4.
            createViewNode(
                viewNode = viewNode,
                id = mapper.identityHash(node.owner),
                semanticsNode = node.measurements,
                layoutInfo = node.owner,
                clippedBounds = bounds,
                clippedPercentage = percentVisible,
                unclippedBounds = unclippedBounds,
                viewAlpha = modifierSummary.alpha * (parentViewLight?.alpha ?: 1f),
                isMaskedByInstance = node.isMaskedByInstance
            )

            // The ViewLight is stored as a tag on the parent View of the node's view; nodes
            // without a view, or whose parent is not a View, skip this step.
            node.view?.let { view ->
                (view.parent as? View)?.setTag(34163346, viewNode)
            }

            // Pair each modifier's info with its node; only nodes resolving to a drawing node are kept
            val parallelData = modifierSummary.modifierList.zip(node.modifierNodes) { infoData, modifierNode ->
                val backwardsCompatNode = modifierNode.asBackwardsCompatNode()
                // zip pairs items by position and stops at the shorter of modifierList and
                // modifierNodes, so extra entries on either side are dropped; the kept pairs stay
                // in modifier order.
                if (backwardsCompatNode != null) {
                    DrawableNode(backwardsCompatNode, infoData)
                } else {
                    null
                }
            }.filterNotNull()

            // Nodes that have no drawing modifier get no painter, so their picturePainter is left
            // as ViewLight.create() set it.
            if (parallelData.isNotEmpty()) {
                val isImage = mapper.isImageNode(node)
                // The viewId falls back to "NN" when there is no layoutId, and the width and
                // height are truncated from transformedBounds.
                viewNode.picturePainter = CachedPicturePainter(
                    compositionData = CompositionData(
                        viewId = modifierSummary.layoutId ?: "NN",
                        color = node.key.hashCode(),
                        widthFromSubcompositionNode = node.transformedBounds.width.toInt(),
                        heightFromSubcompositionNode = node.transformedBounds.height.toInt(),
                        density = node.owner.density,
                        layoutDirection = node.owner.layoutDirection,
                        composeVersion = node.transformedBounds.topLeft,
                        paintingNodes = parallelData,
                        belongsToPictureNode = isImage,
                        viewLight = viewNode
                    ),
                    nodeCache = mapper.nodeCache
                )
            }

            // The new node is returned as Any; the cast of currentNode at the top of this method
            // expects a ViewLight, which is the type returned here.
            return viewNode
        }
    }
}
