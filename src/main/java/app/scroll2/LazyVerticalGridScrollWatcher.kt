/*
 * Estimates vertical scroll in a lazy grid by recording, for each visible item, which row it sits
 * in and the tallest height seen for that row. The result adds the heights of all rows above the
 * first visible item's row to that item's scroll offset. The offset is recomputed only when the
 * snapshot triple of first index, offset and visible count changes. Both caches are restored from
 * a SaveableStateRegistry and saved back to it. All access to both caches synchronizes on the
 * itemOffsets monitor.
 */
package app.scroll2

import android.annotation.SuppressLint
import android.util.SparseIntArray
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.saveable.SaveableStateRegistry
import log.Logger
import app.sdk.Debouncer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal class LazyVerticalGridScrollWatcher constructor(
    nodeStateProvider: ScrollWatcher.StateProvider,
    debouncer: Debouncer,
    onCanceled: () -> Unit = {},
    coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) : ScrollWatcher(nodeStateProvider, debouncer, onCanceled, coroutineScope) {
    // currentScrollX returns this value as it is stored.
    private var visibleIndex = 0
    private var scrollOffset = 0
    private val itemOffsets = SparseIntArray()
    // Maps a row number to the largest item height recorded for that row.
    private val spanWidths = SparseIntArray()
    private var lastState: Triple<Int, Int, Int> = Triple(-1, -1, -1)

    override fun currentScrollX(): Int = visibleIndex
    override fun currentScrollY(): Int {
        // Without a LazyGridState, the last computed offset is returned unchanged.
        val lazyColumnState = (resolveScrollState() as? LazyGridState) ?: return scrollOffset
        val currentState = snapshot(lazyColumnState) ?: return scrollOffset
        if (currentState != lastState) {
            scrollOffset = computeScrollOffset(lazyColumnState)
            lastState = currentState
        }
        return scrollOffset
    }

    // Example: rows 0 and 1 with heights 200 and 180, and a first visible item in row 2 with
    // scroll offset 40, give 200 + 180 + 40 = 420.
    private fun computeScrollOffset(scrollableState: LazyGridState): Int {
        synchronized(itemOffsets) {
            scrollableState.layoutInfo.visibleItemsInfo.forEach { item ->
                val index = item.index
                val lane = item.row
                // Items reporting row -1 are not given a row in itemOffsets.
                if (lane != -1) {
                    itemOffsets.put(index, lane)
                }
                val itemWidth = item.size.height
                // Items in one row can differ in height, so each row keeps the tallest height
                // seen.
                if (itemWidth > spanWidths.get(lane)) {
                    spanWidths.put(lane, itemWidth)
                }
            }
            val firstIndex = scrollableState.firstVisibleItemIndex
            // An index with no recorded row reads as row 0, so the result is then just the scroll
            // offset.
            val lane = itemOffsets.get(firstIndex)
            var totalOffset = scrollableState.firstVisibleItemScrollOffset
            for (i in 0 until lane) {
                totalOffset += spanWidths.get(i)
            }
            return totalOffset
        }
    }

    @SuppressLint("UseKtx")
    override fun onRegistryChanged(stateRegistry: SaveableStateRegistry) {
        try {
            // 恢复itemOffsetsList缓存
            (stateRegistry
                .consumeRestored("LazyVerticalGridScrollWatcher") as? ArrayList<*>)
                ?.also { itemOffsetsList ->
                    runCatching {
                        // Entry i of the restored list becomes the row of item i, and lastState is
                        // reset so the next read recomputes.
                        synchronized(itemOffsets) {
                            // 清空lastState
                            lastState = Triple(-1, -1, -1)
                            itemOffsets.clear()
                            itemOffsetsList.forEachIndexed { index, item ->
                                itemOffsets.put(index, (item as Number).toInt())
                            }
                        }
                    }.exceptionOrNull()?.let { e -> logger.i(e, "consumeRestored") }
                }

            // 恢复spanWidthsList缓存
            (stateRegistry
                .consumeRestored("LazyVerticalGridScrollWatcher") as? ArrayList<*>)
                ?.also { spanWidthsList ->
                    runCatching {
                        // Uses the itemOffsets monitor even for spanWidths, so a single lock
                        // covers both arrays. Entry i becomes the height of row i.
                        synchronized(itemOffsets) {
                            spanWidths.clear()
                            spanWidthsList.forEachIndexed { index, item ->
                                spanWidths.put(index, (item as Number).toInt())
                            }
                        }
                    }.exceptionOrNull()?.let { e -> logger.i(e, "consumeRestored") }
                }

            // 注册itemOffsets保存回调
            stateRegistry.registerProvider("LazyVerticalGridScrollWatcher") {
                runCatching {
                    synchronized(itemOffsets) {
                        // 保存itemOffsets状态
                        List(if (itemOffsets.size() == 0) 0 else itemOffsets.keyAt(itemOffsets.size() - 1) + 1) { i ->
                            itemOffsets.get(i)
                        }
                    }
                }.getOrElse { e ->
                    logger.i(e, "registerProvider")
                    // If saving fails, the provider returns null and the failure is only logged.
                    null
                }
            }

            // 注册spanWidths保存回调
            stateRegistry.registerProvider("LazyVerticalGridScrollWatcher") {
                runCatching {
                    // maxOf keeps the count at 0 or more when the highest key is -1, which happens
                    // when only a row of -1 was recorded. Missing rows are saved as 0.
                    synchronized(itemOffsets) {
                        // 保存spanWidths状态
                        List(if (spanWidths.size() == 0) 0 else maxOf(0, spanWidths.keyAt(spanWidths.size() - 1) + 1)) { i ->
                            spanWidths.get(i)
                        }
                    }
                }.getOrElse { e ->
                    logger.i(e, "registerProvider")
                    null
                }
            }
        } catch (e: Exception) {
            // Any exception from the registry is logged and swallowed.
            logger.i(e, "handleSavedState")
        }
    }

    // Grid snapshots use the same triple as lists: first index, its offset and the number of
    // visible items.
    override fun snapshot(scrollableState: ScrollableState?): Triple<Int, Int, Int>? =
        if (scrollableState is LazyGridState) {
            Triple(
                scrollableState.firstVisibleItemIndex,
                scrollableState.firstVisibleItemScrollOffset,
                scrollableState.layoutInfo.visibleItemsInfo.size
            )
        } else null

    init {
        // Runs after the field initializers, so the caches exist before monitoring starts.
        startMonitoring()
    }

    companion object {
        private val logger = Logger("LazyVerticalGridScrollWatcher")
    }
}
