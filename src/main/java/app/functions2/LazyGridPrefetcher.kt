package app.functions2

import app.gestures.Orientation
import app.layout.PrefetchHandle
import app.layout.PrefetchScope
import app.vector.NodeVector
import pager.axisOffset
import pager.axisSize

/**
 * Prefetches the line just beyond the visible lines in the scroll direction. Only the requests for
 * one target line are tracked at a time.
 */
internal class LazyGridPrefetcher constructor(
    private val initialNestedPrefetchItemCount: Int,
) : LazyGridPrefetchStrategy {

    /**
     * If the user is scrolling forward, this view is the last visible one + 1,
     * if scrolling backward, this view is the first visible one - 1.
     * It is used to know which is the next relative view to be composed.
     */
    private var currentPrefetchLineIndex: Int = -1

    /**
     * The handles for prefetch requests we have made. These should be cancelled if the user
     * scroll direction changes or the composed line is no longer part of the hierarchy.
     */
    private val pendingHandles: NodeVector<PrefetchHandle.Request> =
        NodeVector(arrayOfNulls<PrefetchHandle.Request>(16), 0)

    /**
     * The delta during the onScroll callback. It is used in onLayoutChanged, if no onScroll
     * ever appeared we ignore the layout change.
     */
    private var lastScrollDelta: Float = 0f

    /**
     * The lastItemCount received in onLayoutChanged or -1 if no onLayoutChanged happened up until now.
     */
    private var lastItemCount: Int = -1

    /**
     * The last observed scroll direction set in onScroll callback.
     */
    private var wasScrollingForward = false

    override fun PrefetchScope.prefetchNestedItems(lineIndex: Int) {
        // A nestedItemCount of -1 falls back to the count given at construction. A count of 0
        // prefetches nothing.
        val count = when (nestedItemCount) {
            -1 -> initialNestedPrefetchItemCount
            else -> nestedItemCount
        }
        for (i in 0 until count) nestedPrefetch(lineIndex + i)
    }

    override fun HashSetDefaults.onScroll(delta: Float, layoutInfo: PointOfSale) {
        val visibleLines = layoutInfo.visibleLines

        if (visibleLines.isNotEmpty()) {
            // A negative delta counts as scrolling forward, toward higher line indices.
            val isScrollingForward = delta < 0

            val lineAdjacentToLastItemIndex = getAdjacentLineIndex(
                layoutInfo,
                isScrollingForward,
            )
            val lineInDirectionIndex = getNextLineIndex(
                layoutInfo,
                isScrollingForward,
            )

            // the line in the direction index is the next (or previous, depending on the scrolling direction
            // line index ahead that is currently visible withing the prefetch bounds.
            // we only compose one item ahead to prefetch and we want to look at the upcoming
            // item (rather than an item that is already part of the scroll area).
            if (lineInDirectionIndex in 0 until layoutInfo.totalItemsCount) {
                // we avoid prefetching if we are already doing prefetch for the current last item.
                if (lineAdjacentToLastItemIndex != currentPrefetchLineIndex &&
                    lineAdjacentToLastItemIndex >= 0
                ) {
                    // the scroll direction changed, the pending requests are no longer needed.
                    if (wasScrollingForward != isScrollingForward) {
                        // clear() below only drops the handles, so the requests from the old
                        // direction are cancelled first.
                        val content = pendingHandles.content
                        for (i in 0 until pendingHandles.size) {
                            (content[i] as PrefetchHandle.Request).cancel()
                        }
                    }
                    wasScrollingForward = isScrollingForward
                    currentPrefetchLineIndex = lineAdjacentToLastItemIndex
                    // Replaces the tracked handles with the requests for the new target line.
                    pendingHandles.clear()
                    pendingHandles.addAll(pendingHandles.size, requestsFor(lineAdjacentToLastItemIndex))
                }

                if (isScrollingForward) {
                    val lastContentLine = visibleLines.last()
                    // Distance from the viewport end to the end of the last visible line, plus
                    // after-content padding. Example: offset 900, size 100, padding 0 and end 800
                    // give 200. A delta of -300 scrolls past it, so the requests turn urgent.
                    val prefetchContentBound = layoutInfo.afterContentPadding +
                        lastContentLine.axisOffset(layoutInfo.orientation) +
                        lastContentLine.axisSize(layoutInfo.orientation) -
                        layoutInfo.viewportEndOffset

                    if (prefetchContentBound < -delta) {
                        // the prefetch bound is scrolled past, the pending requests are needed right away
                        val content = pendingHandles.content
                        for (i in 0 until pendingHandles.size) {
                            (content[i] as PrefetchHandle.Request).markAsUrgent()
                        }
                    }
                } else {
                    val firstContentLine = visibleLines.first()
                    // Backward counterpart. delta is positive here, so -delta is negative.
                    // Example: offset -50 and start offset 0 give -50. A delta of 100 makes
                    // -50 > -100, so the requests turn urgent.
                    val prefetchContentBound =
                        firstContentLine.axisOffset(layoutInfo.orientation) - layoutInfo.viewportStartOffset
                    if (prefetchContentBound > -delta) {
                        // the prefetch bound is scrolled past, the pending requests are needed right away
                        val content = pendingHandles.content
                        for (i in 0 until pendingHandles.size) {
                            (content[i] as PrefetchHandle.Request).markAsUrgent()
                        }
                    }
                }
            }
        }

        // Recorded even when no line is visible, so onLayoutChanged knows whether a scroll
        // happened and its direction.
        lastScrollDelta = delta
    }

    override fun HashSetDefaults.onLayoutChanged(layoutInfo: PointOfSale) {
        // Drops prefetches whose target no longer borders the visible lines before new ones are
        // considered.
        cancelStalePrefetch(layoutInfo, currentPrefetchLineIndex, wasScrollingForward)

        val newItemCount = layoutInfo.totalItemsCount
        // Re-targets only after an earlier layout pass, at least one nonzero scroll, and a change
        // in item count.
        if (lastItemCount != -1 && lastScrollDelta != 0f && lastItemCount != newItemCount) {
            if (layoutInfo.visibleLines.isNotEmpty()) {
                val scrollingForward = lastScrollDelta < 0

                val lineAdjacentToLastItemIndex = getAdjacentLineIndex(layoutInfo, scrollingForward)
                val lineInDirectionIndex = getNextLineIndex(
                    layoutInfo,
                    scrollingForward = lastScrollDelta < 0
                )
                // the line in the direction index is the next (or previous, depending on the scrolling direction
                // line index ahead that is currently visible withing the prefetch bounds.
                // we only compose one item ahead to prefetch and we want to look at the upcoming
                // item (rather than an item that is already part of the scroll area).
                if (lineInDirectionIndex in 0 until layoutInfo.totalItemsCount) {
                    // we prefetch if we are already not doing prefetch for the current last item.
                    if (lineAdjacentToLastItemIndex != currentPrefetchLineIndex &&
                        lineAdjacentToLastItemIndex >= 0
                    ) {
                        currentPrefetchLineIndex = lineAdjacentToLastItemIndex
                        pendingHandles.clear()
                        pendingHandles.addAll(pendingHandles.size, requestsFor(lineAdjacentToLastItemIndex))
                    }
                }
            }
        }
        lastItemCount = newItemCount
    }

    /**
     * Forward gives the row (vertical) or column (horizontal) after the last visible line.
     * Backward gives the one before the first, which can be -1. Requires visibleLines to be
     * non-empty.
     */
    fun getAdjacentLineIndex(
        layoutInfo: PointOfSale,
        scrollingForward: Boolean,
    ) = if (scrollingForward) {
        val lastContentItem = layoutInfo.visibleLines.last()
        if (layoutInfo.orientation == Orientation.Vertical) {
            lastContentItem.row + 1
        } else {
            lastContentItem.column + 1
        }
    } else {
        val firstContentItem = layoutInfo.visibleLines.first()
        if (layoutInfo.orientation == Orientation.Vertical) {
            firstContentItem.row - 1
        } else {
            firstContentItem.column - 1
        }
    }

    /**
     * Works on item indices rather than rows or columns, so callers check the result against
     * totalItemsCount.
     */
    fun getNextLineIndex(
        layoutInfo: PointOfSale,
        scrollingForward: Boolean,
    ) = if (scrollingForward) {
        val lastContentItem = layoutInfo.visibleLines.last()
        lastContentItem.index + 1
    } else {
        val firstContentItem = layoutInfo.visibleLines.first()
        firstContentItem.index - 1
    }

    /**
     * Cancels everything when the target no longer borders the visible lines in the given
     * direction. A value of -1 means nothing is being prefetched.
     */
    fun cancelStalePrefetch(
        layoutInfo: PointOfSale,
        currentPrefetchingLineIndex: Int,
        scrollingForward: Boolean,
    ) {
        // check if our prefetch is not stale
        if (currentPrefetchingLineIndex != -1 && layoutInfo.visibleLines.isNotEmpty()) {
            if (currentPrefetchingLineIndex != getAdjacentLineIndex(
                    layoutInfo,
                    scrollingForward
                )
            ) {
                cancelAllPrefetch()
            }
        }
    }

    fun cancelAllPrefetch() {
        // Reset to -1 so the next scroll requests again, even for the same line.
        currentPrefetchLineIndex = -1
        val content = pendingHandles.content
        for (i in 0 until pendingHandles.size) {
            (content[i] as PrefetchHandle.Request).cancel()
        }
        pendingHandles.clear()
    }
}
