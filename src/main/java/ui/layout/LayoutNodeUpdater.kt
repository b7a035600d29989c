package ui.layout

import androidx.compose.ui.node.LayoutNode
import androidx.compose.runtime.collection.MutableVector

/**
 * Queues nodes whose T() is positive and processes them in DepthComparator order when flushed.
 */
class LayoutNodeUpdater() {
    /**
     * Queued nodes, sorted with [DepthComparator] when flushed.
     */
    private val nodes = MutableVector<LayoutNode>(arrayOfNulls(16), 0)

    /**
     * Array from the previous [flushNodes] call, reused to save allocations.
     */
    private var scratchNodes: Array<LayoutNode?>? = null

    fun flushNodes() {
        nodes.sortWith(DepthComparator)
        val size = nodes.size
        // The previous array is reused only if it can hold every queued node; otherwise a new one
        // of at least 16 slots is allocated.
        val tempList = scratchNodes?.let { if (it.size < size) arrayOfNulls<LayoutNode?>(maxOf(16, size)) else it } ?: arrayOfNulls(maxOf(16, size))
        // Cleared during the loop, so a nested flushNodes call allocates its own array instead of
        // sharing this one.
        scratchNodes = null
        // copy the sorted nodes out and clear the queue
        for (i in 0 until size) {
            tempList[i] = nodes.content[i]
        }
        // The queue is emptied before processing, so nodes enqueued during detachNode wait for the
        // next flush.
        nodes.clear()
        var i = size - 1
        while (i >= 0) {
            val node = tempList[i]!!
            if (node.t0()) {
                detachNode(node)
            }
            // Slots are nulled so the kept array holds no node references between flushes.
            tempList[i] = null
            i--
        }
        scratchNodes = tempList
    }

    fun detachNode(layoutNode: LayoutNode) {
        if (layoutNode.T() > 0) {
            layoutNode.I()
            layoutNode.U1(false)
            val children = layoutNode.F0()
            for (i in 0 until children.n()) {
                detachNode(children.b[i] as LayoutNode)
            }
        }
    }

    /**
     * Returns true if there are nodes to be processed.
     */
    fun isNotEmpty() = nodes.size != 0

    fun enqueue(node: LayoutNode) {
        if (node.T() > 0) {
            nodes.add(node)
            node.U1(true)
        }
    }

    fun scheduleRoot(rootNode: LayoutNode) {
        if (rootNode.T() > 0) {
            // Any queued nodes are dropped, leaving the root as the only entry.
            nodes.clear()
            nodes.add(rootNode)
            rootNode.U1(true)
        }
    }

    fun remove(node: LayoutNode) {
        nodes.remove(node)
    }

    private companion object {
        // Orders by R() descending, then by hash code
        object DepthComparator: Comparator<LayoutNode> {
			override fun compare(a: LayoutNode, b: LayoutNode): Int = b.R().compareTo(a.R())
                .takeIf { it != 0 } ?: a.hashCode().compareTo(b.hashCode())
		}
    }
}
