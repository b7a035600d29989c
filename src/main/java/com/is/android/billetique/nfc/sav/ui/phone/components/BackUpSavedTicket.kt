/*
 * Builds the confirmation card shown once tickets have been backed up. It shows an icon, a
 * heading, the given tickets, an explanatory line, a footer row and a button that runs the
 * caller's callback. BackUpSavedTicket stacks these in one scrollable column inside a card.
 * RestoredTickets hands the tickets unchanged to the shared list component, and FooterRowInfo sets
 * a picture beside a title and an HTML-formatted message. Nothing here holds state, and backToHome
 * is the only action.
 */
package com.`is`.android.billetique.nfc.sav.ui.phone.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import app.textstyles.toAnnotatedString
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.passes.PasseContractItem
import com.`is`.android.billetique.nfc.sav.ui.common.mediatype.TicketsOnDeviceList
import kotlinx.collections.immutable.ImmutableList

/**
 * Lays out the whole card for the given tickets. The default backToHome is a no-op, so the button
 * does nothing unless a caller supplies a callback.
 */
@Composable
fun BackUpSavedTicket(
    tickets: ImmutableList<PasseContractItem>,
    modifier: Modifier = Modifier,
    backToHome: () -> Unit = {}

) {
    // The column scrolls vertically so the button stays reachable on short screens. spacedBy puts
    // the same medium gap between every child, dividers included.
    AppCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(MaterialTheme.spacings.small),
        content = {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = MaterialTheme.spacings.medium),
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium),
                horizontalAlignment = Alignment.Start
            ) {
                // The icon overrides the column's Start alignment and is centred on its own.
                Image(
                    painter = painterResource(id = R.drawable.stif_sav_ic_confirmation),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
                // The heading takes only start padding, so long text can run to the card's right
                // edge.
                Text(
                    text = stringResource(id = R.string.create_backup_successfuly),
                    modifier = Modifier.padding(start = MaterialTheme.spacings.medium),
                    style = MaterialTheme.typography.h5.copy(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )
                // The list is given no modifier, so it gets no horizontal padding and spans the
                // card's full width, unlike the padded texts around it.
                RestoredTickets(tickets = tickets)
                Text(
                    text = stringResource(id = R.string.create_backup_titles_saved),
                    modifier = Modifier.padding(horizontal = MaterialTheme.spacings.medium),
                    style = MaterialTheme.typography.body1
                )
                Divider()
                // titleRes and messageRes take strings already resolved with stringResource, not
                // resource ids.
                FooterRowInfo(
                    imageRes = com.calberio.design.idfm.compose.R.drawable.idfm_app_on_hand,
                    titleRes = stringResource(R.string.create_backup_footer_retore_on_phone_title),
                    messageRes = stringResource(R.string.create_backup_footer_retore_on_phone_description)
                )
                Divider()
                IdfmPrimaryButton(
                    text = stringResource(id = R.string.create_backup_error_bt_back_to_home),
                    modifier = Modifier.padding(horizontal = MaterialTheme.spacings.medium),
                    onClick = backToHome
                )
            }
        }
    )
}

/**
 * Shows the tickets through TicketsOnDeviceList and closes them with a divider. Combined with the
 * divider that follows in the parent card, this draws a line below the list before the next text.
 */
@Composable
fun RestoredTickets(tickets: ImmutableList<PasseContractItem>, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            TicketsOnDeviceList(tickets = tickets)
            Divider()
        }
    )
}


/**
 * Draws a fixed-size picture on the left and, to its right, a bold title above a smaller message
 * parsed from HTML.
 */
@Composable
private fun FooterRowInfo(
    @DrawableRes imageRes: Int,
    titleRes: String,
    messageRes: String,
    modifier: Modifier = Modifier
) {
    // requiredSize forces 80dp whatever the parent allows. The end padding is applied inside that
    // size, so the drawn picture is 80dp minus the medium spacing wide.
    Row(
        modifier = modifier.padding(horizontal = MaterialTheme.spacings.medium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            Image(
                painter = painterResource(id = imageRes),
                contentDescription = null,
                modifier = Modifier
                    .requiredSize(80.dp)
                    .padding(end = MaterialTheme.spacings.medium)
            )
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    text = titleRes,
                    style = MaterialTheme.typography.subtitle1.copy(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )
                // Adds a small fixed gap between the title and the message, since this inner
                // column sets no spacing of its own.
                Spacer(modifier = Modifier.height(MaterialTheme.spacings.small))
                // In compact mode, block elements are separated by single line breaks, and
                // paragraphs also get a single break from the extra flag. The resulting Spanned is
                // converted to an AnnotatedString so that Compose Text can render its styling.
                Text(
                    text = HtmlCompat.fromHtml(
                        messageRes,
                        HtmlCompat.FROM_HTML_MODE_COMPACT or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
                    ).toAnnotatedString(),
                    style = MaterialTheme.typography.body2.copy(fontSize = 13.sp)
                )
            }
        }
    )
}

@Composable
@Preview(showBackground = true)
private fun BackUpSavedTicketPreview() {
    PreviewInstantTheme {

    }
}
