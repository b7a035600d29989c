/*
 * Renders the contracts step of a transfer from a ContractAction state: a loading view while the
 * state is ContractReset, an immediate hand-off to continueTransfer on ContractDismiss, or a
 * screen for a ContractList. That screen stacks two cards. The first holds either an info message
 * with one back-home button for the Na list, or a warning with continue and back buttons for any
 * other list. The second holds a heading, a divider and the contracts on the device. The callbacks
 * are only passed down to buttons or the effect; no state is kept here.
 */
package app.lordavo.transfer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.lordavo.transfer.ContractOutcome.ContractAction
import app.ui.button.PrimaryButton
import app.ui.button.SecondaryButton
import androidx.compose.ui.text.AnnotatedString
import message.compose.MessageType
import message.compose.MessageV2Layout
import app.ui.mediatype.TicketsOnDeviceList
import design.compose.common.AppCard
import app.ui.loading.LoadingStateView
import resources.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
fun DematContractsView(
    state: ContractAction,
    modifier: Modifier = Modifier,
    backToHome: () -> Unit,
    continueTransfer: () -> Unit,
) {
    // The ContractList branch matches with `is`, so every subtype of ContractList, Na included,
    // takes that branch.
    when (state) {
        ContractAction.ContractReset -> LoadingStateView(modifier)
        ContractAction.ContractDismiss -> {
            // Continues the transfer as soon as this state is shown
            LaunchedEffect(Unit) {
                // With the key Unit, the effect runs once each time this branch enters
                // composition, and recomposition does not call it again. If the state leaves
                // ContractDismiss and comes back to it, continueTransfer runs again.
                continueTransfer()
            }
        }
        is ContractAction.ContractList -> {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
            ) {
                // An Na list offers no way to continue, only a way back home. Any other list gets
                // the warning card, where the user can choose to continue.
                if (state is ContractAction.ContractList.Na) {
                    MessageV2Layout(
                        text = AnnotatedString(stringResource(R.string.transfer_na_contracts_message)),
                        type = MessageType.INFO,
                        secondaryText = AnnotatedString(stringResource(R.string.transfer_na_contracts_title)),
                    )
                    PrimaryButton(
                        text = stringResource(R.string.back_to_home),
                        onClick = backToHome
                    )
                } else {
                    AppCard {
                        ContractsActions(
                            backToHome = backToHome,
                            continueTransfer = continueTransfer
                        )
                    }
                }
                // The status card is drawn below the actions for both kinds of list.
                AppCard {
                    ContractsStatusText(state)
                }
            }
        }
    }
}

// Warning and the buttons to continue the transfer or go back home
@Composable
private fun ContractsActions(
    backToHome: () -> Unit,
    continueTransfer: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(vertical = SpacingTokens.spacingLg.resolveSpacing()),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing())
    ) {
        MessageV2Layout(
            text = AnnotatedString(stringResource(R.string.transfer_warning_message)),
            type = MessageType.WARNING,
            secondaryText = AnnotatedString(stringResource(R.string.transfer_warning_title)),
        )
        // Only the buttons get horizontal padding, so the warning message uses the full width of
        // the card.
        Column(
            modifier = Modifier.padding(horizontal = SpacingTokens.spacingLg.resolveSpacing()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing())
        ) {
            PrimaryButton(
                text = stringResource(R.string.continue_transfer),
                onClick = continueTransfer
            )
            SecondaryButton(
                text = stringResource(R.string.back_to_home),
                onClick = backToHome
            )
        }
    }
}

// Heading, divider and the list of contracts
@Composable
private fun ContractsStatusText(state: ContractAction.ContractList) {
    Column {
        // This is the same Na check as in DematContractsView, so the heading always matches the
        // actions shown above it.
        val text = if (state is ContractAction.ContractList.Na) {
            stringResource(R.string.transfer_na_contracts_heading)
        } else {
            stringResource(R.string.transfer_contracts_heading)
        }
        Text(
            text = text,
            modifier = Modifier.padding(SpacingTokens.spacingLg.resolveSpacing()),
            style = MaterialTheme.typography.h6
        )
        Divider()
        // Both kinds of list show their contracts in the same way; only the heading differs.
        TicketsOnDeviceList(
            tickets = state.contracts,
            modifier = Modifier.padding(vertical = SpacingTokens.spacingLg.resolveSpacing())
        )
    }
}
