/*
 * Renders a section error as a horizontally centred column that shows the message as clickable
 * HTML text. When the item carries an action, a text-only button follows the message. The button's
 * underlined label is looked up from that action, and tapping it hands the same action back
 * through onClick. An icon is appended to the label only when the action reports one.
 */
package ui.journey.items

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import analytics2.labelToResId
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.journey4.JourneyItem
import app.resources4.DrawableIds
import app.action.Action
import design.compose.common.ClickableHtmlText

@Composable
internal fun JourneyItemError(
    item: JourneyItem.RouteModel.SectionError,
    modifier: Modifier = Modifier,
    onClick: (Action) -> Unit,
) {
    // The small spacing token sets the gap between the message and the button. With no action
    // there is only one child, so no gap appears.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ClickableHtmlText(
            text = item.message,
        )
        // A null action renders the message alone. No button and no label lookup happen in that
        // case.
        item.action?.let { action ->
            val label = stringResource(labelToResId(action))
            TextButton(
                onClick = { onClick(action) },
                contentPadding = PaddingValues(horizontal = 0.dp),
                content = {
                    Text(
                        style = MaterialTheme.typography.body2,
                        fontWeight = FontWeight.Normal,
                        textDecoration = TextDecoration.Underline,
                        text = label,
                    )
                    Spacer(Modifier.width(SpacingTokens.spacingSm.resolveSpacing()))
                    if (action.hasIcon()) {
                        // The icon is decorative, so contentDescription is null and accessibility
                        // services skip it. The same drawable is used for every action that has an
                        // icon.
                        Icon(
                            painter = painterResource(DrawableIds.actionIcon),
                            contentDescription = null,
                        )
                    }
                },
            )
        }
    }
}
