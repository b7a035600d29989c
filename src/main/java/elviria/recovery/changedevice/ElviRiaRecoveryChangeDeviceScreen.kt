/*
 * Draws the change-device recovery screen for the ticket-listing states: a card that lists the old
 * device's tickets, then instructions and actions picked by the state's subtype. The caller
 * supplies every navigation callback, and these composables only route taps to them without
 * holding state themselves.
 */
package elviria.recovery.changedevice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import kotlinx.collections.immutable.toImmutableList as toImmutable
import app.refund.model.SupportDeviceData
import app.resources.R
import app.ui.button.PrimaryButton as FullWidthPrimaryButton
import app.ui.mediatype.TicketsOnDeviceList
import design.compose.common.AppCard
import app.design.theme.SpacingTokens as Spacing
import app.design.theme.resolveSpacing as dimension
import message.compose.MessageType
import message.compose.MessageV2
import elviria.recovery.changedevice.ChangeDeviceState.DeviceTicketsState

/**
 * Accepts only DeviceTicketsState, so the caller must deal with loading, success and failure
 * states before this runs. Each callback reaches the UI only in the branches that pass it on, for
 * example onChooseCompleteRecovery only for QuantityAndPackageTicketsOnDevice.
 */
@Composable
fun ElviRiaRecoveryChangeDeviceScreen(
    state: DeviceTicketsState,
    modifier: Modifier = Modifier,
    onNoAccessOldDevice: () -> Unit,
    onStartRecovery: () -> Unit,
    backToHome: () -> Unit,
    onChooseCompleteRecovery: () -> Unit,
    onChoosePackageTicketsRecovery: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(dimension(Spacing.standard)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The ticket card is drawn first for every subtype, because device is declared on the
        // sealed interface.
        TicketsCard(state.device)

        // The content below the card depends on which kinds of tickets the old device holds
        when (state) {
            is DeviceTicketsState.OnlyQuantityTicketsOnDevice -> {
                SaveBeforeRecoveryInstruction(onNoAccessOldDevice)
                FullWidthPrimaryButton(
                    text = stringResource(R.string.manage_tickets_recovery_back_to_home),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = backToHome,
                )
            }

            is DeviceTicketsState.RecoverAllTicketsAction -> {
                // This is the same as the quantity-only branch, plus a warning whose action starts recovery.
                SaveBeforeRecoveryInstruction(onNoAccessOldDevice)
                val actionText = AnnotatedString(stringResource(R.string.manage_tickets_recovery_all_tickets_warning_action))
                // The warning resource is parsed as HTML and only its plain text is passed, so any
                // markup is dropped rather than styled; tapping the call to action runs
                // onStartRecovery.
                MessageV2(
                    AnnotatedString.fromHtml(stringResource(R.string.manage_tickets_recovery_all_tickets_warning)).text,
                    type = MessageType.WARNING,
                    callToAction = actionText.text,
                    action = onStartRecovery,
                )
                // Back to home stays the primary button, so in this branch recovery can only be
                // started through the warning's action.
                FullWidthPrimaryButton(
                    text = stringResource(R.string.manage_tickets_recovery_back_to_home),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = backToHome,
                )
            }

            is DeviceTicketsState.RecoverOnlyPackageTicketsAction -> {
                // Passing warning = true is the only difference from the package-only branch
                // below, and neither branch draws a back-to-home button.
                RecoverPackageTicketsInstruction(onStartRecovery, warning = true)
            }

            is DeviceTicketsState.OnlyPackageTicketsOnDevice -> {
                RecoverPackageTicketsInstruction(onStartRecovery)
            }

            is DeviceTicketsState.QuantityAndPackageTicketsOnDevice -> {
                // A device that holds both kinds of tickets gets a choice between complete and
                // package-only recovery, not a direct start.
                RecoverPartialTicketsInstruction(onChooseCompleteRecovery, onChoosePackageTicketsRecovery)
            }
        }
    }
}

/**
 * Shows the device's tickets under a heading and passes isClickable = false to the list.
 */
@Composable
fun TicketsCard(device: SupportDeviceData) {
    AppCard(
        modifier = Modifier.fillMaxWidth(),
        content = {
            Column(
                modifier = Modifier.fillMaxWidth().padding(vertical = dimension(Spacing.standard)),
                verticalArrangement = Arrangement.spacedBy(dimension(Spacing.standard)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    stringResource(R.string.manage_tickets_recovery_tickets_card_title),
                    modifier = Modifier.semantics { heading() }.padding(horizontal = dimension(Spacing.standard)),
                    style = MaterialTheme.typography.h6,
                )
                // The divider uses the standard inset to line up with the title, while the list
                // below uses listInset.
                Divider(Modifier.padding(horizontal = dimension(Spacing.standard)))
                TicketsOnDeviceList(
                    tickets = device.tickets.toImmutable(),
                    horizontalPadding = dimension(Spacing.listInset),
                    showDivider = true,
                    isClickable = false,
                )
            }
        },
    )
}
