/*
 * Renders a pill-shaped label: a Row paints the background in the given shape, insets its content
 * by the padding, and lays out an optional icon before the text, both centred vertically. The icon
 * is tinted with the content colour by default, so it matches the text unless the caller passes
 * another filter or null.
 */
package design.compose.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

/**
 * Chip with an optional leading icon followed by a text.
 */
@Composable
fun DefaultChip(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = colorResource(R.color.default_chip_background),
    contentColor: Color = colorResource(R.color.default_chip_content),
    leadingIcon: Painter? = null,
    contentDescription: String? = null,
    colorFilter: ColorFilter? = ColorFilter.tint(contentColor),
    iconSize: Dp = 12.dp,
    textStyle: TextStyle = MaterialTheme.typography.caption,
    fontWeight: FontWeight = FontWeight.SemiBold,
    contentPadding: PaddingValues = PaddingValues(
        vertical = SpacingTokens.spacingXxs.resolveSpacing(),
        horizontal = SpacingTokens.spacingXs.resolveSpacing(),
    ),
    shape: Shape = MaterialTheme.shapes.medium,
) {
    // Background is applied before padding, so the coloured shape covers the padded area and the
    // padding only insets the icon and text.
    Row(
        modifier = modifier.background(color, shape).padding(contentPadding),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs.resolveSpacing()),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no leadingIcon the Row holds just the Text, so the spacedBy gap adds no space and
        // the chip shrinks to the text plus padding.
        leadingIcon?.let { icon ->
            Image(
                painter = icon,
                contentDescription = contentDescription,
                modifier = Modifier.size(iconSize),
                colorFilter = colorFilter,
            )
        }
        // The fontWeight argument overrides the weight inside textStyle, so the caption style
        // arrives SemiBold unless the caller changes it.
        Text(
            text = text,
            color = contentColor,
            fontWeight = fontWeight,
            style = textStyle,
        )
    }
}
