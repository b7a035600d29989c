/*
 * Lays out a transport mode icon followed by a line badge in one vertically centred row, separated
 * by a fixed-width gap. It only forwards its arguments: the mode and icon size go to Mode,
 * everything else to Line.
 */
package app.transport.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.line3.TransportMode
import app.linebadge.LineBadge
import app.linebadge.LineBadgeVariant
import app.outline.lineOutline
import app.resources6.ColorIds
import app.textstyles.findColorContrast
import androidx.compose.ui.graphics.Shape

/**
 * Defaults are evaluated per call: the text colour comes from findColorContrast on lineColor, and
 * the outline is built from the line_outline colour resource, so both follow lineColor and the
 * theme unless passed in.
 */
@Composable
fun ModeAndLine(
    mode: TransportMode,
    lineColor: Color,
    number: String,
    longName: String?,
    modifier: Modifier = Modifier,
    lineTextColor: Color = lineColor.findColorContrast(),
    badge: LineBadge? = null,
    badgeVariant: LineBadgeVariant? = null,
    dimensions: LineDimensions = LineDimensions.default(),
    outline: Shape = lineOutline(colorResource(id = ColorIds.line_outline)),
    spacing: Dp = 2.dp,
    applyContrast: Boolean = true,
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Mode(
            mode = mode,
            dimens = dimensions.iconSize,
        )
        // Gap between the mode icon and the line, 2 dp unless spacing is given.
        Spacer(Modifier.width(spacing))
        Line(
            color = lineColor,
            number = number,
            longName = longName,
            textColor = lineTextColor,
            badge = badge,
            badgeVariant = badgeVariant,
            dimensions = dimensions,
            outline = outline,
            applyContrast = applyContrast,
        )
    }
}
