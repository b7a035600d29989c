/*
 * Renders a card that warns about one conflicting ticket and offers a single action for it. The
 * top row shows an icon picked from the ticket's type next to its title. Below a divider sits a
 * warning message built from the ticket's detail text. The bottom row is the only clickable area:
 * tapping its label or chevron calls onClick, so any handling of the conflict lives with the
 * caller.
 */
package offer.list.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import message.compose.MessageType
import message.compose.MessageV2Small
import design.compose.common.AppCard
import theme.extendedColors
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import conflict.ConflictedTicket
import ticketicons.ticketIconRes

@Composable
fun ConflictedTickets(
    ticket: ConflictedTicket,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    AppCard(modifier = modifier.fillMaxWidth()) {
        Column {
            // mergeDescendants folds the icon and title into one accessibility node; since the
            // icon has no content description, the merged node is read as the title text alone.
            Row(
                modifier = Modifier
                    .padding(resolveSpacing(SpacingTokens.spacingContent))
                    .fillMaxWidth()
                    .semantics(mergeDescendants = true) {},
                horizontalArrangement = Arrangement.Absolute.spacedBy(resolveSpacing(SpacingTokens.itemSpacing)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painterResource(ticketIconRes(ticket.type)),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    tint = MaterialTheme.extendedColors.iconColor,
                )
                Text(
                    ticket.title,
                    style = MaterialTheme.typography.subtitle1,
                )
            }
            Divider(modifier = Modifier.fillMaxWidth())
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The localized warning string takes ticket.detail as its format argument, so the
                // detail text is embedded in the sentence rather than shown separately.
                MessageV2Small(
                    stringResource(localization.R.string.conflicted_tickets_warning, ticket.detail),
                    MessageType.WARNING,
                )
            }
            // clickable comes before padding so the touch target covers the padded area across the
            // full width, not just the text and icon.
            Row(
                modifier = Modifier
                    .clickable(onClick = onClick)
                    .fillMaxWidth()
                    .padding(resolveSpacing(SpacingTokens.spacingContent)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    stringResource(localization.R.string.conflicted_tickets_action),
                    style = MaterialTheme.typography.button,
                )
                // The weighted spacer takes all remaining width, pushing the chevron to the far
                // end of the row.
                Spacer(Modifier.weight(1f))
                Icon(
                    painterResource(designicons.R.drawable.ic_chevron_right),
                    contentDescription = null,
                    tint = MaterialTheme.colors.secondary,
                )
            }
        }
    }
}
