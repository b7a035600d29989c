/*
 * Scrolls a vertical scrolling Compose node by pixel deltas through a scroll callback and reads
 * its current position from a ScrollAxisRange. prepareScroll fills the viewport from the node's
 * bounds in root and throws if the node has no measurements. scrollTo turns an absolute target
 * into a delta from pageExtent and itemCount, then hands it to scrollBy, which waits until the
 * position settles.
 */
package compose.scroll

import app.uinode.PagedScroller
import kotlinx.coroutines.delay
import log.Logger
import ui.traversal.LayoutNodeInfo
import androidx.compose.ui.semantics.ScrollAxisRange

class VerticalScrollNodeUiNodeScroller(
    val node: LayoutNodeInfo,
    val scrollByAction: (Float, Float) -> Boolean,
    val scrollRange: ScrollAxisRange
) : PagedScroller() {

    val logger = Logger("VerticalScrollNodeUiNodeScroller")

    override val pageExtent: Int
        get() = 0

    override val itemCount: Int
        get() = (scrollRange.value().toFloat()).toInt()

    override suspend fun scrollBy(dx: Int, dy: Int) {
        var startPos = scrollRange.value().toFloat()
        logger.debug("scrollBy: $dy, start pos: $startPos")
        // Only dy is used; the horizontal amount passed is always 0f.
        scrollByAction(0f, dy.toFloat())
        delay(60L)
        // Poll until the scroll position stops changing
        var endPos = scrollRange.value().toFloat()
        while (endPos != startPos) {
            startPos = endPos
            delay(60L)
            endPos = scrollRange.value().toFloat()
        }
        logger.debug("scrollBy end pos: $endPos")
    }

    override suspend fun scrollTo(x: Int, y: Int) {
        logger.debug("scrollTo: $y, b calling scrollBy")
        val xDifference = x - pageExtent
        // With a target of 500 and the position at 320, scrollBy receives a dy of 180.
        val yDifference = y - itemCount
        scrollBy(xDifference, yDifference)
    }

    override fun prepareScroll() {
        val rootInWindow = node.measurements?.boundsInRoot ?: throw IllegalStateException("Not a scrolling node")
        viewport.set(
            rootInWindow.left.toInt(),
            rootInWindow.top.toInt(),
            rootInWindow.right.toInt(),
            rootInWindow.bottom.toInt()
        )
        logger.debug("start scrolling, scroll rect: $viewport")
    }
}
