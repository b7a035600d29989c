package app.transport.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.billetique.alert.DisruptionCategory
import app.disruption2.DisruptionIcons
import app.linebadge.LineBadgeVariant
import app.outline.lineOutline
import app.resources6.ColorIds
import app.linebadge.LineBadge as BadgeMark

/**
 * A line's label ([text] on its colours) sized by [options], marked with the disruption icon of
 * [alertCriticity] when the line is disrupted; [showBorder] draws the line outline around it. The
 * line image ([imageName]) is not drawn: the label stands for it.
 */
@Composable
fun LineBadge(
    text: String,
    color: Color,
    textColor: Color,
    modifier: Modifier = Modifier,
    imageName: String? = null,
    alertCategory: DisruptionCategory? = null,
    alertCriticity: String? = null,
    options: LineIconOptions = LineIconOptions.defaults(),
    showBorder: Boolean = true,
    contentDescription: String? = null,
) {
    Line(
        color = color,
        number = text,
        longName = null,
        textColor = textColor,
        badge = if (alertCategory != null || alertCriticity != null) BadgeMark(DisruptionIcons.iconOf(alertCriticity)) else null,
        badgeVariant = LineBadgeVariant.SMALL,
        dimensions = LineDimensions(iconSize = options.height, minWidth = options.width, fontSize = options.font),
        outline = if (showBorder) lineOutline(colorResource(ColorIds.line_outline)) else RoundedCornerShape(4.dp),
        applyContrast = true,
        modifier = if (contentDescription != null) modifier.semantics { this.contentDescription = contentDescription } else modifier,
    )
}
