/*
 * Shows the ticket-backup flow as one screen whose content is picked from a SavSaveTicketsState
 * value and crossfaded under a fixed toolbar. The screen keeps no state of its own beyond the
 * crossfade animation. Every user action goes out through a callback supplied by the caller. For
 * NeedLinkDevice and DeviceNotAttached it draws nothing and instead fires a one-shot navigation or
 * close through LaunchedEffect. A reusable empty-result card and its preview follow.
 */
package com.`is`.android.billetique.nfc.sav.ui.phone.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.calberio.design.idfm.compose.components.card.IdfmAlertCard
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader
import com.calberio.design.idfm.compose.components.common.TramLoadingStatView
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.passes.PasseContractItem
import com.`is`.android.billetique.nfc.sav.ui.passes.components.PassesCardError
import com.`is`.android.billetique.nfc.sav.ui.phone.SavSaveTicketsState
import kotlinx.collections.immutable.ImmutableList

/**
 * Every callback defaults to a no-op, so a caller or preview that leaves one out gets a button
 * that does nothing. When pendingOperationAlert is null, the HasPendingOp state renders an empty
 * slot.
 */
@Composable
fun SavSaveTicketsScreen(
    state: SavSaveTicketsState,
    modifier: Modifier = Modifier,
    loadTickets: () -> Unit = {},
    closeScreen: () -> Unit = {},
    navigateToLinkDevice: (ImmutableList<PasseContractItem>) -> Unit = {},
    retrySaveTicket: () -> Unit = {},
    retryWriteBackup: () -> Unit = {},
    continueAndLooseTicket: (ImmutableList<PasseContractItem>) -> Unit = {},
    backToHome: () -> Unit = {},
    loadCurrentDeviceDetails: () -> Unit = {},
    showWarningPV: (ImmutableList<PasseContractItem>) -> Unit = {},
    confirmSave: () -> Unit = {},
    retrySyncTicket: (SavSaveTicketsState.Error.SyncBackup) -> Unit = {},
    backToMySpace: () -> Unit = {},
    pendingOperationAlert: (@Composable () -> Unit)? = null,
) {

    // Box stacks its children in the same full-size area, so the toolbar and the crossfaded
    // content share one container.
    Box(modifier = modifier.fillMaxSize()) {

        SavToolbarHeader(modifier = Modifier.fillMaxWidth())

        // The lambda parameter shadows the outer state. While the animation runs, the outgoing
        // content keeps rendering the value it was created with, and smart casts in the branches
        // apply to that stable parameter.
        Crossfade(
            targetState = state,
            label = "SavRestoreTicketsScreen"
        ) { state ->

            when {

                // This is a subject-less when, so the first matching branch wins. If no branch
                // matches, the slot stays empty.
                state is SavSaveTicketsState.Loading ||
                        state is SavSaveTicketsState.LoadingPass -> {
                    TramLoadingStatView(Modifier.padding(MaterialTheme.spacings.small))
                }

                // This uses == rather than is, so the branch matches only a value equal to
                // Error.LoadTickets.
                state == SavSaveTicketsState.Error.LoadTickets -> {
                    PassesCardError(
                        retry = loadTickets,
                        closeResId = R.string.ticketing_button_close,
                        close = closeScreen
                    )
                }

                state == SavSaveTicketsState.NoTicketsFound -> NoTicketFound(goBack = closeScreen)

                // showWarningPV is wrapped to bind this state's notSavableTickets, which hands the
                // child a no-argument callback. Cancelling maps to closeScreen.
                state is SavSaveTicketsState.TicketsToSave -> {
                    SaveTicketsConfirmation(
                        savableTickets = state.savableTickets,
                        notSavableTickets = state.notSavableTickets,
                        showWarningPV = { showWarningPV(state.notSavableTickets) },
                        confirmSave = confirmSave,
                        cancelSave = closeScreen,
                        backToMySpace = backToMySpace
                    )
                }

                // One alert covers every CreateBackup failure. Only the retry action differs,
                // depending on the concrete failure type.
                state is SavSaveTicketsState.Error.CreateBackup -> {
                    IdfmAlertCard(
                        R.drawable.stif_ticketing_ic_outline_error,
                        null,
                        title = stringResource(R.string.create_backup_error_save_titles),
                        modifier = Modifier.padding(MaterialTheme.spacings.small),
                        retryLabel = stringResource(com.calberio.core.R.string.retry),
                        onRetry = {
                            when (state) {
                                // RequestBackup and TicketsPartiallySaved both retry through
                                // retrySaveTicket. SyncBackup passes itself to retrySyncTicket so
                                // the caller receives that error's own data.
                                SavSaveTicketsState.Error.RequestBackup -> retrySaveTicket()
                                is SavSaveTicketsState.Error.SyncBackup -> {
                                    retrySyncTicket(state)
                                }

                                is SavSaveTicketsState.Error.WriteBackup -> retryWriteBackup()
                            }
                        },
                        backToHomeLabel = stringResource(R.string.create_backup_error_bt_back_to_home),
                        backToHome = backToHome
                    )
                }

                state is SavSaveTicketsState.NeedLinkDevice -> {
                    // Keying the effect on state makes the navigation run once per distinct state
                    // value, not on every recomposition. No UI is emitted while navigating.
                    LaunchedEffect(key1 = state) {
                        navigateToLinkDevice(state.tickets)
                    }
                }

                state == SavSaveTicketsState.Error.DeviceNotAttached -> {
                    // The same one-shot pattern closes the screen as soon as this state arrives,
                    // leaving nothing on screen.
                    LaunchedEffect(key1 = state) {
                        closeScreen()
                    }
                }

                state is SavSaveTicketsState.SuccessSaveTickets -> {
                    BackUpSavedTicket(
                        restoredTickets = state.tickets,
                        backToHome = backToHome
                    )
                }

                // The user either accepts losing the unsaved tickets, in which case
                // continueAndLooseTicket receives the list from BackupPartialSaveTicket, or
                // retries the whole save.
                state is SavSaveTicketsState.TicketsPartiallySaved -> {
                    BackupPartialSaveTicket(
                        restoredTickets = state.tickets,
                        continueAndLooseTicket = continueAndLooseTicket,
                        retrySaveTicket = retrySaveTicket
                    )
                }

                // This reuses the same error card as the ticket-loading failure, but retry reloads
                // the current device details instead of the tickets.
                state is SavSaveTicketsState.Error.LoadCurrentDeviceDetail -> {
                    PassesCardError(
                        retry = loadCurrentDeviceDetails,
                        closeResId = R.string.ticketing_button_close,
                        close = closeScreen
                    )
                }

                state == SavSaveTicketsState.HasPendingOp -> {
                    pendingOperationAlert?.invoke()
                }
            }
        }
    }

}

