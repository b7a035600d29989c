/*
 * Pairs shape geometry with its fill colour and an optional border colour.
 */
package guidance.walking.components

import androidx.compose.ui.graphics.Color
import maps2.ShapeData

internal data class ResolvedShape(
    internal val shapeData: ShapeData,
    internal val color: Color,
    internal val borderColor: Color?,
)
