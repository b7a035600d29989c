/*
 * Draws a card with the support's icon at the start and, beside it, a title, the reminder text and
 * an optional button. Each of these is a resource id on the WalletOption, resolved here. The
 * button appears only when the option has an action button, and it runs onClose, which does
 * nothing by default.
 */
package offer.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ui.button.SecondaryButtonV2
import talvelix.WalletOption

/**
 * The card closing an offer or wallet list: how the tickets of the chosen support are validated (its icon, title
 * and reminder), with the option's action button when it has one.
 */
@Composable
fun OfferValidationReminderCard(
    reminder: WalletOption,
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {},
) {
    Card(modifier = modifier.fillMaxWidth().padding(resolveSpacing(SpacingTokens.medium))) {
        Row(modifier = Modifier.padding(resolveSpacing(SpacingTokens.medium))) {
            // With contentDescription null, accessibility services skip this icon.
            Image(painter = painterResource(reminder.supportIcon), contentDescription = null)
            // The start padding separates the texts from the icon, while the Row's own padding
            // frames both of them.
            Column(modifier = Modifier.padding(start = resolveSpacing(SpacingTokens.medium))) {
                Text(text = stringResource(reminder.title), style = MaterialTheme.typography.h6)
                Text(text = stringResource(reminder.reminder), style = MaterialTheme.typography.body2)
                // A null actionButton leaves the card without a button.
                reminder.actionButton?.let {
                    SecondaryButtonV2(text = stringResource(it), modifier = Modifier.fillMaxWidth(), onClick = onClose)
                }
            }
        }
    }
}
