/*
 * Reports the pixel value of a plain ScrollState as the vertical position. It keeps no cache and
 * saves nothing to the registry, and it reads the value fresh through snapshot on each call.
 */
package app.scroll2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.saveable.SaveableStateRegistry
import app.sdk.Debouncer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal class ScrollStateWatcher constructor(
    nodeStateProvider: ScrollWatcher.StateProvider,
    debouncer: Debouncer,
    onCanceled: () -> Unit = {},
    coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) : ScrollWatcher(nodeStateProvider, debouncer, onCanceled, coroutineScope) {

    private var index: Int = 0

    override fun currentScrollX(): Int = index
    // Falls back to 0 when the resolved state is not a ScrollState.
    override fun currentScrollY(): Int = snapshot(resolveScrollState()) ?: 0
    override fun onRegistryChanged(stateRegistry: SaveableStateRegistry) {
    }

    override fun snapshot(scrollableState: ScrollableState?): Int? =
        if (scrollableState is ScrollState) {
            scrollableState.value
        } else null

    // Monitoring starts as soon as the watcher is constructed.
    init {
        startMonitoring()
    }
}
