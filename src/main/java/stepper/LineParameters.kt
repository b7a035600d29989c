/*
 * Width and color of the connector line drawn after a step.
 */
package stepper

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

internal data class LineParameters(
    val strokeWidth: Dp,
    val color: Color,
)
