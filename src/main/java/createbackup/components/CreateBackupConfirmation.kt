/*
 * Builds a confirmation screen that splits tickets into a savable group and a not-savable group.
 * It picks a title and a button action from which groups are empty. A scrolling area, weighted to
 * take the remaining height, holds the title and up to two ticket cards, and a button column stays
 * below it. The screen only picks which callback a click calls and keeps no state apart from
 * remembered flags and the scroll position.
 */
package createbackup.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import buttons.primaryButton
import buttons.secondaryButton
import app.actions.ActionsList
import design.compose.common.AppCard
import headers.TitleWithIcon
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ui.mediatype.TicketsOnDeviceList
import ticket.items.TicketInfo

@Composable
internal fun CreateBackupConfirmation(savable: Boolean, savableTickets: ActionsList<TicketInfo>, notSavableTickets: ActionsList<TicketInfo>, modifier: Modifier = Modifier, onSaveClick: () -> Unit = {}, onDeleteClick: () -> Unit = {}, onContinueClick: () -> Unit = {}, onCloseClick: () -> Unit = {}) {
    Column(
        modifier.fillMaxSize()
    ) {
        // Each flag is recomputed only when its list key changes between recompositions. Otherwise
        // the cached emptiness result is reused.
        val hasSavableTickets = remember(savableTickets) { savableTickets.isNotEmpty() }
        val hasNotSavableTickets = remember(notSavableTickets) { notSavableTickets.isNotEmpty() }
        // weight(1f) gives this scrolling column all the height the buttons don't need, so the
        // buttons stay pinned at the bottom even with long lists.
        Column(
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingXxs)),
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f)
        ) {
            // Emptiness is checked before savable. For example, an empty savable list with savable
            // true still shows the empty title, and a non-empty list with savable false shows the
            // default title.
            TitleWithIcon(
                stringResource(
                    if (savableTickets.isEmpty()) ResourceIds2.confirmationTitleEmpty
                    else if (savable) ResourceIds2.confirmationTitleSavable
                    else ResourceIds2.confirmationTitleDefault
                ),
                Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingSm)),
                iconRes = DrawableIds.confirmationTitleIcon
            )
            // Each card renders nothing when its list is empty, so one, both or neither card may
            // appear.
            TicketsCard(stringResource(ResourceIds2.savableTicketsTitle), savableTickets)
            TicketsCard(stringResource(ResourceIds2.notSavableTicketsTitle), notSavableTickets)
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
            modifier = Modifier
                .wrapContentHeight()
                .padding(
                    vertical = resolveSpacing(SpacingTokens.spacingXxs),
                    horizontal = resolveSpacing(SpacingTokens.spacingSm)
                )
        ) {
            // Cases: savable and not-savable tickets both present call onSaveClick. Only savable
            // tickets present call onDeleteClick. No savable tickets show the close label and call
            // onCloseClick, whatever the not-savable list holds.
            primaryButton(
                stringResource(if (hasSavableTickets) ResourceIds2.saveLabel else ResourceIds2.closeLabel),
                onClick = if (hasSavableTickets) {
                    if (hasNotSavableTickets) onSaveClick else onDeleteClick
                } else onCloseClick
            )
            // The continue button appears only alongside the save label, never with close.
            if (hasSavableTickets)
                secondaryButton(stringResource(ResourceIds2.continueLabel), onClick = onContinueClick)
        }
    }
}

/**
 * Draws a titled card of tickets, or nothing at all when the list is empty, so callers can pass
 * lists without checking them first.
 */
@Composable
internal fun TicketsCard(title: String, tickets: ActionsList<TicketInfo>) {
    if (tickets.isNotEmpty()) {
        AppCard(
            modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingSm))
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingXxs)),
                modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingXxs))
            ) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.labelMedium
                )
                // The card and column already add horizontal padding, so the list adds none of its
                // own.
                TicketsOnDeviceList(tickets, horizontalPadding = 0.dp)
            }
        }
    }
}
