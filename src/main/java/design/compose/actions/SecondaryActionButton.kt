/*
 * Draws an outlined button for one action: an optional leading icon, a label, and a trailing
 * indicator icon shown only while the action is enabled. Titled sheet-option actions supply both
 * the leading icon and their own label. Any other action gets no leading icon and a label looked
 * up through labelToResId. Both the button's own click and an added accessibility click action
 * call onClick with the same action.
 */
package design.compose.actions

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import analytics2.labelToResId
import theme.Dimens
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources4.ColorIds
import app.resources4.DrawableIds
import app.resources4.StringIds
import app.resources6.BikeResIds
import design.compose.common.AppStringRes2
import app.action.Action

@Composable
fun SecondaryActionButton(
    action: Action,
    onClick: (Action) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both values are cached per action and are null for every action that is not
    // Action.SheetOptions.Titled, which is what switches the icon off and the resource label on.
    val iconRes = remember(action) { (action as? Action.SheetOptions.Titled)?.let { BikeResIds.titledActionIcon } }
    val label = remember(action) { (action as? Action.SheetOptions.Titled)?.label }
    val semanticsLabel = stringResource(AppStringRes2.actionClickLabel)
    // The custom semantics click carries a descriptive label for accessibility services and is
    // attached only when the action is enabled. Its lambda returns true to report the click as
    // handled. Disabled actions get a plain Modifier, so no extra click is exposed.
    val actionModifier = if (action.enabled) {
        Modifier.semantics(mergeDescendants = false) {
            onClick(
                label = semanticsLabel,
                action = {
                    onClick(action)
                    true
                },
            )
        }
    } else {
        Modifier
    }

    // The minimum height comes from a dimension resource, and the semantics modifier is chained
    // after the caller's modifier.
    OutlinedButton(
        onClick = { onClick(action) },
        modifier = modifier
            .defaultMinSize(minHeight = dimensionResource(Dimens.buttonMinHeight))
            .then(actionModifier),
        enabled = action.enabled,
        border = BorderStroke(1.dp, colorResource(ColorIds.secondaryButtonBorder)),
        content = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                iconRes?.let { iconResId ->
                    Icon(
                        painter = painterResource(iconResId),
                        contentDescription = null,
                        modifier = Modifier.defaultMinSize(12.dp, 12.dp),
                    )
                }

                // A weight with fill = false lets a long label shrink and wrap inside the space
                // left by the icons, so it does not push the trailing indicator out. A short label
                // keeps its natural width, so the Row can still center the content.
                Text(
                    text = label ?: stringResource(labelToResId(action)),
                    modifier = Modifier
                        .padding(horizontal = SpacingTokens.spacingSm.resolveSpacing())
                        .weight(1f, fill = false),
                    style = MaterialTheme.typography.labelLarge,
                )

                // Unlike the leading icon, the indicator has a content description, so it is read
                // out. It is removed together with the click semantics when the action is
                // disabled.
                if (action.enabled) {
                    Icon(
                        painter = painterResource(DrawableIds.actionIndicator),
                        contentDescription = stringResource(StringIds.actionIndicatorDescription),
                        modifier =
                            Modifier
                                .defaultMinSize(12.dp, 12.dp),
                    )
                }
            }
        },
    )
}
