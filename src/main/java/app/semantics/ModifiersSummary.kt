package app.semantics

import l1.y1_2
import r3.e_2
import render.cache.ModifierInfoData

data class ModifiersSummary(
    val layoutId: String?,
    val alpha: Float,
    val scroll: e_2,
    val offset: e_2,
    val scrollableState: y1_2?,
    val isScrollingVertical: Boolean,
    val modifierList: List<ModifierInfoData>
) {
    /**
     * Horizontal scrolling does not count, so a state with isScrollingVertical false is not
     * scrollable.
     */
    val scrollable: Boolean = scrollableState != null && isScrollingVertical
}
