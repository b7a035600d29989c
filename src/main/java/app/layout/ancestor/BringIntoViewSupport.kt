/*
 * Finds the closest ancestor modifier node that implements AncestorBoundsNode and asks it to bring
 * the calling node's layout into view. The search starts at the caller's parent in its own
 * modifier chain. It then climbs through each ancestor layout node's chain from tail to head, and
 * it also looks inside delegating nodes. The bounds are computed only when the ancestor invokes
 * the lambda it receives.
 */
package app.layout.ancestor

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.unit.toSize

/**
 * Returns without effect when the node is detached or when no matching ancestor exists. A null
 * boundsProvider, or one that returns null, falls back to the node's own full size.
 */
suspend fun DelegatableNode.bringIntoView(boundsProvider: (() -> Rect?)? = null) {
    if (!node.isAttached) return

    // Kind bit tested against each node's kindSet and each layout node's aggregate set; only nodes
    // carrying it are inspected.
    val kindMask = 524288
    if (!node.isAttached) {
        error("visitAncestors called on an unattached node")
    }

    // Walks up the modifier chains of the ancestor layout nodes and stops at the
    // nearest node (or delegate) that can bring a child into view.
    var current: Modifier.Node? = node.parent
    var layoutNode: LayoutNode? = requireLayoutNode()
    var closest: AncestorBoundsNode? = null
    search@ while (layoutNode != null) {
        // The head's aggregate set covers the whole chain, so a layout node with no matching
        // modifier anywhere is skipped without walking its modifiers.
        if (layoutNode.nodes.head.aggregateChildKindSet and kindMask != 0) {
            while (current != null) {
                if (current.kindSet and kindMask != 0) {
                    var candidate: Modifier.Node? = current
                    var pending: MutableVector<Modifier.Node>? = null
                    while (candidate != null) {
                        if (candidate is AncestorBoundsNode) {
                            closest = candidate
                            break@search
                        }
                        // A delegating node with exactly one matching delegate is descended into
                        // directly. With several matching delegates, the candidate and every match
                        // go onto the pending stack instead.
                        if (candidate.kindSet and kindMask != 0 && candidate is DelegatingNode) {
                            var matches = 0
                            var delegate = candidate.delegate
                            while (delegate != null) {
                                if (delegate.kindSet and kindMask != 0) {
                                    matches++
                                    if (matches == 1) {
                                        candidate = delegate
                                    } else {
                                        if (pending == null) {
                                            pending = mutableVectorOf()
                                        }
                                        if (candidate != null) {
                                            pending.add(candidate)
                                            candidate = null
                                        }
                                        pending.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            // Single match: run the loop again on that delegate, leaving pending
                            // untouched.
                            if (matches == 1) {
                                continue
                            }
                        }
                        // Nothing more to descend into here, so resume with the most recently
                        // pushed node. An empty or absent stack yields null, which ends the inner
                        // loop and moves on to current.parent.
                        candidate = pending?.let { if (it.isEmpty()) null else it.removeAt(it.size - 1) }
                    }
                }
                current = current.parent
            }
        }
        layoutNode = layoutNode.parent
        // Each ancestor chain is searched from its tail, the modifier nearest the child, upward.
        current = layoutNode?.nodes?.tail
    }

    closest?.let {
        val coordinates = requireLayoutCoordinates()
        it.bringChildIntoView(coordinates) {
            // Example: with no provider and an attached 100 by 40 layout, the ancestor receives
            // Rect(0, 0, 100, 40). Detached coordinates give null.
            boundsProvider?.invoke() ?: coordinates.takeIf { c -> c.isAttached }?.size?.toSize()?.toRect()
        }
    }
}
