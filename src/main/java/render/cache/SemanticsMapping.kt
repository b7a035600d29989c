@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package render.cache

import androidx.compose.ui.Modifier
import app.semantics.ComposeMethodLookup
import app.semantics.ModifierNodeMethods
import j4.h0_2
import ui.layout.j_2
import ui.layout.q_2
import masking.ViewLight
import r3.g_2
import t4.d0_2
import t4.p_2
import t4.r_2
import t4.x

internal fun createViewNode(
    viewNode: ViewLight,
    id: Long,
    semanticsNode: x?,
    layoutInfo: h0_2,
    clippedBounds: g_2,
    clippedPercentage: Float,
    unclippedBounds: g_2,
    viewAlpha: Float,
    isMaskedByInstance: Boolean?
): ViewLight {
    return applySemanticsToNode(
        viewNode = viewNode,
        id = id,
        semanticsNode = semanticsNode,
        layoutInfo = layoutInfo,
        clippedBounds = clippedBounds,
        clippedPercentage = clippedPercentage,
        unclippedBounds = unclippedBounds,
        viewAlpha = viewAlpha,
        isMaskedByInstance = isMaskedByInstance
    )
}


/**
 * Returns null when no drawing node passes the kind check.
 */
internal fun Modifier.Node.asBackwardsCompatNode(): q_2? {
    return findBackwardsCompatNode(this)
}

/**
 * Nodes of any other class are accepted without a check.
 */
private fun isKindSetValid(node: q_2): Boolean {
    // A BackwardsCompatNode only counts when bit 4 is set in its kind set
    if (node.node.javaClass.simpleName == "BackwardsCompatNode") {
        // The mask test reads (kindSet and 4) == 4, so kind set 6 passes and 3 fails.
        return (if (ComposeMethodLookup.instance.isComposeAtLeast110)
            ModifierNodeMethods.instance.kindSetMethod.invoke(
                node.node, null
            ) as Int
        else
            node.node.kindSet) and 4 == 4
    }
    return true
}

/**
 * Follows the delegate chain until it reaches a q_2. It returns null when a link has no delegate
 * or is not a j_2.
 */
private fun findBackwardsCompatNode(node: Modifier.Node): q_2? {
    if (node is q_2) {
        return if (isKindSetValid(node)) {
            node
        } else {
            null
        }
    }
    if (node is j_2) {
        val delegatingNode = node
        val delegate = (
            if (ComposeMethodLookup.instance.isComposeAtLeast110)
                ComposeMethodLookup.DelegateMethods.instance.delegateMethod.invoke(delegatingNode, null)
            else
                delegatingNode.delegate) as Modifier.Node?
        if (delegate != null) {
            return findBackwardsCompatNode(delegate)
        }
    }
    return null
}

private fun applySemanticsToNode(
    viewNode: ViewLight,
    id: Long,
    semanticsNode: x?,
    layoutInfo: h0_2,
    clippedBounds: g_2,
    clippedPercentage: Float,
    unclippedBounds: g_2,
    viewAlpha: Float,
    isMaskedByInstance: Boolean?
): ViewLight {
    viewNode.uniqueId = id

    // Clipped bounds are truncated toward zero, e.g. 10.7 becomes 10, while the unclipped values
    // stay as floats.
    viewNode.left = clippedBounds.i().toInt()
    viewNode.top = clippedBounds.l().toInt()

    viewNode.unclippedLeft = unclippedBounds.i()
    viewNode.unclippedTop = unclippedBounds.l()

    viewNode.width = clippedBounds.n().toInt()
    viewNode.height = clippedBounds.h().toInt()

    // The node counts as placed only when both d() and D() hold.
    viewNode.isPlaced = layoutInfo.d() && layoutInfo.D()

    // Either property key marks the node as interactive; a null semantics node gives false.
    viewNode.isInteractive =
        semanticsNode?.p()?.run {
            d(p_2.a_6.l()) || d(p_2.a_6.o())
        } == true

    viewNode.text = semanticsNode?.p()?.getFirstText()

    viewNode.stateDescription = semanticsNode?.p()?.getStateDescription()

    viewNode.contentDescription = semanticsNode?.p()?.getContentDescription()

    viewNode.maskedByInstance = isMaskedByInstance

    viewNode.clippedPercentage = clippedPercentage

    viewNode.viewAlpha = viewAlpha

    viewNode.isComposeNode = true
    return viewNode
}

private fun t4.q_2.getStateDescription(): String? {
    return r_2.a(this, d0_2.a_6.g())?.j()
}

private fun t4.q_2.getContentDescription(): String? {
    return r_2.a(this, d0_2.a_6.h())
}

private fun t4.q_2.getFirstText(): String? {
    // Only the first text entry is used; an empty list gives null.
    return r_2.a(this, d0_2.a_6.K())?.firstOrNull()?.j()
}
