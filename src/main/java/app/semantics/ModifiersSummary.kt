/*
 * Holds what was gathered from a node's modifiers: layout id, alpha, scroll and offset values, and
 * scroll state.
 */
package app.semantics

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.ui.geometry.Offset
import render.cache.ModifierInfoData

data class ModifiersSummary(
    val layoutId: String?,
    val alpha: Float,
    val scroll: Offset,
    val offset: Offset,
    val scrollableState: ScrollableState?,
    val isScrollingVertical: Boolean,
    val modifierList: List<ModifierInfoData>
) {
    /**
     * True only when a scroll state exists and scrolling is vertical.
     */
    val scrollable: Boolean = scrollableState != null && isScrollingVertical
}
