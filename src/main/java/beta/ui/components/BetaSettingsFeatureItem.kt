/*
 * Renders a beta-feature settings entry: a bold heading title over a description, an optional
 * switch beside them and an optional link button underneath. BetaSettingsItemOption maps a
 * SettingItem.FeatureItem onto BetaItem, passing isEnabled as checked. Any toggle is forwarded to
 * onSectionClick with the item itself rather than the new Boolean, so the caller decides the
 * resulting state and passes it back in.
 */
package beta.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.font.FontWeight
import buttons.primaryButton
import com.app.idfm.beta.ui.SettingItem
import app.resources4.DrawableIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import switches.IdfmSwitch
import utils.setButtonAccessibilityAsLink
import app.text.TextValue

@Composable
fun BetaItem(
    title: TextValue,
    description: TextValue,
    modifier: Modifier = Modifier,
    checked: Boolean? = null,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    linkText: TextValue? = null,
    onLinkClick: (() -> Unit)? = null,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(
                SpacingTokens.spacingSm.resolveSpacing()
            ),
            verticalAlignment = Alignment.Top,
            modifier = if (checked != null) {
                Modifier.toggleable(
                    value = checked,
                    role = Role.Switch,
                    onValueChange = onCheckedChange ?: { }
                )
            } else {
                Modifier
            }
        ) {
            Column(
                modifier = Modifier.weight(weight = 1f),
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title.asString(),
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.semantics { heading() }
                )
                Text(text = description.asString())
            }

            if (checked != null) {
                // The switch only mirrors the state; the whole row handles toggling.
                IdfmSwitch(
                    checked = checked,
                    modifier = Modifier.semantics {
                            // Hiding the switch from accessibility stops a screen reader from
                            // announcing the toggle twice, since the toggleable row already
                            // exposes the switch role and its value.
                            toggleableState = ToggleableState(checked)
                            hideFromAccessibility()
                        }
                        .align(Alignment.CenterVertically)
                        .padding(
                            end = SpacingTokens.spacingSm.resolveSpacing()
                        ),
                    onCheckedChange = null
                )
            }
        }

        if (linkText != null) {
            primaryButton(
                text = linkText.asString(),
                modifier = Modifier.setButtonAccessibilityAsLink(
                    text = linkText.asString()
                ),
                onClick = onLinkClick ?: { },
                icon = DrawableIds.linkIcon
            )
        }
    }
}

@Composable
internal fun BetaSettingsItemOption(
    item: SettingItem.FeatureItem,
    modifier: Modifier = Modifier,
    onSectionClick: (SettingItem.FeatureItem) -> Unit,
) {
    BetaItem(
        modifier = modifier,
        title = item.title,
        description = item.summary,
        checked = item.isEnabled,
        onCheckedChange = { onSectionClick(item) }
    )
}
