/*
 * Adapts the pager state to DirectionSchedule and delegates the DirectResponse members to the
 * given density object. Page queries read the receiver state, and snapping drives it. Distances
 * are measured against pageScrollOffset and clamped to the min and max scroll positions.
 */
package ui.pager

import kotlin.math.roundToInt
import ui.gestures.DirectResponse
import ui.lazy.DirectionSchedule

fun DisplayResponse.createScrollInfo(
    density: DirectResponse
): DirectionSchedule = object : DirectionSchedule, DirectResponse by density {
    override fun pageCount(): Int = pageCount

    override fun currentPage(): Int {
        val visiblePages = layoutInfo.visiblePagesInfo
        // The last visible page counts as current, and last() throws if no page is visible.
        return visiblePages.last().index
    }

    override fun snapToPage(targetPage: Int, targetPageOffset: Int) {
        // Turns the pixel offset into a page fraction, so 50 on a page size of 200 gives 0.25.
        val distance = targetPageOffset.toFloat() / pageSize
        this@createScrollInfo.scrollToItem(targetPage, distance, snap = true)
    }

    override fun distanceToPage(targetPage: Int, targetPageOffset: Int): Int {
        // The qualified receiver reads the state's currentPage property rather than calling this
        // object's currentPage() method.
        val currentPage = this@createScrollInfo.currentPage
        // Example: current page 1 at fraction 0.5, target page 3, offset 0 and page size 100 give
        // 200 - 50 + 0 = 150.
        val applyingScrollDelta = ((targetPage - currentPage) * pageSize -
            currentPageOffsetFraction * pageSize +
            targetPageOffset).roundToInt()
        val scroll = pageScrollOffset + applyingScrollDelta

        // The target scroll position is clamped to the scrollable range
        return (scroll.coerceIn(
            minimumValue = minScrollPosition.toLong(),
            maximumValue = maxScrollPosition.toLong()
        ) - pageScrollOffset).toInt()
    }

    override fun viewportStartOffset(): Int = viewportStartOffset

    override fun viewportEndOffset(): Int = viewportEndOffset
}
