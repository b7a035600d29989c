/*
 * Shows the backup flow's current step by turning a TicketSaveState into one centred view, with a
 * crossfade between steps. Loading states show a spinner, and failures or prompts show
 * PassesCardError or ErrorCreateBackup. The remaining states show a confirmation, a no-ticket
 * card, a success view or a partial-save view. NeedLinkDevice and DeviceNotAttached draw nothing
 * and only fire a callback from a LaunchedEffect. The isError flag is passed down to pick
 * error-flavoured text, illustrations or savability, and each callback defaults to a no-op.
 */
package createbackup.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import app.common.R as CommonR
import app.design.R as DesignR
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.passes.common.PassesCardError
import app.sav.R
import app.ui.button.PrimaryButton
import app.designsystem.components.InfoCard
import design.compose.common.AppCard
import app.ui.components.R as ComponentsR
import app.ui.loading.LoadingStateView
import createbackup.TicketSaveState
import kotlinx.collections.immutable.ImmutableList
import ticket.items.TicketInfo

/**
 * Several states share one callback: onBackupCancel serves the backup prompt's secondary action,
 * the no-ticket button, the confirmation's close, the ticket-load failure's secondary action and
 * the automatic DeviceNotAttached exit.
 */
@Composable
fun CreateBackupScreen(
    isError: Boolean,
    state: TicketSaveState,
    modifier: Modifier = Modifier,
    onBackupAction: () -> Unit = {},
    onBackupCancel: () -> Unit = {},
    onLinkDevice: (ImmutableList<TicketInfo>) -> Unit = {},
    onRefreshClick: () -> Unit = {},
    onRetryClick: () -> Unit = {},
    onIgnoreTicket: (ImmutableList<TicketInfo>) -> Unit = {},
    onDismissClick: () -> Unit = {},
    onErrorRetry: () -> Unit = {},
    onTicketSelection: (ImmutableList<TicketInfo>) -> Unit = {},
    onPrimaryClick: () -> Unit = {},
    onSecondaryItem: (TicketSaveState.PendingAction.SyncBackup) -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    content: (@Composable () -> Unit)? = null,
) {
    // Fills the available space and centres the child, so cards of different heights stay in the
    // middle.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The lambda's state parameter shadows the outer one, so during a fade the outgoing view
        // keeps reading its own state rather than the new one.
        Crossfade(targetState = state, label = "SavRestoreTicketsScreen") { state ->
            when (state) {
                is TicketSaveState.Loading,
                is TicketSaveState.LoadingPass,
                -> {
                    // Loading and LoadingPass share the same spinner, so the user cannot tell the
                    // two phases apart.
                    LoadingStateView(Modifier.padding(SpacingTokens.spacingSm.resolveSpacing()))
                }

                is TicketSaveState.PendingAction.BackupAction -> {
                    // The illustration appears only when isError is true, and the connectivity
                    // check follows the state's isNoNetwork flag.
                    PassesCardError(
                        checkConnectivity = state.isNoNetwork,
                        secondaryLabel = R.string.sav_backup_secondary_action,
                        title = stringResource(R.string.sav_backup_title),
                        withIllustration = isError,
                        onPrimaryClick = onBackupAction,
                        onSecondaryClick = onBackupCancel,
                    )
                }

                // NoTicketsFound is matched by equality rather than by type, and the card's button
                // calls onBackupCancel.
                TicketSaveState.NoTicketsFound -> {
                    NoTicketFound(
                        isError = isError,
                        onRetryClick = onBackupCancel,
                    )
                }

                is TicketSaveState.TicketsToSave -> {
                    // Tickets count as savable only when isError is false; saving hands just
                    // savableTickets to onTicketSelection, while notSavableTickets are only
                    // displayed.
                    CreateBackupConfirmation(
                        savable = !isError,
                        notSavableTickets = state.notSavableTickets,
                        savableTickets = state.savableTickets,
                        onSaveClick = { onTicketSelection(state.savableTickets) },
                        onDeleteClick = onPrimaryClick,
                        onCloseClick = onBackupCancel,
                        onContinueClick = onSecondaryClick,
                    )
                }

                is TicketSaveState.PendingAction.LoadCurrentDeviceDetail -> {
                    // Retries reading the current device's details.
                    ErrorCreateBackup(
                        isError = isError,
                        noNetwork = state.isNoNetwork,
                        onBackupAction = onRefreshClick,
                        onBackupCancel = onDismissClick,
                    )
                }

                is TicketSaveState.NeedLinkDevice -> {
                    // Keyed on the state, so onLinkDevice runs once when this state arrives rather
                    // than on every recomposition; an equal state does not relaunch it, and
                    // nothing is drawn here.
                    LaunchedEffect(state) { onLinkDevice(state.tickets) }
                }

                is TicketSaveState.PendingAction.DeviceNotAttached -> {
                    // Cancels the backup once when this state appears, through the same keyed
                    // effect, and draws nothing.
                    LaunchedEffect(state) { onBackupCancel() }
                }

                is TicketSaveState.SuccessSaveTickets -> {
                    // Lists the saved tickets, and the single action dismisses the flow.
                    BackUpSavedTicket(
                        tickets = state.tickets,
                        onClick = onDismissClick,
                    )
                }

                is TicketSaveState.TicketsUnavailable -> {
                    // onIgnoreTicket receives the list of unavailable tickets, and closing calls
                    // onRefreshClick rather than a dismiss.
                    BackupPartialSaveTicket(
                        tickets = state.tickets,
                        onIgnore = onIgnoreTicket,
                        onClose = onRefreshClick,
                    )
                }

                is TicketSaveState.PendingAction.LoadTickets -> {
                    // Unlike the backup prompt, this passes no title or illustration flag, so
                    // those come from PassesCardError's defaults; the primary action retries the
                    // ticket load.
                    PassesCardError(
                        checkConnectivity = state.isNoNetwork,
                        onPrimaryClick = onErrorRetry,
                        secondaryLabel = R.string.sav_backup_secondary_action,
                        onSecondaryClick = onBackupCancel,
                    )
                }

                // Shows the caller's slot; when content is null this step renders an empty box.
                TicketSaveState.HasPendingOp -> {
                    content?.invoke()
                }
            }
        }
    }
}

