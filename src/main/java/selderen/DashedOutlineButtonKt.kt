/*
 * Draws a clickable text button whose only outline is a dashed rounded rectangle, painted behind
 * its content. The action content color is used for both the outline and the centered label. The
 * dash effect is built once per density and reused by the draw lambda on every draw pass.
 */
package selderen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.design.theme.ContentColors
import app.design.theme.TextStyles
import app.design.theme.getTypography
import app.design.theme.resolveColor

@Composable
public fun DashedOutlineButton(
    text: String,
    onClick: Function0<Unit>,
    modifier: Modifier = Modifier,
) {
    // Because this one color feeds both the stroke and the text, changing the token recolors both.
    val outlineColor = resolveColor(
        token = ContentColors.contentAction,
    )
    // The density is the key for remember below, so the dash lengths in pixels are rebuilt if it
    // changes. For example, at density 3.0 the intervals are 18px and 12px, a 30px repeat.
    val density = LocalDensity.current
    // Dash pattern: 6dp dash, 4dp gap.
    val dashIntervals = remember(density) {
        PathEffect.dashPathEffect(
            intervals = floatArrayOf(
                with(density) { 6.dp.toPx() },
                with(density) { 4.dp.toPx() },
            ),
        )
    }
    // drawBehind and clickable come before padding, so both the outline and the tap area cover the
    // full box, including the 12dp vertical padding.
    Box(
        modifier = modifier
            .drawBehind {
                // The stroke is centered on the rectangle's edge, so half of its 1dp width lies
                // outside the box bounds.
                val stroke = Stroke(
                    width = 1.dp.toPx(),
                    pathEffect = dashIntervals,
                )
                // The same radius is used for x and y, which gives circular 8dp corners.
                val radius = 8.dp.toPx()
                drawRoundRect(
                    color = outlineColor,
                    cornerRadius = CornerRadius(
                        x = radius,
                        y = radius,
                    ),
                    style = stroke,
                )
            }
            .clickable(
                role = Role.Button,
                onClick = onClick,
            )
            .padding(
                vertical = 12.dp,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The Box already centers the text; textAlign only matters when the label wraps onto
        // several lines.
        Text(
            text = text,
            color = outlineColor,
            style = TextStyles.smRegular.getTypography(),
            textAlign = TextAlign.Center,
        )
    }
}
