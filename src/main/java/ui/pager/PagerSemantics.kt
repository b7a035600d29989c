/*
 * Remembers the pager's lazy layout semantic state, rebuilding it only when the pager state or the
 * reverse-scrolling flag changes.
 */
package ui.pager

import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun rememberSemanticState(
    pagerState: DisplayResponse,
    reverseScrolling: Boolean
): LazyLayoutSemanticState = remember(pagerState, reverseScrolling) {
    pagerState.createSemanticState(reverseScrolling)
}
