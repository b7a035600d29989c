/*
 * Lets the user pick one support contact from a list of radio-style cards and confirm it.
 * SelectRecoveryDestinationScreen keeps the current choice in composition state and builds one
 * SupportSelectionCard per SupportContact entry. Each card is told whether it matches the choice
 * and gets a callback that stores its entry. The confirm button stays disabled until a choice
 * exists, then hands that entry to onConfirm, while SupportSelectionCard only renders the flag it
 * is given and reports taps upward.
 */
package app.recovery.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import app.resources3.R
import app.mobility.support.SupportContact
import design.compose.common.AppCard
import app.ui.button.PrimaryButton
import design.compose.common.GradientBackground as AppBackground
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
fun SelectRecoveryDestinationScreen(
    modifier: Modifier = Modifier,
    onConfirm: (SupportContact) -> Unit = { },
) {
    // Null means nothing is chosen yet. Because the value is held with remember, it starts as null
    // in each new composition, and it decides both which card shows as checked and whether the
    // button is enabled.
    var selectedDestination by remember { mutableStateOf<SupportContact?>(null) }

    AppBackground(modifier = modifier) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(resolveSpacing(SpacingTokens.spacingSm)),
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
        ) {
            AppCard {}
            SupportContact.entries.map { supportContact ->
                SupportSelectionCard(
                    title = when (supportContact) {
                        SupportContact.PHONE -> stringResource(id = R.string.recovery_informations_support_phone)
                        SupportContact.WATCH -> stringResource(id = R.string.obu_destination_verification_destination_watch_order)
                    },
                    checked = selectedDestination == supportContact,
                    onSelected = { selectedDestination = supportContact },
                )
            }

            Spacer(modifier = Modifier.weight(1f))

            PrimaryButton(
                text = stringResource(id = R.string.recovery_informations_support_valid_support_button),
                enabled = selectedDestination != null,
                onClick = { selectedDestination?.let(onConfirm) },
            )
        }
    }
}

@Composable
fun SupportSelectionCard(
    title: String,
    checked: Boolean,
    modifier: Modifier = Modifier,
    onSelected: () -> Unit = { },
) {
    AppCard(
        modifier = modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier
                .toggleable(
                    value = checked,
                    role = Role.RadioButton,
                    onValueChange = { onSelected() },
                )
                .semantics(mergeDescendants = true) { }
                .padding(resolveSpacing(SpacingTokens.spacingLg)),
            horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RadioButton(
                selected = checked,
                onClick = null,
                colors = RadioButtonDefaults.colors(
                    selectedColor = MaterialTheme.colorScheme.primary,
                    unselectedColor = MaterialTheme.colorScheme.primary,
                ),
            )
            Text(
                text = title,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}
