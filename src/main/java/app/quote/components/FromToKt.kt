/*
 * Draws a route summary as a row: a 16 dp column with a canvas holding a vertical dashed line and
 * a tinted route-point icon at each end, beside a column with the from and to texts in bold.
 * Colors and bitmaps are resolved in composable scope before the canvas lambda uses them.
 */
package app.quote.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import design.R
import app.util.drawableToBitmap
import app.util.getAttrColorStateList
import com.`is`.android.sharedextensions.setTint
import app.quote.ui.QuoteItem

@Composable
fun FromTo(fromTo: QuoteItem.FromToItem, modifier: Modifier = Modifier) {

    Row(
        modifier = modifier.fillMaxWidth(),
    ) {
        Column(
            modifier = Modifier.width(16.dp)
        ) {

            // Read here because the canvas draw lambda is not a composable scope and cannot read
            // MaterialTheme itself.
            val textColor = MaterialTheme.colors.onSurface

            val context = LocalContext.current

            // Loads the route-point drawable and tints it with the theme's colorPrimary, resolved
            // from the context attributes.
            val drawableStartIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_route_point)?.apply {
                setTint(context.getAttrColorStateList(androidx.appcompat.R.attr.colorPrimary))
            }
            // A second instance is loaded and tinted the same way, for the end icon.
            val drawableStartIconOther = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_route_point)?.apply {
                setTint(context.getAttrColorStateList(androidx.appcompat.R.attr.colorPrimary))
            }
            // Both drawables become image bitmaps for DrawScope; the non-null assertion throws if
            // getDrawable returned null.
            val iconStart = drawableStartIcon!!.drawableToBitmap().asImageBitmap()
            val iconEnd = drawableStartIconOther!!.drawableToBitmap().asImageBitmap()

            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                val canvasHeight = size.height
                val canvasWidth = size.width

                // The line runs down the horizontal center from the canvas top to its bottom, with
                // dashes of 1 px on and 1 px off.
                drawLine(
                    color = textColor,
                    start = Offset(canvasWidth / 2, 0f),
                    end = Offset(canvasWidth / 2, canvasHeight),
                    pathEffect = PathEffect.dashPathEffect(
                        intervals = floatArrayOf(1f, 1f)
                    )
                )

                // Icons are centered horizontally on the dashed line, one at its start and one at its end
                val startX = (canvasWidth / 2) - (iconStart.width / 2f)
                drawImage(iconStart, topLeft = Offset(startX, 0f))

                val endX = (canvasWidth / 2) - (iconEnd.width / 2f)
                // The end icon's top is the canvas height minus its own height, so its bottom edge
                // sits on the canvas bottom: with height 100 and a 24 px icon, the top is at 76.
                drawImage(iconEnd, topLeft = Offset(endX, canvasHeight - iconEnd.height))
            }
        }

        // The weight makes the text column take all width left after the 16 dp line column, and
        // the start padding adds a 16 dp gap.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp)
        ) {
            Text(text = fromTo.from, fontWeight = FontWeight.Bold)
            // Separates the two texts vertically.
            Spacer(modifier = Modifier.height(12.dp))
            Text(text = fromTo.to, fontWeight = FontWeight.Bold)
        }
    }
}
