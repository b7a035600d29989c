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
import banner.BannerType
import banner.InfoBanner
import design.compose.common.AppCard
import theme.extendedColors
import dimens.Spacing
import dimens.resolve
import conflict.ConflictedTicket
import ticketicons.ticketIconRes

/**
 * Card for a conflicted ticket: header, divider, warning banner, then a clickable action row that
 * calls `onClick`.
 */
@Composable
fun ConflictedTickets(
    ticket: ConflictedTicket,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    AppCard(modifier = modifier.fillMaxWidth()) {
        Column {
            // Merging descendants makes the icon and title one accessibility node; the icon has no
            // description, so the title alone labels it.
            Row(
                modifier = Modifier
                    .padding(resolve(Spacing.contentPadding))
                    .fillMaxWidth()
                    .semantics(mergeDescendants = true) {},
                horizontalArrangement = Arrangement.Absolute.spacedBy(resolve(Spacing.itemSpacing)),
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
                // `ticket.detail` fills the placeholder in the warning string.
                InfoBanner(
                    stringResource(localization.R.string.conflicted_tickets_warning, ticket.detail),
                    BannerType.WARNING,
                    showIcon = true,
                )
            }
            // `clickable` comes before `padding`, so the padded area is also touchable.
            Row(
                modifier = Modifier
                    .clickable(onClick = onClick)
                    .fillMaxWidth()
                    .padding(resolve(Spacing.contentPadding)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    stringResource(localization.R.string.conflicted_tickets_action),
                    style = MaterialTheme.typography.button,
                )
                // The spacer takes the free width and pushes the chevron to the end.
                Spacer(Modifier.weight(1f))
                // The chevron is decorative; `clickable` merges this row's semantics, so the
                // action text labels it.
                Icon(
                    painterResource(designicons.R.drawable.ic_chevron_right),
                    contentDescription = null,
                    tint = MaterialTheme.colors.secondary,
                )
            }
        }
    }
}
