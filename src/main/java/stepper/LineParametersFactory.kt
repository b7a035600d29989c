/*
 * Wraps a stroke width and a color into LineParameters; create has no defaults, so both must be
 * passed.
 */
package stepper

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object LineParametersFactory {
    val DefaultStrokeWidth: Dp = 1.dp

    fun create(
        strokeWidth: Dp,
        color: Color,
    ): LineParameters {
        return LineParameters(
            strokeWidth = strokeWidth,
            color = color,
        )
    }
}
