/*
 * Drives a vertical lazy Compose node through scroll callbacks and reads its position from a
 * ScrollAxisRange, so a position can be saved and replayed. resetState records the viewport from
 * the node's bounds in root, the first visible index from resolveIndex, and how far the first
 * child sits above the viewport top. restorePosition then scrolls to that index and by that
 * offset, so resetState must run first. Both scroll methods fire their action and then poll the
 * range every 60 ms until two reads match.
 */
package compose.scroll

import app.uinode.UiNode
import app.uinode.VerticalLazyScroller
import app.semantics.resolveIndex
import kotlinx.coroutines.delay
import log.Logger
import ui.traversal.LayoutNodeInfo
import androidx.compose.ui.semantics.ScrollAxisRange

/**
 * Scroller for a vertical lazy compose node.
 */
internal class VerticalLazyUiNodeScroller(
    val composeNode: LayoutNodeInfo,
    val scrollToIndex: (Int) -> Boolean,
    val scrollByAction: (Float, Float) -> Boolean,
    val scrollRange: ScrollAxisRange
) : VerticalLazyScroller(composeNode) {

    val logger2 = Logger("VerticalLazyUiNodeScroller")
    /**
     * Set by resetState and read by restorePosition; it stays 0 until resetState runs.
     */
    var firstVisibleIndex: Int = 0
    /**
     * Viewport top minus the first child's top: a viewport top of 200 and a child top of 150 give
     * 50. With no children the child top counts as 0, so the offset equals the viewport top.
     */
    var pixelOffset: Int = 0

    override suspend fun restorePosition() {
        scrollTo(firstVisibleIndex)
        scrollBy(pixelOffset)
    }

    override fun resetState() {
        // Throws when the node has no measurements, before the viewport or the saved index are
        // touched.
        val rootInWindow = composeNode.measurements?.boundsInRoot ?: throw IllegalStateException("Not a scrolling node")
        viewport.set(
            rootInWindow.left.toInt(),
            rootInWindow.top.toInt(),
            rootInWindow.right.toInt(),
            rootInWindow.bottom.toInt()
        )
        firstVisibleIndex = resolveIndex(composeNode, 0)
        val top = viewport.top
        val measurements: UiNode? = uiNode.childNodes.firstOrNull()
        pixelOffset = top - (measurements?.bounds?.top ?: 0)
    }

    override suspend fun scrollBy(scrollByPx: Int) {
        var startPos = scrollRange.value().toFloat()
        logger2.debug("scrollBy: $scrollByPx, start pos: $startPos")
        scrollByAction(0f, scrollByPx.toFloat())
        delay(60L)
        // Poll until the scroll position stops changing
        var endPos = scrollRange.value().toFloat()
        // The loop ends after the first 60 ms interval in which the position does not change, so a
        // position that keeps moving keeps it waiting.
        while (endPos != startPos) {
            startPos = endPos
            delay(60L)
            endPos = scrollRange.value().toFloat()
        }
        logger2.debug("scrollBy end pos: $endPos")
    }

    override suspend fun scrollTo(targetIndex: Int) {
        var startPos = scrollRange.value().toFloat()
        logger2.debug("scrollTo: $targetIndex, start pos: $startPos")
        scrollToIndex(targetIndex)
        delay(60L)
        // Poll until the scroll position stops changing
        var endPos = scrollRange.value().toFloat()
        while (endPos != startPos) {
            startPos = endPos
            delay(60L)
            endPos = scrollRange.value().toFloat()
        }
        logger2.debug("scrollTo end pos: $endPos")
    }
}
