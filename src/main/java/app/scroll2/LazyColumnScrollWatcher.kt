/*
 * Estimates how far a lazy list has scrolled vertically by caching each item's measured size by
 * index, then adding the sizes of all items above the first visible one to that item's own scroll
 * offset. The base watcher reads positions through currentScrollY and snapshot. The offset is
 * recomputed only when the snapshot triple of first index, offset and visible count changes. The
 * cached sizes are restored from a SaveableStateRegistry and saved back to it, so the sum survives
 * state restoration. Every read and write of the size cache synchronizes on itemOffsets.
 */
package app.scroll2

import android.annotation.SuppressLint
import android.util.SparseIntArray
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.saveable.SaveableStateRegistry
import log.Logger
import app.sdk.Debouncer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal class LazyColumnScrollWatcher constructor(
    nodeStateProvider: ScrollWatcher.StateProvider,
    debouncer: Debouncer,
    onCanceled: () -> Unit = {},
    coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) : ScrollWatcher(nodeStateProvider, debouncer, onCanceled, coroutineScope) {
    private var visibleIndex = 0
    private var scrollOffset = 0
    private val itemOffsets = SparseIntArray()
    // Starts at -1 values that no real snapshot can match, so the first call always computes an
    // offset.
    private var lastState: Triple<Int, Int, Int> = Triple(-1, -1, -1)

    override fun currentScrollX(): Int = visibleIndex
    override fun currentScrollY(): Int {
        // Without a LazyListState, the last computed offset is returned unchanged.
        val lazyColumnState = (resolveScrollState() as? LazyListState) ?: return scrollOffset
        val currentState = snapshot(lazyColumnState) ?: return scrollOffset
        // Recomputes only when index, offset or visible count moved; otherwise the cached sum is
        // reused.
        if (currentState != lastState) {
            scrollOffset = computeScrollOffset(lazyColumnState)
            lastState = currentState
        }
        return scrollOffset
    }

    // Item indices that were never measured read as 0 from the SparseIntArray, so they add nothing
    // to the sum. Example: sizes 100 and 120 for items 0 and 1, with first index 2 and scroll
    // offset 30, give 100 + 120 + 30 = 250.
    private fun computeScrollOffset(scrollableState: LazyListState): Int {
        synchronized(itemOffsets) {
            // A newer measurement overwrites the older size for the same index.
            scrollableState.layoutInfo.visibleItemsInfo.forEach { item ->
                itemOffsets.put(item.index, item.size)
            }
            val firstIndex = scrollableState.firstVisibleItemIndex
            var totalOffset = scrollableState.firstVisibleItemScrollOffset
            for (i in 0 until firstIndex) {
                totalOffset += itemOffsets.get(i)
            }
            return totalOffset
        }
    }

    @SuppressLint("UseKtx")
    override fun onRegistryChanged(stateRegistry: SaveableStateRegistry) {
        // Restores the cached sizes first and then registers the provider that saves them, both
        // under the same key.
        try {
            // 尝试恢复缓存
            (stateRegistry
                .consumeRestored("LazyColumnScrollWatcher") as? ArrayList<*>)
                ?.also { itemOffsetsList ->
                    // 恢复状态
                    runCatching {
                        synchronized(itemOffsets) {
                            // Clearing lastState forces the next currentScrollY call to recompute
                            // with the restored sizes.
                            lastState = Triple(-1, -1, -1)
                            itemOffsets.clear()
                            itemOffsetsList.forEachIndexed { index, item ->
                                itemOffsets.put(index, (item as Number).toInt())
                            }
                        }
                    }.exceptionOrNull()?.let { e -> logger.i(e, "consumeRestored") }


                }

            // 注册保存回调
            stateRegistry.registerProvider("LazyColumnScrollWatcher") {
                runCatching {
                    synchronized(itemOffsets) {
                        // 保存状态
                        val count = if (itemOffsets.size() == 0) 0 else itemOffsets.keyAt(itemOffsets.size() - 1) + 1
                        // The list length is the highest cached index plus one, so gaps are saved
                        // as 0. Example: keys {0, 3} produce a list of 4 whose entries 1 and 2 are
                        // 0.
                        List(count) { i ->
                            itemOffsets.get(i)
                        }
                    }
                }.getOrElse { e ->
                    logger.i(e, "registerProvider")
                    // If saving fails, the provider returns null and the failure is only logged.
                    null
                }
            }
        } catch (e: Exception) {
            // Any exception from the registry is logged and swallowed, so registry problems never
            // stop monitoring.
            logger.i(e, "handleSavedState")
        }
    }

    override fun snapshot(scrollableState: ScrollableState?): Triple<Int, Int, Int>? =
        if (scrollableState is LazyListState) {
            Triple(
                scrollableState.firstVisibleItemIndex,
                scrollableState.firstVisibleItemScrollOffset,
                scrollableState.layoutInfo.visibleItemsInfo.size
            )
        } else null

    // This init block comes after the field declarations, so those fields are already initialized
    // when startMonitoring runs.
    init {
        startMonitoring()
    }

    companion object {
        private val logger = Logger("LazyColumnScrollWatcher")
    }
}
