/*
 * Maps a shadow configuration from the design tokens onto Compose's drop or inner shadow
 * modifiers, drawn in the given shape.
 */
package app.designsystem.button

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.draw.innerShadow
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.unit.DpOffset
import app.icons2.Shadow as ShadowConfiguration

/**
 * Outer and inner configurations each build one Shadow from their blur radius, color, x and y
 * offset and alpha plus the blend mode; any other configuration returns the receiver unchanged, so
 * no shadow is drawn.
 */
fun Modifier.shadow(
    shadowConfiguration: ShadowConfiguration,
    shape: Shape = RectangleShape,
    blendMode: BlendMode = BlendMode.SrcOver,
): Modifier {
    return when (shadowConfiguration) {
        is ShadowConfiguration.OuterShadow -> with(shadowConfiguration) {
            // Paints behind and outside the shape, e.g. an offsetY of 2.dp shifts the shadow 2.dp
            // downward.
            dropShadow(
                shape = shape,
                shadow = Shadow(
                    radius = blurRadius,
                    color = color,
                    offset = DpOffset(offsetX, offsetY),
                    alpha = alpha,
                    blendMode = blendMode,
                ),
            )
        }

        is ShadowConfiguration.InnerShadow -> with(shadowConfiguration) {
            // Paints inside the shape's outline instead of behind it.
            innerShadow(
                shape = shape,
                shadow = Shadow(
                    radius = blurRadius,
                    color = color,
                    offset = DpOffset(offsetX, offsetY),
                    alpha = alpha,
                    blendMode = blendMode,
                ),
            )
        }

        else -> this
    }
}
