/*
 * Pairs a draw modifier with the info giving its recorded bounds.
 */
package render.cache

import androidx.compose.ui.node.DrawModifierNode

data class DrawableNode(
    val drawModifierNode: DrawModifierNode,
    val modifierInfoData: ModifierInfoData,
)
