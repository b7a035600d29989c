/*
 * Draws a flat outlined button that summarises active disruptions. In a row it shows a disruption
 * icon picked by category and criticity, a pluralised count label and a trailing button icon. All
 * spacing comes from resolveSpacing on design tokens. The border and the label share the theme's
 * primary colour, and clicks go straight to onClick.
 */
package app.schedules.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.DrawableIds
import app.resources8.ResourceIdsMany
import app.resources8.ResourceIdsTwo
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.transport.ui.DisruptionIcon

/**
 * A clickable button that displays a summary of active disruptions.
 *
 * @param disruptionCount number of disruptions
 * @param disruptionCategory category of the disruption shown by the icon
 * @param disruptionCriticity criticity level of the disruption shown by the icon
 * @param modifier modifier to apply to the button
 * @param onClick callback invoked when button is clicked
 */
@Composable
fun DisruptionsButton(
    disruptionCount: Int,
    disruptionCategory: String,
    disruptionCriticity: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Horizontal padding is added to the caller's modifier before wrapContentWidth, so the button
    // sizes to its content. Content padding uses the Lg token at the start and Sm on the other
    // three sides.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingSm)).wrapContentWidth(),
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
        border = BorderStroke(ButtonDefaults.OutlinedBorderSize, MaterialTheme.colors.primary),
        contentPadding =
            PaddingValues(
                start = resolveSpacing(SpacingTokens.spacingLg),
                top = resolveSpacing(SpacingTokens.spacingSm),
                end = resolveSpacing(SpacingTokens.spacingSm),
                bottom = resolveSpacing(SpacingTokens.spacingSm),
            ),
    ) {
        // The size modifier holds the disruption icon to a 20dp square.
        DisruptionIcon(
            category = disruptionCategory,
            criticity = disruptionCriticity,
            modifier = Modifier.size(20.dp),
        )
        // The same Sm gap separates each neighbouring pair of elements.
        Spacer(Modifier.width(resolveSpacing(SpacingTokens.spacingSm)))
        // disruptionCount is passed twice: once to pick the plural form and once as the format
        // argument for that string. In English, 1 selects the "one" form and 3 the "other" form.
        Text(
            text = pluralStringResource(ResourceIdsTwo.resourceId, disruptionCount, disruptionCount),
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.primary,
        )
        Spacer(Modifier.width(resolveSpacing(SpacingTokens.spacingSm)))
        // Color.Unspecified turns tinting off, so this drawable keeps its own colours instead of
        // taking the primary colour used by the label.
        Icon(
            painter = painterResource(DrawableIds.disruptionsButtonIcon),
            contentDescription = stringResource(ResourceIdsMany.disruptionsButtonIconDescription),
            tint = Color.Unspecified,
        )
    }
}
