@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.semantics

import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.semantics.SemanticsNode
import ui.traversal.LayoutNodeInfo
import app.uinode.UiNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

fun AndroidComposeView.getRootSemanticsNode(): SemanticsNode {
    return semanticsOwner.rootSemanticsNode
}

fun AndroidComposeView.toRootSemanticsNode(
    context: UiNode.NodeProvider = LayoutNodeInfo.NullLayoutNodeInfo()
): LayoutNodeInfo {
    return root.fromLayoutNode(context)
}

fun resolveIndex(node: LayoutNodeInfo, rawIndexInParent: Int): Int {
    return computeIndexWithScroll(node, rawIndexInParent)
}

/**
 * A utility method to resolve the index of a node in its parent.
 * If the node scrolls vertically, it also adds the estimated number of items scrolled past.
 */
fun computeIndexWithScroll(
    node: LayoutNodeInfo,
    rawIndexInParent: Int
): Int {
    // A child at this position that carries its own index wins over any scroll estimate.
    return if (node.childNodes.getOrNull(rawIndexInParent)?.index != null) {
        node.childNodes.getOrNull(rawIndexInParent)?.index ?: rawIndexInParent
    } else {
        // Without measurements there is nothing to estimate scroll from, so the raw index is used.
        val parentNode = node.measurements ?: return rawIndexInParent
        val props = parentNode.config
        // Estimated height of a single item.
        val itemHeight = 500
        val isVertical = props.contains(SemanticsProperties.CollectionInfo)
        val scrollAmountProp = props.getOrNull(SemanticsProperties.VerticalScrollAxisRange)
        // Only a vertical container that exposes a scroll amount is adjusted; anything else keeps
        // the raw index.
        if (!isVertical || scrollAmountProp == null) return rawIndexInParent
        val firstChild = node.childNodes.firstOrNull() ?: return rawIndexInParent
        // Example: a value of 1200 and a distance of 200 give (1200 - 200) / 500 = 2, so raw index
        // 3 becomes 5. A negative difference is clamped to 0 before dividing, so the offset is
        // never negative.
        scrollAmountProp.value.invoke().let {
            // Estimate how many items have been scrolled past.
            val scrollDistance = parentNode.boundsInRoot.top - firstChild.bounds.top
            // This is our estimate of the index of the first visible item.
            val firstVisibleIndex = (it - scrollDistance).toInt().coerceAtLeast(0) / itemHeight
            // Add that amount of items to the original index.
            firstVisibleIndex + rawIndexInParent
        }
    }
}
