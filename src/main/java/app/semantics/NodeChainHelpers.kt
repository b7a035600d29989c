/*
 * Extension helpers that run LayoutNode drawing and NodeChain traversal through reflection on
 * Compose 1.10 or later, or through direct member access on older versions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeChain
import app.semantics.ComposeMethodLookup.LayoutNodeMethods
import app.semantics.ComposeMethodLookup.NodeChainMethods
import androidx.compose.ui.graphics.Canvas

fun LayoutNode.drawLayoutNode(canvas: Canvas): Any? {
    return LayoutNodeMethods.drawInvoker.invoke(this, canvas)
}

fun NodeChain.forEachNode(block: (Modifier.Node) -> Unit): Any? {
    if (ComposeMethodLookup.isComposeAtLeast110) {
        // The block is passed as the Function1 argument, and this path returns whatever the
        // reflective call returns.
        return NodeChainMethods.headToTailMethod.invoke(this, block)
    } else {
        // Walks from head through child links until null, visiting each node once.
        var node: Modifier.Node? = head
        while (node != null) {
            block(node)
            node = node.child
        }
        return Unit
    }
}
