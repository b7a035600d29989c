/*
 * Renders one beta-settings entry: a bold title over a description, an optional switch, and an
 * optional action button below them. BetaSettingsItemOption adapts a BetaFeature to BetaItem.
 * BetaItem decides what to show from which parameters are non-null: itemEnabled drives both the
 * row toggle and the switch, and btnRes drives the button. When a switch is shown, the whole row
 * handles the tap and the switch only displays the state.
 */
package com.app.idfm.beta.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.app.idfm.beta.ui.BetaSettingsItem
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.compose.util.stringResource
import com.calberio.design.idfm.compose.R
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.core.data.type.StringValue

@Composable
fun BetaSettingsItemOption(
    item: BetaSettingsItem.BetaFeature,
    modifier: Modifier = Modifier,
    onSectionClick: (BetaSettingsItem.BetaFeature) -> Unit,
) {
    // The lambda ignores the Boolean passed by the toggle and sends the feature unchanged. With
    // item.enabled true, the caller still receives a feature marked true and has to work out the
    // new state itself.
    BetaItem(
        title = item.title,
        description = item.description,
        modifier = modifier,
        itemEnabled = item.enabled,
        onToggled = {
            onSectionClick(item)
        }
    )
}

@Composable
fun BetaItem(
    title: StringResource,
    description: StringResource,
    modifier: Modifier = Modifier,
    itemEnabled: Boolean? = null,
    onToggled: ((Boolean) -> Unit)? = null,
    btnRes: StringResource? = null,
    onButtonClick: (() -> Unit)? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium)
    ) {
        Row(
            modifier = when {
                // Making the Row toggleable turns the whole row, text included, into the tap
                // target and a single Switch-role accessibility node. If onToggled is null, the
                // no-op keeps the row tappable but nothing changes.
                itemEnabled != null -> Modifier.toggleable(
                    value = itemEnabled,
                    role = Role.Switch,
                    onValueChange = onToggled ?: {},
                )

                else -> Modifier
            },
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.small),
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.small)
            ) {
                Text(text = title.stringResource(), fontWeight = FontWeight.SemiBold)
                Text(text = description.stringResource())
            }

            when {
                // Passing null to onCheckedChange leaves the Switch with no click handling of its
                // own. Taps go to the row's toggleable, so one tap never fires two handlers.
                itemEnabled != null -> Switch(
                    checked = itemEnabled,
                    onCheckedChange = null,
                    modifier = Modifier
                        .semantics(mergeDescendants = false) {
                            toggleableState = ToggleableState(itemEnabled)
                            invisibleToUser()
                        }
                        .align(Alignment.CenterVertically)
                        .padding(end = MaterialTheme.spacings.small)
                )
            }
        }
        // The button appears only when btnRes is set. If onButtonClick is null, the button is
        // visible but does nothing when tapped.
        if (btnRes != null) {
            // The icon is fixed to the same drawable whatever label is passed.
            IdfmPrimaryButton(
                label = btnRes.stringResource(),
                onClick = onButtonClick ?: {},
                iconRes = R.drawable.ic_exit_app_black_24dp
            )
        }
    }
}

/**
 * Previews the toggle case with itemEnabled true and no button.
 */
@Preview(showBackground = true)
@Composable
private fun BetaSettingsItemSectionOptionPreview() {
    PreviewInstantTheme {
        BetaItem(
            title = StringValue("Fonctionnalité"),
            description = StringValue(
                "Utilisation d’une technologie de reconnaissance des billets,gestion des offres commerciales et l’acces à la billetterie"
            ),
            modifier = Modifier.fillMaxWidth(),
            itemEnabled = true
        )
    }
}
