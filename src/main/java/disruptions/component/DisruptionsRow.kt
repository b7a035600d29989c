/*
 * Composables that draw the rows of a disruptions list: a grouped summary with a count badge, a
 * single disruption with a caller-chosen icon, and a normal-traffic row. All three fill the
 * available width and share the small shape, bodyLarge normal-weight text and medium spacing
 * token. The grouped row builds its own Row, while the other two hand their settings to
 * DefaultChip.
 */
package disruptions.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources4.DrawableIds
import app.strings.StringIds
import design.compose.common.ColorIds
import design.compose.common.DefaultChip
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size

/**
 * Summary row for the disruptions grouped on one line: a small circle with the count,
 * followed by a text naming the line.
 */
@Composable
fun GroupedDisruptionSummaryRow(count: Int, lineName: String, modifier: Modifier = Modifier) {
    // Keyed on count, so the string is rebuilt only when the count changes; a count of 3 yields
    // "3".
    val countAsString = remember(count) { count.toString() }
    val paddedModifier = modifier.fillMaxWidth()

    // The order matters: background comes after fillMaxWidth so the coloured shape spans the full
    // width, and padding comes after background so the space falls inside the colour. Swapping
    // padding and background would leave an uncoloured margin around the row.
    val switchedModifier = paddedModifier.background(colorResource(ColorIds.disruptionBackground), MaterialTheme.shapes.small)
    val resolvedPadding = SpacingTokens.medium.resolveSpacing()
    val rowModifier = switchedModifier.padding(resolvedPadding)

    Row(
        modifier = rowModifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.medium.resolveSpacing()),
    ) {
        // The 16dp circle is filled with onSurface and its digits use surface, which inverts the
        // theme colours so the count stands out.
        Box(
            modifier = Modifier.size(16.dp).background(MaterialTheme.colorScheme.onSurface, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = countAsString,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.surface,
                fontWeight = FontWeight.Bold,
            )
        }
        // lineName is passed as a format argument to the string resource.
        Text(
            text = stringResource(StringIds.groupedDisruptionSummary, lineName),
            style = MaterialTheme.typography.bodyLarge,
            fontWeight = FontWeight.Normal,
        )
    }
}

@Composable
fun IndividualDisruptionRow(iconRes: Int, title: String) {
    // Uses the same background colour as the grouped row, so both disruption rows match;
    // contentColor is Unspecified and there is no trailing content.
    DefaultChip(
        modifier = Modifier.fillMaxWidth(),
        title = title,
        style = MaterialTheme.typography.bodyLarge,
        fontWeight = FontWeight.Normal,
        painter = painterResource(iconRes),
        padding = 16.dp,
        color = colorResource(ColorIds.disruptionBackground),
        contentColor = Color.Unspecified,
        trailingContent = null,
        contentPadding = PaddingValues(SpacingTokens.medium.resolveSpacing()),
        shape = MaterialTheme.shapes.small,
    )
}

@Composable
fun NormalTrafficRow(modifier: Modifier = Modifier, isOpen: Boolean = false) {
    val paddedModifier = modifier.fillMaxWidth()
    DefaultChip(
        modifier = paddedModifier,
        title = stringResource(
            when (isOpen) {
                // With the default isOpen = false, the plain normalTraffic text is shown.
                true -> StringIds.normalTrafficOpen
                else -> StringIds.normalTraffic
            }
        ),
        style = MaterialTheme.typography.bodyLarge,
        fontWeight = FontWeight.Normal,
        painter = painterResource(DrawableIds.normalTrafficIcon),
        padding = 16.dp,
        contentPadding = PaddingValues(SpacingTokens.medium.resolveSpacing()),
        shape = MaterialTheme.shapes.small,
    )
}
