package app.uinode

import android.graphics.Rect
import log.Logger

abstract class VerticalLazyScroller(private val node: UiNode) : PageScroller {

    protected val logger = Logger("VerticalLazyBaseUiNodeScroller")

    /**
     * Position of the last child at reset(), or 0 when there are no children.
     */
    private var finalItem = -1

    /** last item index whose bottom is <= viewport.bottom */
    private var lastProcessedItem = -1

    override val viewport = Rect()

    private var firstRun = true

    override fun reset() {
        // Runs before the viewport is logged and finalItem is read, so both reflect the prepared
        // state.
        resetState()
        logger.log("start scrolling, scroll rect: $viewport")
        finalItem = getFinalItemIndex()
        logger.log("final item: $finalItem")
        lastProcessedItem = -1
        firstRun = true
    }

    /** Prepares the scroller before a traversal starts. */
    abstract fun resetState()

    override suspend fun scrollForward() {
        logger.log("restoring initial state")
        scrollToNextStep()
        logger.log("end scroller")
    }

    /** Restores the scroll position from before the traversal. */
    abstract suspend fun scrollToNextStep()

    override suspend fun nextPage(): PageScroller.Page {
        val result = computeNextPage()
        logger.log("returning: $result")
        return result
    }

    /**
     * The container whose children are laid out vertically.
     */
    open fun getNode(): UiNode = node

    abstract suspend fun scrollBy(scrollByPx: Int)

    abstract suspend fun scrollToItem(targetIndex: Int)

    /**
     * Maps each child's position to the bottom of its bounds.
     */
    fun collectItemBottoms(): Map<Int, Int> =
        getNode().childNodes.associate { it.position to it.bounds.bottom }

    /**
     * Uses the last child in list order. An empty container gives 0, the same as a single item at
     * position 0.
     */
    fun getFinalItemIndex(): Int = getNode().childNodes.lastOrNull()?.position ?: 0

    /**
     * How many pixels the container scrolled between two item-bottom snapshots,
     * measured on the first item present in both.
     *
     * Fallback = viewport.height() when no item is present in both snapshots.
     */
    fun computeScrolledBy(
        previousBottomsByIndex: Map<Int, Int>,
        currentBottomsByIndex: Map<Int, Int>
    ): Int {
        // Takes the first shared position in the previous map's order. Positive means the content
        // moved up: bottom 900 before and 300 after gives 600.
        val first = previousBottomsByIndex.keys.intersect(currentBottomsByIndex.keys).firstOrNull()
        return if (first != null)
            (previousBottomsByIndex[first] ?: 0) - (currentBottomsByIndex[first] ?: 0)
        else
            viewport.height()
    }

    /**
     * Updates [lastProcessedItem] from the current (post-scroll) bounds:
     * the last item whose bottom is within the viewport.
     */
    fun recordLastProcessed(currentBottomsByIndex: Map<Int, Int>) {
        // Order is kept, so lastOrNull is the last fully visible item. If none is fully visible,
        // lastProcessedItem keeps its old value.
        val nowVisible = currentBottomsByIndex
            .filterValues { it <= viewport.bottom }
        nowVisible.keys.lastOrNull()?.let {
            lastProcessedItem = it
            logger.log("last fully processed item: $lastProcessedItem")
        }
    }

    private suspend fun computeNextPage(): PageScroller.Page {
        val pageResult: PageScroller.Page
        if (firstRun) {
            firstRun = false
            // The first page jumps to item 0 without measuring any scroll. With items 0..4 fully
            // visible and finalItem 19, progress is 5/20.
            scrollToItem(0)
            recordLastProcessed(collectItemBottoms())
            pageResult = PageScroller.Page(
                isFirst = true,
                isLast = lastProcessedItem >= finalItem,
                rect = viewport,
                progressCount = lastProcessedItem + 1,
                progressTotal = finalItem + 1
            )
        } else {
            val previousItemBottoms = collectItemBottoms()
            // Asks for one full viewport; the distance actually moved is measured afterwards.
            val scrollBy = viewport.height()
            scrollBy(scrollBy)
            pageResult = computePage(previousItemBottoms)
        }
        return pageResult
    }

    /**
     * Builds the page reached after a one-viewport scroll step.
     */
    private fun computePage(previousItemBottoms: Map<Int, Int>): PageScroller.Page {
        val currentItemBottoms = collectItemBottoms()
        val scrolledBy = computeScrolledBy(
            previousItemBottoms,
            currentItemBottoms
        )
        logger.log("scrolledBy: $scrolledBy")
        recordLastProcessed(currentItemBottoms)
        /**
         * If all the whole content was processed we'll capture the last x pixels of the viewport
         * based on the delta between previous and current scroll.
         * A full / regular page capture otherwise
         */
        val isLast = !(lastProcessedItem < finalItem && scrolledBy > 0)
        val pageRect = Rect(viewport).also {
            if (isLast) {
                //let's adjust the viewport
                it.top = it.bottom - scrolledBy
                val bottom = currentItemBottoms
                    .filterKeys { key -> key <= finalItem }
                    .values
                    .maxOrNull() ?: it.bottom
                it.bottom = minOf(it.bottom, bottom)
                it.top = minOf(it.top, it.bottom)
            }
        }
        return PageScroller.Page(
            isFirst = false,
            isLast = isLast,
            rect = pageRect,
            progressCount = minOf(lastProcessedItem, finalItem) + 1,
            progressTotal = finalItem + 1
        )
    }

}
