/*
 * Renders a card with a decorative illustration, an HTML-formatted message from a string resource,
 * the list of tickets it is given, and a retry and a continue button. It holds no state except the
 * scroll position, so the caller owns the tickets and decides what each button does. Retry calls
 * `retrySaveTicket` with no arguments. Continue hands back the same `tickets` list that is
 * displayed.
 */
package com.`is`.android.billetique.nfc.sav.ui.phone.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.text.HtmlCompat
import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.compose.util.toAnnotatedString
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.calberio.design.idfm.compose.components.button.IdfmSecondaryButton
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.passes.PasseContractItem
import com.`is`.android.billetique.nfc.sav.ui.common.mediatype.TicketsOnDeviceList
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import com.calberio.design.idfm.compose.R as DesignCoreR

/**
 * Both callbacks default to empty lambdas, so a caller such as the preview can omit them and the
 * buttons then do nothing.
 */
@Composable
public fun BackupPartialSaveTicket(
    tickets: ImmutableList<PasseContractItem>,
    modifier: Modifier = Modifier,
    continueAndLooseTicket: (ImmutableList<PasseContractItem>) -> Unit = {},
    retrySaveTicket: () -> Unit = {},
) {
    // The caller's modifier goes on the card only, while the inner column starts from a fresh
    // `Modifier`.
    AppCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(MaterialTheme.spacings.small),
    ) {
        // Vertical scrolling lets a long ticket list overflow the card without clipping the
        // buttons, and `rememberScrollState` keeps the offset across recompositions.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(MaterialTheme.spacings.medium),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium),
        ) {
            // A null content description leaves the image out of accessibility announcements.
            Image(
                painter = painterResource(id = DesignCoreR.drawable.illustration_proj_chantier),
                contentDescription = null,
                modifier = Modifier
                    .padding(MaterialTheme.spacings.small)
                    .align(Alignment.CenterHorizontally),
            )

            // The resource text is parsed as HTML and converted to an `AnnotatedString`, because
            // Compose `Text` takes annotated text rather than a `Spanned`.
            Text(
                text = HtmlCompat.fromHtml(
                    stringResource(id = R.string.create_backup_error_save_all_tickets),
                    HtmlCompat.FROM_HTML_MODE_COMPACT or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING,
                ).toAnnotatedString(),
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Center,
            )

            TicketsOnDeviceList(passeContracts = tickets)

            IdfmPrimaryButton(
                text = stringResource(id = R.string.ticketing_retry_button),
                onClick = retrySaveTicket,
            )
            // The lambda captures `tickets` from the current composition, so the callback receives
            // exactly the list shown above.
            IdfmSecondaryButton(
                text = stringResource(id = R.string.ticketing_button_continue),
                onClick = {
                    continueAndLooseTicket(tickets)
                },
            )
        }
    }
}

@Preview
@Composable
private fun BackupPartialSaveTicketPreview() {
    PreviewInstantTheme {
        // An empty list is passed, so the preview shows the card with no ticket rows.
        BackupPartialSaveTicket(
            tickets = persistentListOf(),
        )
    }
}
