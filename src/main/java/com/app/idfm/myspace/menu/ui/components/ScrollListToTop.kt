/*
 * Animates a lazy list back to its first item in a coroutine on the given scope, returning
 * immediately.
 */
package com.app.idfm.myspace.menu.ui.components

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun scrollListToTop(
    coroutineScope: CoroutineScope,
    listState: LazyListState
) {
    coroutineScope.launch {
        listState.animateScrollToItem(index = 0)
    }
}
