/*
 * Renders a card that walks the user through subscribing on a smartphone: a header with an icon
 * and the step 1 text, an optional step 2 that lists tickets already on the device, and a step 3
 * instruction followed by a subscribe button. Only the contracts list changes the layout, by
 * showing or hiding the middle section. The button passes its clicks straight to
 * onClickSubscription, while the ticket list is shown for display only.
 */
package lanlalin.externalcard.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.R
import ticket.items.TicketInfo
import app.ui.button.primaryButton
import design.compose.common.AppCard
import app.ui.mediatype.TicketsOnDeviceList
import kotlinx.collections.immutable.ImmutableList

/**
 * Contracts are shown in the order the caller gives; this function neither sorts nor filters them.
 */
@Composable
fun NlSmartphoneSubscribeScreen(contracts: ImmutableList<TicketInfo>, onClickSubscription: () -> Unit) {
    AppCard(modifier = Modifier.fillMaxWidth()) {
        Column {
            // Icon and texts are read as a single element by accessibility services.
            Row(
                Modifier
                    .padding(start = SpacingTokens.SPACING_MD.resolveSpacing(), top = SpacingTokens.SPACING_MD.resolveSpacing())
                    .semantics(mergeDescendants = true) {}
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_smartphone),
                    contentDescription = null,
                    modifier = Modifier.padding(end = SpacingTokens.SPACING_SM.resolveSpacing()),
                )
                // weight(1f) gives the text column whatever width is left after the icon, so long
                // step texts wrap beside the icon instead of running past the card edge.
                Column(Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.nl_external_card_dialog_smartphone_subscribe_step1),
                        style = MaterialTheme.typography.subtitle1,
                    )
                    Spacer(modifier = Modifier.height(SpacingTokens.SPACING_XS.resolveSpacing()))
                    Text(
                        text = stringResource(R.string.nl_external_card_dialog_altetro_number_label, "636985236545"),
                        style = MaterialTheme.typography.caption,
                    )
                }
            }
            // Step 2 and both dividers appear only when there is at least one ticket; with an
            // empty list the card goes straight from step 1 to step 3.
            if (contracts.isNotEmpty()) {
                Spacer(modifier = Modifier.padding(SpacingTokens.SPACING_SM.resolveSpacing()))
                Divider(Modifier.fillMaxWidth().padding(horizontal = SpacingTokens.SPACING_SM.resolveSpacing()))
                Text(
                    text = stringResource(R.string.nl_external_card_dialog_smartphone_subscribe_step2),
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = SpacingTokens.SPACING_MD.resolveSpacing())
                        .padding(start = SpacingTokens.SPACING_MD.resolveSpacing()),
                    style = MaterialTheme.typography.subtitle2,
                )
                // isClickable = false makes the rows display-only, and zero inner paddings leave
                // the spacing to the single SPACING_MD padding on the modifier.
                TicketsOnDeviceList(
                    contracts,
                    Modifier.padding(SpacingTokens.SPACING_MD.resolveSpacing()),
                    isClickable = false,
                    horizontalPadding = 0.dp,
                    verticalPadding = 0.dp,
                )
                // This closing divider pairs with the one above, framing the ticket list.
                Divider(Modifier.fillMaxWidth().padding(horizontal = SpacingTokens.SPACING_SM.resolveSpacing()))
            }
            Text(
                text = stringResource(R.string.nl_external_card_dialog_smartphone_subscribe_step3),
                modifier = Modifier.padding(SpacingTokens.SPACING_MD.resolveSpacing()),
                style = MaterialTheme.typography.button,
            )
            // This is the only interactive element in the card, and each click calls
            // onClickSubscription.
            primaryButton(
                text = stringResource(R.string.smartphone_subscribe_pass_button_label),
                modifier = Modifier.fillMaxWidth().padding(horizontal = SpacingTokens.SPACING_MD.resolveSpacing()),
                onClick = onClickSubscription,
            )
            // Padding on an empty Spacer applies on all sides, so it takes twice SPACING_SM in
            // height below the button.
            Spacer(modifier = Modifier.padding(SpacingTokens.SPACING_SM.resolveSpacing()))
        }
    }
}
