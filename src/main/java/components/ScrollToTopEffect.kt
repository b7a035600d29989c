/*
 * Launches a coroutine in the given scope that animates the list back to its first item, and
 * returns without waiting for it.
 */
package components

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun ScrollToTopEffect(
    coroutineScope: CoroutineScope,
    lazyListState: LazyListState

) {
    coroutineScope.launch {
        lazyListState.animateScrollToItem(index = 0)
    }
}
