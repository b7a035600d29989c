/*
 * Draws a full-width text button with a dashed, rounded outline in the theme's surface color, and
 * clicking it passes the given NavFragment to onItemClicked. ComposableItem builds one Modifier
 * chain (padding, full width, cached border drawing, clipping) and passes it to TextButton, whose
 * label comes from ComposableSingletons.textButtonLambda.
 */
package bravonor

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.bottombar.NavFragment
import app.widgets.WidgetItem as Widget

/**
 * As a data class, two instances are equal only when their onItemClicked lambdas compare equal.
 */
data class BravoNorWidget(
    val onItemClicked: (NavFragment) -> Unit,
) : Widget() {

    @Composable
    override fun ComposableItem(paddingValues: PaddingValues, fragment: NavFragment) {
        // Read during composition because the drawWithCache block is not composable and cannot
        // access MaterialTheme itself.
        val color = MaterialTheme.colorScheme.surface
        // The border is drawn before clip in the chain, so the shape clip applies only to the
        // button content and not to the dashed outline.
        Modifier
            .padding(paddingValues)
            .padding(vertical = 16.dp)
            .fillMaxWidth()
            .drawWithCache { drawBorder(color) }
            .clip(MaterialTheme.shapes.medium)
            .run {
                // Inside run, this is the finished Modifier chain, so TextButton receives all the
                // padding, sizing, border and clip steps.
                TextButton(
                    onClick = { onItemClicked(fragment) },
                    modifier = this,
                    content = ComposableSingletons.textButtonLambda,
                )
            }
    }

    companion object {

        // Dashed rounded border drawn inset by the stroke width
        private fun CacheDrawScope.drawBorder(
            color: Color
        ): DrawResult {
            // onDrawBehind paints beneath the button content, and the pixel values below are
            // recomputed from the current density on each draw.
            return onDrawBehind {
                val strokeWidth = 1.dp.toPx()
                // Dash pattern of 5dp drawn, then 3dp gap, repeating from phase 0.
                val intervals = floatArrayOf(
                    5.dp.toPx(),
                    3.dp.toPx(),
                )
                // CornerRadius with only x uses the same value for y, giving circular corners.
                val cornerRadiusPx = 8.dp.toPx()
                // The stroke straddles the rectangle edge, so insetting by the full width keeps it
                // in bounds, e.g. at density 2 a 300x50 box gets a rect at (2,2) sized 296x46.
                val padding = strokeWidth
                drawRoundRect(
                    color = color,
                    topLeft = Offset(padding, padding),
                    size = Size(
                        width = size.width - 2 * padding,
                        height = size.height - 2 * padding,
                    ),
                    cornerRadius = CornerRadius(x = cornerRadiusPx),
                    style = Stroke(
                        width = strokeWidth,
                        cap = StrokeCap.Round,
                        pathEffect = PathEffect.dashPathEffect(intervals, 0f)
                    )
                )
            }
        }
    }
}
