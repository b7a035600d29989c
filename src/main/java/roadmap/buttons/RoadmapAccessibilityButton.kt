/*
 * Provides a Material button for accessible routes and the reusable row it shows. The row holds an
 * accessibility icon, the route label and a double-chevron mark, all tinted with the theme's
 * primary color. The button wraps the row with its default arguments. Other callers can place the
 * row directly and choose its underline and leading icon width.
 */
package roadmap.buttons

import accessibility.AccessibilityIcons
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import resources.DrawableIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import strings.StringIds
import theme.appDimensions

@Composable
fun RoadmapAccessibilityButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Horizontal content padding is zeroed so the row's own layout decides side spacing. Vertical
    // padding comes before the minimum-height modifier, so it adds space outside the button rather
    // than counting toward its minimum height.
    Button(
        onClick = onClick,
        modifier = modifier
            .padding(vertical = resolveSpacing(SpacingTokens.spacingSm))
            .defaultMinSize(minHeight = dimensionResource(MaterialTheme.appDimensions.minButtonHeight)),
        contentPadding = PaddingValues(horizontal = 0.dp),
    ) {
        // Uses the row defaults here: no text decoration and a 24 dp leading icon.
        RoadmapAccessibilityRow()
    }
}

/**
 * iconSize sets only the width of the leading icon; the trailing chevron stays at 20 dp whatever
 * is passed.
 */
@Composable
fun RoadmapAccessibilityRow(
    modifier: Modifier = Modifier,
    textDecoration: TextDecoration? = null,
    iconSize: Dp = 24.dp,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(AccessibilityIcons.ic_accessibility),
            contentDescription = null,
            modifier = Modifier.width(iconSize),
            colorFilter = ColorFilter.tint(MaterialTheme.colors.primary),
        )

        // Weight with fill = false lets a long label shrink and wrap without taking leftover
        // space. Both icons keep their sizes, and a short label leaves the chevron right next to
        // it.
        Text(
            text = stringResource(StringIds.incapacitated_people_ways),
            modifier = Modifier.weight(1f, fill = false),
            color = MaterialTheme.colors.primary,
            fontWeight = FontWeight.Medium,
            textDecoration = textDecoration,
            style = MaterialTheme.typography.button,
        )

        Image(
            painter = painterResource(DrawableIds.ic_double_chevron),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colors.primary),
        )
    }
}
