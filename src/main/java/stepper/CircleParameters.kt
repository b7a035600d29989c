/*
 * Holds the size, colors, stroke width and optional drawable icon or text used to draw a step's
 * circle.
 */
package stepper

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

internal data class CircleParameters(
    val radius: Dp,
    val backgroundColor: Color,
    val strokeColor: Color,
    val iconColor: Color,
    val strokeWidth: Dp,
    @DrawableRes val icon: Int?,
    val text: String?
)
