/*
 * Renders a confirmation screen listing which contract items can and cannot be saved. A scrollable
 * area holds a warning card and up to two titled ticket cards, above a fixed button column. The
 * caller supplies both lists and the four callbacks. The screen only chooses which callback each
 * button triggers, so any saving or navigation happens in the caller. Which buttons and messages
 * appear depends only on whether each list is empty.
 */
package com.`is`.android.billetique.nfc.sav.ui.phone.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.calberio.design.idfm.compose.components.button.IdfmSecondaryButton
import com.calberio.design.idfm.compose.components.card.IdfmCardInfo
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.passes.PasseContractItem
import com.`is`.android.billetique.nfc.sav.ui.common.mediatype.TicketsOnDeviceList

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Composable
fun SaveTicketsConfirmation(
    savableTickets: ImmutableList<PasseContractItem>,
    notSavableTickets: ImmutableList<PasseContractItem>,
    modifier: Modifier = Modifier,
    showWarningPV: () -> Unit = {},
    confirmSave: () -> Unit = {},
    cancelSave: () -> Unit = {},
    backToMySpace: () -> Unit = {}
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // These flags are recomputed only when a different list instance is passed, because each
        // list is the key for its remember block.
        val hasSavableTickets = remember(savableTickets) { savableTickets.isNotEmpty() }
        val hasNotSavableTickets = remember(notSavableTickets) { notSavableTickets.isNotEmpty() }

        // weight(1f) makes this scrollable area take the height left over by the button column, so
        // the buttons stay pinned at the bottom while long ticket lists scroll.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium),
            horizontalAlignment = Alignment.Start
        ) {
            // This tests emptiness the same way as hasSavableTickets. For example, zero savable
            // items shows the no-savable-ticket message, and one or more shows the general
            // warning.
            val warningMessage =
                if (savableTickets.isEmpty()) {
                    R.string.save_tickets_no_savable_ticket_message
                } else {
                    R.string.save_tickets_warning_message
                }
            IdfmCardInfo(
                message = stringResource(warningMessage),
                modifier = Modifier.padding(horizontal = MaterialTheme.spacings.small),
                mask = R.drawable.ticketing_warning_mask
            )

            TicketsCard(
                title = stringResource(R.string.tickets_to_save),
                tickets = savableTickets
            )
            TicketsCard(
                title = stringResource(R.string.tickets_not_savable),
                tickets = notSavableTickets
            )
        }

        Column(
            modifier = Modifier
                .wrapContentHeight()
                .padding(
                    horizontal = MaterialTheme.spacings.small,
                    vertical = MaterialTheme.spacings.medium
                ),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.small),
            horizontalAlignment = Alignment.Start
        ) {
            // Worked cases: 2 savable and 1 not savable gives the continue label with
            // showWarningPV. 2 savable and 0 not savable gives continue with confirmSave. 0
            // savable gives the return-to-my-space label with backToMySpace, whatever the other
            // list holds.
            val buttonTextRes = if (hasSavableTickets) {
                R.string.ticketing_button_continue
            } else {
                R.string.contract_recovery_bt_return_myspace
            }
            IdfmPrimaryButton(
                stringResource(buttonTextRes),
                // Warn first when some tickets cannot be saved; without savable tickets, go back
                onClick = if (hasSavableTickets) {
                    if (hasNotSavableTickets) {
                        showWarningPV
                    } else {
                        confirmSave
                    }
                } else {
                    backToMySpace
                }
            )

            // Cancel appears only when something can be saved. Without savable items, the primary
            // button already leaves the screen, so only one button shows.
            if (hasSavableTickets) {
                IdfmSecondaryButton(
                    stringResource(R.string.ticketing_cancel_button),
                    onClick = cancelSave
                )
            }
        }
    }
}

/**
 * Draws nothing for an empty list, so a section title never appears above an empty ticket list.
 */
@Composable
private fun TicketsCard(
    title: String,
    tickets: ImmutableList<PasseContractItem>
) {
    if (tickets.isNotEmpty()) {
        AppCard(modifier = Modifier.padding(horizontal = MaterialTheme.spacings.small)) {
            Column {
                Text(
                    modifier = Modifier.padding(MaterialTheme.spacings.medium),
                    text = title,
                    style = MaterialTheme.typography.h5
                )
                TicketsOnDeviceList(transports = tickets)
            }
        }
    }
}

/**
 * With both lists empty, this preview shows the no-savable-ticket message, no ticket cards and
 * only the return button.
 */
@Preview
@Composable
fun SaveTicketsConfirmationPreview() {
    PreviewInstantTheme {
        SaveTicketsConfirmation(
            savableTickets = persistentListOf(),
            notSavableTickets = persistentListOf()
        )
    }
}