/**
 * Picks between a connectivity card and a generic error card, depending only on noNetwork; isError
 * only changes the generic card's message.
 */
@Composable
fun ErrorCreateBackup(
    isError: Boolean,
    noNetwork: Boolean,
    modifier: Modifier = Modifier,
    onBackupAction: () -> Unit = {},
    onBackupCancel: () -> Unit = {},
) {
    when (noNetwork) {
        // With no network, isError is ignored and the connectivity card handles retry through
        // onBackupAction.
        true ->
            PassesCardError(
                modifier = modifier,
                checkConnectivity = true,
                onPrimaryClick = onBackupAction,
                secondaryLabel = R.string.sav_backup_error_secondary_action,
                onSecondaryClick = onBackupCancel,
            )

        // The generic card offers a retry mapped to onBackupAction, plus a secondary action mapped
        // to onBackupCancel.
        false ->
            InfoCard(
                icon = DesignR.drawable.ic_error,
                title = stringResource(R.string.sav_backup_error_title),
                message =
                    stringResource(
                        when (isError) {
                            true -> R.string.sav_backup_error_message_on_error
                            false -> R.string.sav_backup_error_message
                        },
                    ),
                action = stringResource(CommonR.string.retry),
                secondaryAction = stringResource(R.string.sav_backup_error_secondary_action),
                modifier = modifier.padding(SpacingTokens.spacingSm.resolveSpacing()),
                onAction = onBackupAction,
                onSecondaryAction = onBackupCancel,
            )
    }
}

/**
 * Builds a padded card with a heading, divider, image, message and button; isError swaps both the
 * image and the message, not the title or button.
 */
@Composable
fun NoTicketFound(
    isError: Boolean,
    modifier: Modifier = Modifier,
    onRetryClick: () -> Unit = {},
) {
    AppCard(
        modifier = modifier.padding(SpacingTokens.spacingSm.resolveSpacing()),
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs.resolveSpacing()),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        top = SpacingTokens.spacingXs.resolveSpacing(),
                        bottom = SpacingTokens.spacingMd.resolveSpacing(),
                    ),
        ) {
            // Marked as a heading for accessibility services and aligned to the start, while the
            // message below is centred.
            Text(
                text = stringResource(R.string.sav_backup_title),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.body1,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = SpacingTokens.spacingMd.resolveSpacing())
                        .semantics { heading() },
            )
            Divider()
            // The image is decorative, so its null contentDescription keeps screen readers from
            // announcing it.
            Image(
                painter =
                    painterResource(
                        if (isError) {
                            R.drawable.ic_sav_no_ticket_error
                        } else {
                            ComponentsR.drawable.ic_no_ticket
                        },
                    ),
                contentDescription = null,
                modifier = Modifier.padding(vertical = SpacingTokens.spacingXs.resolveSpacing()),
            )
            Text(
                text =
                    if (isError) {
                        stringResource(R.string.sav_no_ticket_message_on_error)
                    } else {
                        stringResource(R.string.sav_no_ticket_message)
                    },
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6,
                modifier = Modifier.padding(horizontal = SpacingTokens.spacingMd.resolveSpacing()),
            )
            // The button label stays the same in both modes, and a tap calls onRetryClick.
            PrimaryButton(
                text = stringResource(R.string.sav_no_ticket_action),
                modifier = Modifier.padding(horizontal = SpacingTokens.spacingMd.resolveSpacing()),
                onClick = onRetryClick,
            )
        }
    }
}
