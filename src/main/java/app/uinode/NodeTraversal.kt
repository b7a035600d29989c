/*
 * Walks a UiNode tree breadth-first. forEachNode keeps a list as a FIFO queue and hands each node
 * that passes the filter to an accumulator. addChildrenToQueue decides the order in which children
 * are queued. collectNodes gathers the accepted nodes into a list, and collectAncestors follows
 * parent links upward.
 */
package app.uinode

fun UiNode.collectNodes(
    iterateFilteredNodeChildren: Boolean = true,
    ignoreEmptyOverlays: Boolean = false,
    prioritizeCurrentPage: Boolean = false,
    stopWhenAccumulatedNum: Int = 0,
    filter: (UiNode) -> Boolean
): List<UiNode> {
    return buildList {
        this@collectNodes.forEachNode(
            accumulator = { add(it) },
            iterateFilteredNodeChildren = iterateFilteredNodeChildren,
            ignoreEmptyOverlays = ignoreEmptyOverlays,
            prioritizeCurrentPage = prioritizeCurrentPage,
            stopWhenAccumulatedNum = stopWhenAccumulatedNum,
            filter = filter
        )
    }
}

fun UiNode.forEachNode(
    accumulator: (UiNode) -> Unit,
    iterateFilteredNodeChildren: Boolean,
    ignoreEmptyOverlays: Boolean,
    prioritizeCurrentPage: Boolean,
    stopWhenAccumulatedNum: Int,
    filter: (UiNode) -> Boolean
) {
    val queue = mutableListOf(this)
    var numNodesAccumulated = 0
    do {
        // Taking from the front gives breadth-first order; each removal shifts the rest of the
        // list.
        val node = queue.removeAt(0)
        // A skipped overlay's children are never queued, so its whole subtree is left out.
        if (ignoreEmptyOverlays && node.isEmptyOverlay) continue
        if (filter(node)) {
            accumulator(node)
            // The count is raised before the check, so a limit of 0 or below never stops the walk;
            // a limit of 2 stops right after the second match.
            if (stopWhenAccumulatedNum in 1..++numNodesAccumulated) {
                break
            }
            if (iterateFilteredNodeChildren) {
                addChildrenToQueue(node, prioritizeCurrentPage, queue)
            }
        } else {
            // Rejected nodes are still descended into.
            addChildrenToQueue(node, prioritizeCurrentPage, queue)
        }
    } while (queue.isNotEmpty())
}

fun addChildrenToQueue(
    node: UiNode,
    prioritizeCurrentPage: Boolean,
    queue: MutableList<UiNode>
) {
    val children = node.childNodes
    if (prioritizeCurrentPage) {
        // The child whose index equals childIndex is queued first; if none matches, or childIndex
        // is null, the children keep their normal order.
        val childForward = node.childIndex?.let { idx ->
            children.firstOrNull { it.index == idx }
        }
        if (childForward != null) {
            queue.add(childForward)
            // Any other child with the same tag as the forward child is left out as well.
            queue.addAll(children.filter { it.tag != childForward.tag })
            return
        }
    }
    queue.addAll(children)
}

fun UiNode.collectAncestors(includeNode: Boolean): List<UiNode> {
    return buildList {
        // With includeNode false the list starts at the parent, so a root yields an empty list.
        var node: UiNode? = if (includeNode) this@collectAncestors else this@collectAncestors.parent
        while (node != null) {
            add(node)
            node = node.parent
        }
    }
}