/**
 * Shows an illustration, a centred message and a single return button inside a card. The caller's
 * modifier only adds small padding around the card.
 */
@Composable
fun NoTicketFound(modifier: Modifier = Modifier, goBack: () -> Unit = {}) {
    AppCard(modifier.padding(MaterialTheme.spacings.small)) {
        // The padding chain gives large space on top and medium space at the bottom and sides,
        // while spacedBy puts large gaps between the three children.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = MaterialTheme.spacings.large)
                .padding(bottom = MaterialTheme.spacings.medium)
                .padding(horizontal = MaterialTheme.spacings.medium),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.large),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(id = com.calberio.design.idfm.compose.R.drawable.idfm_app_on_hand),
                contentDescription = null,
                modifier = Modifier.padding(
                    vertical = MaterialTheme.spacings.large
                )
            )

            Text(
                text = stringResource(id = R.string.no_tickets_found_for_restore),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle1.copy(
                    fontWeight = FontWeight.SemiBold
                )
            )

            // goBack is passed straight through. With the default it does nothing, which is how
            // the preview uses it.
            IdfmPrimaryButton(
                text = stringResource(R.string.ticketing_button_return),
                onClick = goBack
            )
        }
    }
}

@Preview
@Composable
fun NoTicketsFoundPreview() {
    // The preview renders the card with default arguments inside the preview theme, so the text
    // and images resolve as they do at runtime.
    PreviewInstantTheme {
        NoTicketFound()
    }
}
