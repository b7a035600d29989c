/*
 * Copies a Compose layout node's geometry and semantics onto a ViewLight record, and finds drawing
 * nodes inside modifier delegate chains. The file-level Suppress lets this file reach Compose
 * members that are not public, such as kindSet and delegate. createViewNode forwards to
 * applySemanticsToNode, which writes the id, bounds, placement, interactivity, text fields, alpha
 * and masking flag. asBackwardsCompatNode walks a DelegatingNode chain down to the first
 * DrawModifierNode, and accepts it only if isKindSetValid passes. When
 * ComposeMethodLookup.instance.isComposeAtLeast110 is true, the kind set and delegate are read
 * through reflective methods instead of the properties.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package render.cache

import androidx.compose.ui.Modifier
import app.semantics.ComposeMethodLookup
import app.semantics.ModifierNodeMethods
import androidx.compose.ui.layout.LayoutInfo
import masking.ViewLight
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.DrawModifierNode

internal fun createViewNode(
    viewNode: ViewLight,
    id: Long,
    semanticsNode: SemanticsNode?,
    layoutInfo: LayoutInfo,
    clippedBounds: Rect,
    clippedPercentage: Float,
    unclippedBounds: Rect,
    viewAlpha: Float,
    isMaskedByInstance: Boolean?
): ViewLight {
    // This adds no logic of its own; every field is written in applySemanticsToNode.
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


internal fun Modifier.Node.asBackwardsCompatNode(): DrawModifierNode? {
    return findBackwardsCompatNode(this)
}

private fun isKindSetValid(node: DrawModifierNode): Boolean {
    // A BackwardsCompatNode only counts when bit 4 is set in its kind set
    if (node.node.javaClass.simpleName == "BackwardsCompatNode") {
        // The kind set is masked with 4 and compared to 4, so a kind set of 6 (binary 110) passes
        // and 3 (binary 011) fails; the reflective kindSetMethod is invoked with a null argument
        // list.
        return (if (ComposeMethodLookup.instance.isComposeAtLeast110)
            ModifierNodeMethods.instance.kindSetMethod.invoke(
                node.node, null
            ) as Int
        else
            node.node.kindSet) and 4 == 4
    }
    // Any DrawModifierNode that is not a BackwardsCompatNode is accepted without a kind set check.
    return true
}

/**
 * Follows the delegate chain until it reaches a DrawModifierNode. It returns null when a link has no delegate
 * or is not a DelegatingNode.
 */
private fun findBackwardsCompatNode(node: Modifier.Node): DrawModifierNode? {
    // The search stops at the first DrawModifierNode; if that node fails the kind set check, the
    // result is null and nothing deeper is examined.
    if (node is DrawModifierNode) {
        return if (isKindSetValid(node)) {
            node
        } else {
            null
        }
    }
    if (node is DelegatingNode) {
        val delegatingNode = node
        val delegate = (
            if (ComposeMethodLookup.instance.isComposeAtLeast110)
                ComposeMethodLookup.DelegateMethods.instance.delegateMethod.invoke(delegatingNode, null)
            else
                delegatingNode.delegate) as Modifier.Node?
        if (delegate != null) {
            // The recursion goes one level per delegate link, so its depth equals the length of
            // the chain.
            return findBackwardsCompatNode(delegate)
        }
    }
    return null
}

private fun applySemanticsToNode(
    viewNode: ViewLight,
    id: Long,
    semanticsNode: SemanticsNode?,
    layoutInfo: LayoutInfo,
    clippedBounds: Rect,
    clippedPercentage: Float,
    unclippedBounds: Rect,
    viewAlpha: Float,
    isMaskedByInstance: Boolean?
): ViewLight {
    viewNode.uniqueId = id

    // Left, top, width and height are truncated with toInt, so 10.9 becomes 10, while the
    // unclipped origin keeps its Float value.
    viewNode.left = clippedBounds.left.toInt()
    viewNode.top = clippedBounds.top.toInt()

    viewNode.unclippedLeft = unclippedBounds.left
    viewNode.unclippedTop = unclippedBounds.top

    viewNode.width = clippedBounds.width.toInt()
    viewNode.height = clippedBounds.height.toInt()

    // The node counts as placed only when it is both attached and placed.
    viewNode.isPlaced = layoutInfo.isAttached && layoutInfo.isPlaced

    // This is false when the semantics node or its configuration is null, because the null result
    // fails the == true comparison.
    viewNode.isInteractive =
        semanticsNode?.p()?.run {
            d(SemanticsActions.OnClick) || d(SemanticsActions.OnLongClick)
        } == true

    // Only the first entry of the Text list is used; a missing or empty list gives null.
    viewNode.text = semanticsNode?.p()?.getFirstText()

    viewNode.stateDescription = semanticsNode?.p()?.getStateDescription()

    viewNode.contentDescription = semanticsNode?.p()?.getContentDescription()

    viewNode.maskedByInstance = isMaskedByInstance

    viewNode.clippedPercentage = clippedPercentage

    viewNode.viewAlpha = viewAlpha

    // Every node that passes through this function is marked as a Compose node.
    viewNode.isComposeNode = true
    return viewNode
}

private fun SemanticsConfiguration.getStateDescription(): String? {
    return this.getOrNull(SemanticsProperties.EditableText)?.j()
}

private fun SemanticsConfiguration.getContentDescription(): String? {
    // Only the first content description is kept; a missing or empty list gives null.
    return this.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull()
}

private fun SemanticsConfiguration.getFirstText(): String? {
    return this.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.j()
}
