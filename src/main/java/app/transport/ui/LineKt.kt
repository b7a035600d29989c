package app.transport.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.linebadge.LineBadge
import app.linebadge.LineBadgeVariant
import app.outline.LineOutline
import app.textstyles.findColorContrast
import kotlin.math.abs

/**
 * A line label: [number] (or [longName] when the number is blank) on the line colour, in the
 * [outline] shape, with its border when the outline has a colour. With [applyContrast], a text
 * colour too close to the line colour is replaced by the contrast colour of the line.
 */
@Composable
fun Line(
    color: Color,
    number: String,
    longName: String?,
    textColor: Color,
    badge: LineBadge?,
    badgeVariant: LineBadgeVariant?,
    dimensions: LineDimensions,
    outline: Shape,
    applyContrast: Boolean,
    modifier: Modifier = Modifier,
) {
    val shownTextColor = if (applyContrast && abs(textColor.luminance() - color.luminance()) < 0.3f) {
        color.findColorContrast()
    } else {
        textColor
    }
    val borderColor = (outline as? LineOutline)?.color
    val badgeSize = (badgeVariant ?: LineBadgeVariant.SMALL).size
    // The badge stands out of the label's top end corner: the room it takes is the line's, not its neighbour's.
    Box(if (badge != null) modifier.padding(top = badgeSize / 2, end = badgeSize / 2) else modifier) {
        Box(
            modifier = Modifier
                .height(dimensions.iconSize)
                .widthIn(min = dimensions.minWidth)
                .background(color, outline)
                .then(if (borderColor != null) Modifier.border(1.dp, borderColor, outline) else Modifier)
                .padding(horizontal = 4.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = number.ifBlank { longName.orEmpty() },
                color = shownTextColor,
                fontSize = dimensions.fontSize,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
            )
        }
        if (badge != null) {
            Image(
                painter = painterResource(badge.icon),
                contentDescription = badge.contentDescription,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = badgeSize / 2, y = -badgeSize / 2)
                    .size(badgeSize),
            )
        }
    }
}
