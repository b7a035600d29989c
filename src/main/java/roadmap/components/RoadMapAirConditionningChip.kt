/*
 * Draws a pill-shaped chip that pairs an air-conditioning icon with its text label on the chip
 * background colour. The icon tint and the text colour both use the theme's onSurface colour, so
 * they stay readable against that background. Inner padding and the gap between the icon and the
 * label come from the shared spacing tokens, not fixed dp values.
 */
package roadmap.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.colors.ColorIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.icons.IconIds
import app.resources6.StringIds2

@Composable
fun RoadMapAirConditionningChip(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so its size and position apply outside the coloured
    // shape. The background is applied before the padding, so the colour fills the padded area
    // while the content sits inset. On a row wider than it is tall, CircleShape gives fully
    // rounded ends.
    Row(
        modifier = modifier
            .background(
                color = colorResource(id = ColorIds.chipBackground),
                shape = CircleShape
            )
            .padding(
                horizontal = resolveSpacing(SpacingTokens.SPACING_SM),
                vertical = resolveSpacing(SpacingTokens.SPACING_XXS)
            ),
        horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.SPACING_SM)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The description is null because the adjacent Text already carries the meaning, so
        // accessibility services read only the label.
        Icon(
            painter = painterResource(id = IconIds.airConditionningIcon),
            contentDescription = null,
            tint = MaterialTheme.colors.onSurface
        )
        Text(
            text = stringResource(StringIds2.airConditionningLabel),
            color = MaterialTheme.colors.onSurface,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.body2,
        )
    }
}
