package app.design.modifier

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp

/**
 * Rows of one list drawn as a single card: inset by [spacing] on both sides, the first row keeps
 * the top corners of [shape] and the last row its bottom corners.
 */
fun Modifier.itemHighlight(isFirst: Boolean, isLast: Boolean, spacing: Dp, shape: CornerBasedShape): Modifier {
    val square = CornerSize(0)
    val rowShape = shape.copy(
        topStart = if (isFirst) shape.topStart else square,
        topEnd = if (isFirst) shape.topEnd else square,
        bottomStart = if (isLast) shape.bottomStart else square,
        bottomEnd = if (isLast) shape.bottomEnd else square,
    )
    return padding(horizontal = spacing).clip(rowShape)
}
