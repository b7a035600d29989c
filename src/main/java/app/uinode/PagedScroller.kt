/*
 * Pages through scrollable content whose size and position come from abstract hooks. reset() must
 * run first, because it captures the start offset, the item count, the page height and the page
 * total. The first nextPage() scrolls to the page extent and returns page 1. Each later call
 * scrolls by at most one page. scrollForward() returns to the offset captured in reset().
 */
package app.uinode

import android.graphics.Rect

abstract class PagedScroller : PageScroller {

    private var scrollOffset = 0

    private var itemCount = 0

    private var pageHeight = 0

    private var pageTotal = 0

    override val viewport = Rect()

    private var firstRun = true

    /**
     * Resets initial state before beginning traversal
     */
    override fun reset() {
        scrollOffset = getPageExtent()
        itemCount = getItemCount()
        prepareScroll()
        // Read only after prepareScroll, so whatever that sets on the viewport feeds pageHeight.
        pageHeight = viewport.height()
        // pageOf depends on pageHeight, so this must follow the line above.
        pageTotal = pageOf(itemCount)
        firstRun = true
    }

    /**
     * Scrolls forward to the next viewport..
     */
    override suspend fun nextPage(): PageScroller.Page {
        return computeNextPage()
    }

    /**
     * Restores the scroll position captured in [reset].
     */
    override suspend fun scrollForward() = scrollToStart()

    /**
     * Uses the offset and item count saved by reset(), so it needs reset() to have run.
     */
    private suspend fun scrollToStart() = scrollTo(scrollOffset, itemCount)

    private suspend fun computeNextPage(): PageScroller.Page {
        if (firstRun) {
            firstRun = false
            val offset = getPageExtent()
            scrollTo(offset, 0)
            return PageScroller.Page(
                isFirst = true,
                isLast = pageTotal == 1,
                rect = viewport,
                progressCount = 1,
                progressTotal = pageTotal
            )
        } else {
            // The step is one page height, or the smaller distance itemCount minus the current
            // getItemCount() when that is less.
            val dy = minOf(pageHeight, itemCount - getItemCount())
            scrollBy(0, dy)
            val current = pageOf(getItemCount())
            val isLast = current >= pageTotal
            // A short final step trims the rect to its bottom dy pixels.
            val pageRect = Rect(viewport).also {
                if (dy < pageHeight) {
                    it.top = it.bottom - dy
                }
            }
            return PageScroller.Page(
                isFirst = false,
                isLast = isLast,
                rect = pageRect,
                progressCount = current,
                progressTotal = pageTotal
            )
        }
    }

    fun pageOf(scrollPos: Int): Int {
        val p = pageHeight
        // With a page height of 100, position 0 gives 1, 100 gives 2 and 250 gives (349/100)+1 =
        // 4; a height of zero or less always gives 1.
        return if (p <= 0) 1 else (scrollPos + p - 1) / p + 1
    }

    abstract suspend fun scrollBy(dx: Int, dy: Int)

    abstract suspend fun scrollTo(x: Int, y: Int)

    abstract fun getPageExtent(): Int

    abstract fun getItemCount(): Int

    /**
     * Prepares any state needed to scroll.
     */
    abstract fun prepareScroll()

}
