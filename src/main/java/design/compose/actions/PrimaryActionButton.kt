package design.compose.actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import core.R as CoreR
import labels.labelToResId
import app.action.Action
import app.resources4.ColorIds
import app.resources4.DrawableIds
import app.resources4.StringIds
import style.buttons
import style.contrastingOn
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

/**
 * Primary action button.
 *
 * When [palette] is set:
 * - Background = palette
 * - Text/icon = color contrasting with the palette
 * Otherwise falls back to the default primary button colors.
 *
 * @param action The action to display
 * @param modifier Modifier for the button
 * @param fillWidth Whether the content row fills max width (default true)
 * @param iconDrawable Optional leading icon drawable
 * @param palette Optional background color for branded styling
 * @param onClick Callback when clicked
 */
@Composable
fun PrimaryActionButton(
    action: Action,
    modifier: Modifier = Modifier,
    fillWidth: Boolean = true,
    iconDrawable: Int? = null,
    palette: Color? = null,
    onClick: (Action) -> Unit
) {
    // Read here because stringResource is composable and cannot be called inside the
    // non-composable semantics block below.
    val actionClickLabel = stringResource(CoreR.string.accessibility_button_click)

    // Branded colors when palette is active, resource defaults otherwise
    val containerColorOverride: Color?
    val contentColorOverride: Color?
    if (palette != null) {
        containerColorOverride = palette
        // The text and icons take a color contrasting with palette so they stay readable on any
        // branded background.
        contentColorOverride = contrastingOn(palette)
    } else {
        // Null overrides fall through the elvis operators below to the resource colors.
        containerColorOverride = null
        contentColorOverride = null
    }

    // Interactive actions expose a labelled click action to accessibility services
    val clickModifier = if (action.isInteractive) {
        Modifier.semantics(mergeDescendants = false) {
            // The labelled accessibility click runs the same callback as a tap, so both paths call
            // onClick(action) once.
            onClick(label = actionClickLabel) {
                onClick(action)
                // Returning true reports the click as handled to the accessibility service.
                true
            }
        }
    } else {
        // Non-interactive actions keep the Button's default click semantics.
        Modifier
    }
    // Flat button with a minimum height from the theme, so short labels still reach the standard
    // height.
    Button(
        onClick = { onClick(action) },
        modifier = modifier
            .defaultMinSize(minHeight = dimensionResource(MaterialTheme.buttons.minHeightRes))
            .then(clickModifier),
        enabled = action.isEnabled,
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = containerColorOverride
                ?: colorResource(ColorIds.primaryButtonBackground),
            contentColor = contentColorOverride
                ?: colorResource(ColorIds.primaryButtonContent),
        ),
        content = {
            Row(
                modifier = if (fillWidth) Modifier.fillMaxWidth() else Modifier,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The leading icon is decorative, so a null description keeps screen readers from
                // announcing it.
                if (iconDrawable != null) {
                    Icon(
                        painter = painterResource(iconDrawable),
                        contentDescription = null
                    )
                }
                // weight(1f, fill = false) lets a long label shrink so the trailing icon stays
                // visible. A short label keeps its natural width and stays centered.
                Text(
                    text = stringResource(action.labelToResId()),
                    modifier = Modifier
                        .padding(horizontal = resolveSpacing(SpacingTokens.spacingSm))
                        .weight(1f, fill = false),
                    style = MaterialTheme.typography.button
                )
                // Show trailing icon for interactable actions
                if (action.isInteractive) {
                    // Fixed 12dp size. It carries a description because it signals interactivity.
                    Icon(
                        painter = painterResource(DrawableIds.interactiveActionIcon),
                        contentDescription = stringResource(StringIds.interactiveActionIconDescription),
                        modifier = Modifier.size(width = 12.dp, height = 12.dp)
                    )
                }
            }
        }
    )
}
