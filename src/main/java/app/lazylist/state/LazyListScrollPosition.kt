/*
 * Holds a lazy list's first visible index and its scroll offset in observable int states, and
 * keeps the prefetch index in step with the index. Each measure result overwrites the position and
 * records the first visible item's key as the anchor. After the items change, updateIndexForKey
 * uses that key to find the item's new index. setPosition clears the anchor, so an explicit jump
 * is not pulled back to an older key.
 */
package app.lazylist.state

import lazylayout.LazyListPrefetchState
import lazylayout.findIndexByKey
import preconditions.PreconditionChecks
import runtime.mutableIntStateOf

internal class LazyListScrollPosition(initialIndex: Int, initialScrollOffset: Int) {
    private val indexState = mutableIntStateOf(initialIndex)
    val index: Int get() = indexState.intValue
    private val scrollOffsetState = mutableIntStateOf(initialScrollOffset)
    val scrollOffset: Int get() = scrollOffsetState.intValue

    val prefetchState = LazyListPrefetchState(initialIndex, 30, 100)

    var hasMeasured = false
    var anchorKey: Any? = null

    fun setPosition(index: Int, scrollOffset: Int) {
        applyPosition(index, scrollOffset)
        anchorKey = null
    }

    private fun applyPosition(
        index: Int,
        scrollOffset: Int,
    ) {
        if (index < 0) {
            PreconditionChecks.preconditionFailed("Index should be non-negative ($index)")
        }
        indexState.intValue = index
        prefetchState.prefetchIndex = index
        scrollOffsetState.intValue = scrollOffset
    }

    fun updateFromMeasureResult(measureResult: LazyListMeasureResult) {
        anchorKey = measureResult.firstVisibleItem?.key

        // Before the first measure that shows any item, the initial position is kept instead of
        // being reset to index 0, though the anchor is still updated.
        if (!hasMeasured &&
            measureResult.visibleItemsCount <= 0
        ) {
            return
        }
        hasMeasured = true

        val firstVisibleItemScrollOffset: Int = measureResult.firstVisibleItemScrollOffset
        if (firstVisibleItemScrollOffset < 0) {
            PreconditionChecks.checkFailed("scrollOffset should be non-negative")
        }

        applyPosition(
            index = measureResult.firstVisibleItem?.index ?: 0,
            scrollOffset = firstVisibleItemScrollOffset,
        )
    }

    fun updateScrollOffset(scrollOffset: Int) {
        if (scrollOffset < 0) {
            PreconditionChecks.checkFailed("scrollOffset should be non-negative")
        }
        scrollOffsetState.intValue = scrollOffset
    }

    /**
     * Writes the states only when the key's index differs from the hint, so nothing changes when
     * the hint is already right.
     */
    fun updateIndexForKey(itemProvider: LazyListItemProvider, indexHint: Int): Int {
        val newIndex = findIndexByKey(itemProvider, anchorKey, indexHint)
        if (indexHint != newIndex) {
            indexState.intValue = newIndex
            prefetchState.prefetchIndex = newIndex
        }
        return newIndex
    }
}
