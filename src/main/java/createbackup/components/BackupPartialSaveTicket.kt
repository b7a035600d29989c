/*
 * Shows a scrollable card with an illustration, an HTML-formatted message, the given tickets and
 * two buttons. The primary button calls onClose with no arguments. The secondary button hands the
 * same tickets list back to the caller through onIgnore. The card holds no state of its own apart
 * from the scroll position, so the caller decides what happens after either click.
 */
package createbackup.components

import android.text.Spanned
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.core.text.HtmlCompat
import buttons.primaryButton
import buttons.secondaryButton
import app.actions.ActionsList
import design.compose.common.AppCard
import design.compose.common.AppIconRes
import app.resources3.ResourceIds2
import app.textstyles.toAnnotatedString
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ui.mediatype.TicketsOnDeviceList
import ticket.items.TicketInfo

@Composable
internal fun BackupPartialSaveTicket(tickets: ActionsList<TicketInfo>, modifier: Modifier = Modifier, onIgnore: (ActionsList<TicketInfo>) -> Unit = {}, onClose: () -> Unit = {}) {
    AppCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(resolveSpacing(SpacingTokens.spacingSm))
    ) {
        // The scroll sits inside the card, so the illustration, message and a long ticket list can
        // all be reached when together they are taller than the card.
        Column(
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingXxs)),
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(resolveSpacing(SpacingTokens.spacingXxs))
        ) {
            // The null content description marks the illustration as decorative, so accessibility
            // services skip it.
            Image(
                painter = painterResource(AppIconRes.backupIllustration),
                contentDescription = null,
                modifier = Modifier
                    .padding(resolveSpacing(SpacingTokens.spacingSm))
                    .align(Alignment.CenterHorizontally)
            )
            // The message resource contains HTML markup
            val message: Spanned = HtmlCompat.fromHtml(stringResource(ResourceIds2.partialSaveMessage), HtmlCompat.FROM_HTML_MODE_COMPACT)
            // Converting the Spanned to an AnnotatedString keeps the HTML styling when the message
            // is drawn by the Compose Text.
            Text(
                text = message.toAnnotatedString(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
            // Lists exactly the tickets that were passed in, which is also the list the secondary
            // button returns.
            TicketsOnDeviceList(tickets)
            primaryButton(stringResource(ResourceIds2.partialSaveCloseLabel), onClick = onClose)
            // The callback receives the whole tickets list, not a selection, so the caller gets
            // back what the user saw.
            secondaryButton(stringResource(ResourceIds2.saveLabel)) {
                onIgnore(tickets)
            }
        }
    }
}
