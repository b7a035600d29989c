/*
 * Builds CircleParameters with defaults, so callers pass only what differs from a transparent
 * circle with a red 1 dp outline and a 15 dp radius.
 */
package stepper

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object CircleParametersFactory {

    val DefaultRadius: Dp = 15.dp
    val DefaultStrokeWidth: Dp = 1.dp

    /**
     * The icon tint defaults to the stroke color given in the same call, so passing only
     * strokeColor tints both; iconText is stored in the text field.
     */
    fun create(
        radius: Dp = DefaultRadius,
        backgroundColor: Color = Color.Transparent,
        strokeColor: Color = Color.Red,
        iconColor: Color = strokeColor,
        strokeWidth: Dp = DefaultStrokeWidth,
        @DrawableRes icon: Int? = null,
        iconText: String? = null,
    ): CircleParameters {
        return CircleParameters(
            radius = radius,
            backgroundColor = backgroundColor,
            strokeColor = strokeColor,
            iconColor = iconColor,
            strokeWidth = strokeWidth,
            icon = icon,
            text = iconText,
        )
    }
}
