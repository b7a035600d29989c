/*
 * Wraps LayoutNodes in SemanticsNodeImpl as LayoutNodeInfo. On Compose 1.10 or later, layout nodes
 * and parent nodes are reached through reflective getters, and on older versions through direct
 * properties. A missing context defaults to NullLayoutNodeInfo.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.semantics

import android.view.View
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.viewinterop.AndroidViewHolder
import androidx.compose.ui.semantics.SemanticsNode
import ui.traversal.LayoutNodeInfo
import app.uinode.UiNode

fun toSemanticsNode(node: LayoutNode, context: UiNode.NodeProvider): LayoutNodeInfo {
    return SemanticsNodeImpl(node, context)
}

/**
 * Returns the wrapped Compose parent of an embedded Android view.
 */
fun View.findViewSemanticsParent(context: UiNode.NodeProvider): UiNode? {
    // Gives null if the provider is unsupported, if the view's parent is not an AndroidViewHolder,
    // or if the holder's layout node has no parent.
    if (!context.isSupported()) return null
    val layoutNode = (parent as? AndroidViewHolder)?.layoutNode ?: return null
    val parentNode = (if (ComposeMethodLookup.isComposeAtLeast110) {
        ComposeMethodLookup.LayoutNodeMethods.parentMethod.invoke(layoutNode) as LayoutNode?
    } else layoutNode.parent) ?: return null
    return parentNode.fromLayoutNode(context)
}

fun LayoutNode.fromLayoutNode(context: UiNode.NodeProvider = LayoutNodeInfo.NullLayoutNodeInfo()): LayoutNodeInfo {
    return toSemanticsNode(this, context)
}

fun SemanticsNode.fromSemanticsNode(context: UiNode.NodeProvider = LayoutNodeInfo.NullLayoutNodeInfo()): LayoutNodeInfo {
    val node = with(this) {
        if (ComposeMethodLookup.isComposeAtLeast110) {
            ComposeMethodLookup.SemanticsNodeMethods.layoutNodeMethod.invoke(this) as LayoutNode
        } else this.layoutNode
    }
    return toSemanticsNode(node, context)
}
