/*
 * Scrolls the My Space list back to its first item with animation, launched on the caller's
 * coroutine scope.
 */
package com.app.idfm.feature.myspace.menu.ui.components

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MySpaceScrollToTop(
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
) {

    operator fun invoke() {
        coroutineScope.launch { listState.animateScrollToItem(0) }
    }
}
