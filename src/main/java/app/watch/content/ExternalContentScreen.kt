/*
 * Renders the card content screen's body from a TransferState, with all actions passed in as
 * callbacks and no state of its own. The when picks one of three bodies: the card's details for
 * CardContentState.Content, only the resume actions for TransferStates.Pending, and a spinner for
 * any other state. The support and back buttons sit after the when, so they show under whichever
 * body is drawn.
 */
package app.watch.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.lordavo.state.TransferState
import app.lordavo.state.TransferStates
import app.util.formatShortDate
import cardstate.CardContentState

/**
 * The content of an external card (pass): its holder, expiry and tickets, with the actions the
 * card content screen offers. A pending operation shows its resume button; Loading shows a spinner.
 */
@Composable
fun ExternalContentScreen(
    transferState: TransferState,
    onReadCard: () -> Unit,
    onResumePending: () -> Unit,
    onOpenSupport: () -> Unit,
    onBack: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The is checks smart-cast transferState, so the Content branch reads its fields directly.
        // Every state that is neither Content nor Pending lands on the spinner.
        when (transferState) {
            is CardContentState.Content -> {
                transferState.holderInfos?.let { Text(it.holderProfileName) }
                transferState.expirationDate?.let {
                    Text(stringResource(R.string.card_content_expiration, it.formatShortDate()))
                }
                if (transferState.isExpirationSoon) Text(stringResource(R.string.card_content_expiration_soon))
                // With no tickets this line shows the empty message and the forEach below draws
                // nothing. Otherwise each ticket gets one line, and a null title shows as empty
                // text.
                if (transferState.tickets.isEmpty()) Text(stringResource(R.string.card_content_no_ticket))
                transferState.tickets.forEach { ticket -> Text(ticket.titleName.orEmpty()) }
                // A Content state with hasPending shows the same pending actions as the Pending
                // state, placed under the tickets.
                if (transferState.hasPending) PendingActions(onResumePending)
                Button(onClick = onReadCard) { Text(stringResource(R.string.card_content_read_again)) }
            }
            is TransferStates.Pending -> PendingActions(onResumePending)
            else -> CircularProgressIndicator()
        }
        // These buttons are outside the when, so support and back stay reachable in every state,
        // even while loading.
        TextButton(onClick = onOpenSupport) { Text(stringResource(R.string.card_content_support)) }
        TextButton(onClick = onBack) { Text(stringResource(R.string.card_content_back)) }
    }
}

/**
 * PendingActions emits straight into the caller's Column, so its text and button get the same 8.dp
 * spacing as the other children.
 */
@Composable
private fun PendingActions(onResumePending: () -> Unit) {
    Text(stringResource(R.string.card_content_pending_message))
    Button(onClick = onResumePending) { Text(stringResource(R.string.card_content_resume_pending)) }
}
