/*
 * Drives lazy vertical scrolling of the RecyclerView held by a ViewNode for the
 * VerticalLazyScroller base. resetState records the padding-inset on-screen viewport, clamped to
 * the display, and snapshots the layout manager state. scrollToNextStep restores that snapshot
 * once and clears it, so a second call without another resetState does nothing. scrollBy and
 * scrollToItem suspend until awaitLayout returns and log the scroll offset before and after.
 */
package scroll

import app.accessibility.ViewNode
import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import capture.awaitLayout
import log.Logger
import app.uinode.VerticalLazyScroller

class VerticalRecyclerViewUiNodeScroller(
    viewNode: ViewNode
) : VerticalLazyScroller(viewNode) {

    private val logger = Logger("VerticalLazyUiNodeScroller")
    private val recyclerView: RecyclerView
    /**
     * Reused buffer for getLocationOnScreen, holding x at index 0 and y at index 1.
     */
    private val location = IntArray(2)

    // Layout manager state saved in resetState() so it can be restored later.
    private var savedLayoutState: Parcelable? = null

    init {
        // Construction throws ClassCastException if the node's view is not a RecyclerView.
        recyclerView = viewNode.view as RecyclerView
    }

    override suspend fun scrollToNextStep() {
        // Restore the layout manager state saved in resetState(), then forget it.
        savedLayoutState?.let { savedState ->
            val layoutManager = recyclerView.layoutManager
            // With no layout manager the snapshot is still dropped by the next line.
            layoutManager?.onRestoreInstanceState(savedState)
        }
        savedLayoutState = null
    }

    override suspend fun scrollBy(pixels: Int) {
        logger.log("scrollBy: $pixels, start pos: ${recyclerView.computeVerticalScrollOffset()}")
        // Positive pixels move toward later items and negative toward earlier ones; RecyclerView
        // may stop short at either end, which shows in the end log.
        recyclerView.scrollBy(0, pixels)
        // Request a layout and then wait for it to complete.
        recyclerView.requestLayout()
        awaitLayout(recyclerView)
        logger.log("scrollBy end pos: ${recyclerView.computeVerticalScrollOffset()}")
    }

    override suspend fun scrollToItem(position: Int) {
        logger.log("scrollTo: $position, start pos: ${recyclerView.computeVerticalScrollOffset()}")
        recyclerView.z1(position)
        // The end offset is read only after awaitLayout returns.
        awaitLayout(recyclerView)
        logger.log("scrollTo end pos: ${recyclerView.computeVerticalScrollOffset()}")
    }

    override fun resetState() {
        // Calculate the viewport from the view's on-screen frame minus its padding.
        recyclerView.getLocationOnScreen(location)
        val left = location[0] + recyclerView.paddingLeft
        val top = location[1] + recyclerView.paddingTop
        // Example: a view at (0, 200) with width 1080, height 1600 and padding 16 on each side
        // gives 16, 216, 1064, 1784.
        val right = location[0] + recyclerView.width - recyclerView.paddingRight
        val bottom = location[1] + recyclerView.height - recyclerView.paddingBottom

        // Clamp the viewport to the screen size.
        val displayMetrics = recyclerView.resources.displayMetrics
        val maxX = displayMetrics.widthPixels
        val maxY = displayMetrics.heightPixels
        // Example: a bottom of 2500 on a 2400-pixel-high display becomes 2400.
        val clampedLeft = left.coerceIn(0, maxX)
        val clampedTop = top.coerceIn(0, maxY)
        val clampedRight = right.coerceIn(0, maxX)
        val clampedBottom = bottom.coerceIn(0, maxY)

        // The strict comparisons make a zero-width or zero-height region empty, e.g. a view lying
        // wholly above the screen clamps top and bottom to 0.
        if (clampedRight > clampedLeft && clampedBottom > clampedTop) {
            viewport.set(clampedLeft, clampedTop, clampedRight, clampedBottom)
        } else {
            viewport.setEmpty()
        }
        // Null when there is no layout manager, which makes the next scrollToNextStep a no-op.
        savedLayoutState = recyclerView.layoutManager?.onSaveInstanceState()
    }
}
