package render.cache

import j4.x0_2

/**
 * RecordedDrawing compares hashCode per node, by position, to detect changed content.
 */
data class ModifierInfoData(
    val hashCode: Int,
    val modifierInfo: x0_2,
)
