/*
 * Shows the lost-device message step of recovery: an explanatory message, a card listing the
 * device's tickets, and a continue button. The screen reads hasMessage and device from the
 * ShowMessage state, and hasMessage picks both the message text and the button label. The card
 * splits the device's tickets by isRestorable into two groups, and each non-empty group is drawn
 * under its own heading, with the non-restorable group shown disabled. The screen keeps no state
 * of its own; pressing the button only forwards to the caller's callback.
 */
package app.recovery.lostdevice2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import app.ui.button.PrimaryButton
import design.compose.common.AppCard as Card
import app.refund.model.SupportDeviceData
import kotlinx.collections.immutable.toImmutableList
import message.compose.MessageView
import resources.R
import androidx.compose.ui.semantics.heading
import app.ui.mediatype.TicketsOnDeviceList
import ticket.items.TicketInfo as Ticket
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

/**
 * Holds no state; the caller owns what happens next and receives each button press through
 * onContinueClick.
 */
@Composable
internal fun ElviRiaRecoveryLostDeviceMessageScreen(
    state: RestoreState.ShowMessage,
    modifier: Modifier = Modifier,
    onContinueClick: () -> Unit,
) {
    // Scoping to the state lets hasMessage and device be read unqualified below.
    with(state) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
            horizontalAlignment = Alignment.Start,
        ) {
            // With a message, the body uses the text that refers to it; otherwise it uses the
            // variant without one.
            MessageView(
                body = stringResource(
                    if (hasMessage) R.string.lostdevice_migration_lostdevice_extra_information_with_message
                    else R.string.lostdevice_migration_lostdevice_extra_information_without_message,
                ),
            )

            TicketsCard(
                supportDeviceData = device,
            )

            // Uses the same hasMessage switch as the body: the understood label when a message
            // exists, the continue label otherwise.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(
                    if (state.hasMessage) R.string.global_understood_button
                    else R.string.lostdevice_migration_lostdevice_reason_continue_button,
                ),
                onClick = { onContinueClick() },
            )
        }
    }
}

@Composable
private fun TicketsCard(supportDeviceData: SupportDeviceData) {
    Card(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = SpacingTokens.spacingLg.resolveSpacing()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
            horizontalAlignment = Alignment.Start,
        ) {
            // Caches the split keyed on the ticket list, so it reruns only when that list changes;
            // for tickets A (restorable), B (not), C (restorable) this yields [A, C] and [B].
            val (restorableTickets, nonRestorableTickets) = remember(
                supportDeviceData.tickets,
            ) {
                supportDeviceData.tickets.partition { ticket ->
                    ticket.isRestorable
                }
            }
            // The restorable group comes first; either call draws nothing if its list is empty.
            GroupedTickets(
                tickets = restorableTickets,
                isRecoverable = true,
            )
            GroupedTickets(
                tickets = nonRestorableTickets,
                isRecoverable = false,
            )
        }
    }
}

@Composable
private fun GroupedTickets(
    tickets: List<Ticket>,
    isRecoverable: Boolean,
) {
    // An empty group renders nothing at all, so no heading or divider appears without tickets
    // under it.
    if (tickets.isNotEmpty()) {
        Column(
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
            horizontalAlignment = Alignment.Start,
        ) {
            // Marked as a heading so screen readers can jump between the two groups.
            Text(
                modifier = Modifier
                    .semantics { heading() }
                    .padding(horizontal = SpacingTokens.spacingLg.resolveSpacing()),
                text = stringResource(
                    if (isRecoverable) R.string.lostdevice_migration_tickets_toberestored_title
                    else R.string.lostdevice_migration_tickets_cannotberestored_title,
                ),
                style = MaterialTheme.typography.body2,
            )
            Divider(
                modifier = Modifier.padding(horizontal = SpacingTokens.spacingLg.resolveSpacing()),
            )
            // isEnabled follows the group, so tickets that cannot be restored appear disabled.
            TicketsOnDeviceList(
                tickets = tickets.toImmutableList(),
                isEnabled = isRecoverable,
                horizontalPadding = SpacingTokens.spacingXs.resolveSpacing(),
            )
        }
    }
}
