package render.cache

import ui.layout.q_2

/**
 * drawModifierNode produces the recorded drawing; modifierInfoData's hash decides whether a cached
 * recording is still valid.
 */
data class DrawableNode(
    val drawModifierNode: q_2,
    val modifierInfoData: ModifierInfoData,
)
