package app.finder

import android.graphics.Point
import android.graphics.Rect
import app.elements.ElementWithNode
import app.elements.FallbackElement
import app.model.Element
import app.semantics.toTraversalNode
import app.util.toNodeList
import androidx.compose.ui.semantics.SemanticsNode
import ui.traversal.LayoutTreeTraverser
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull

/**
 * Locates UI elements within an accessibility node tree by searching for nodes that can be converted into elements.
 */
internal object NodeLocator {

    /**
     * Searches for an `Element` at the specified target coordinates.
     *
     * The nodes found at `targetCoordinates` by [LayoutTreeTraverser] are expanded into their children,
     * and the first of them that can be converted into an `Element` is returned.
     *
     * @param rootNode The root node of the UI hierarchy tree to search.
     * @param targetCoordinates A `Point` representing the screen coordinates to search at.
     * @return The first matching `Element`, or `null` if `targetCoordinates` is `null` or nothing matches.
     */
    private fun findAtPoint(
            rootNode: SemanticsNode,
            targetCoordinates: Point?
    ): Element? {
        // A null point skips the hit test entirely, so findElement goes straight to the
        // depth-first fallback search.
        if (targetCoordinates == null) return null

        // Only the children of the hit nodes are tried, never the hit nodes themselves; the
        // sequence is lazy, so conversion stops at the first match.
        return toNodeList(LayoutTreeTraverser().findNodesAt(rootNode.toTraversalNode(), request = targetCoordinates))
                .asSequence()
                .flatMap { it.allChildren }
                .mapNotNull { toElement(it) }
                .firstOrNull()
    }

    /**
     * Finds and returns a UI `Element` from the specified root accessibility node.
     *
     * The function first searches for a node containing the specified coordinates.
     * If no such node is found, it performs a fallback search and returns the first valid element
     * within the hierarchy, if available.
     *
     * @param rootNode The root accessibility node to search through.
     * @param targetCoordinates The screen point used to find the target node.
     * @return An `Element` if found either directly or via the fallback search, or `null` if neither yields a result.
     */
    fun findElement(rootNode: SemanticsNode, targetCoordinates: Point?): Element? {
        // The point search wins when it yields anything; otherwise the whole tree is searched, so
        // a miss at the point can still return an element elsewhere on screen.
        return (findAtPoint(rootNode, targetCoordinates) ?: findFirstElement(rootNode))
    }

    /**
     * Recursively searches the accessibility tree for the first node that can be converted into an [Element].
     *
     * This is a depth-first traversal that attempts to locate any valid [Element] by checking if each node
     * can be mapped using [toElement]. If a node is not directly convertible, the traversal continues with
     * its children until a valid [Element] is found or the tree is exhausted.
     *
     * @param accessibilityNode The starting node to begin the search from.
     * @return The first [Element] found in the tree, or `null` if no such element exists.
     */
    private fun findFirstElement(accessibilityNode: SemanticsNode): Element? {
        // Pre-order: a convertible node is returned without visiting its descendants.
        return toElement(accessibilityNode) ?: run {
            var result: Element? = null

            for (childNode in accessibilityNode.children) {
                val childNodePotentialElement = findFirstElement(childNode)

                if (childNodePotentialElement != null) {
                    result = childNodePotentialElement

                    // The first child subtree that yields an element ends the loop, so earlier
                    // children take precedence over later ones.
                    break
                }
            }

            result
        }
    }

    /**
     * Converts a node into an [Element] if it has meaningful information.
     *
     * The node's configuration must hold both the role property and the condition check action,
     * otherwise the node is not converted.
     *
     * If the element type action is present as well, an [ElementWithNode] is created,
     * else a [FallbackElement] is created.
     *
     * @return An [Element] representing the UI element, or `null` if the node is not interactive.
     */
    fun toElement(node: SemanticsNode): Element? {
        val role = node.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)
        val conditionCheck: Function2<*, *, *>? = node.config.getOrNull(SemanticsActions.ScrollBy)?.action

        // Both values must be non-null; otherwise null is returned and the callers keep searching.
        return if (role != null && conditionCheck != null) {
            val elementType = node.config.getOrNull(SemanticsActions.ScrollToIndex)?.action

            val boundsInRoot = node.boundsInRoot
            // Rect takes left, top, right, bottom in that order; each float is truncated toward
            // zero, e.g. 10.7 becomes 10 and -0.5 becomes 0.
            val elementArea = Rect(
                boundsInRoot.left.toInt(),
                boundsInRoot.top.toInt(),
                boundsInRoot.right.toInt(),
                boundsInRoot.bottom.toInt(),
            )

            // Without an element type, the fallback keeps no node reference, only a type string
            // taken from the node.
            if (elementType != null) {
                ElementWithNode(
                    elementName = elementType,
                    conditionCheck = conditionCheck,
                    role = role,
                    area = elementArea,
                    accessibilityNode = node.toTraversalNode()
                )
            } else {
                FallbackElement(
                    typeFallback = node.r().C().toString(),
                    area = elementArea,
                    role = role,
                    conditionCheck = conditionCheck
                )
            }
        } else null
    }
}
