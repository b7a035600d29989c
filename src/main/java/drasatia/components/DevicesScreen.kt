/*
 * Renders a device list screen in Compose. When the list is empty it shows an empty-state prompt;
 * otherwise it passes the items to MediaTypeList with a footer inviting the user to link a phone
 * or watch. DevicesScreen derives every flag it passes down from the link-state and support-type
 * parameters. The same two callbacks, onDevicesAction and onWatchAction, serve both the empty
 * state and the footer. PassesFooter stacks up to two LinkPasseCard rows above an info note, and
 * each card is a clickable row with an OS icon, a small badge, a title and a trailing arrow.
 */
package drasatia.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.actions.ActionsList
import com.`is`.android.billetique.nfc.models.passes.DeviceLinkState
import app.card.model.Operation
import app.card.model.OsType
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.mobility.support.SupportType
import app.resources3.ResourceIds2
import app.resources4.DrawableIds
import app.ui.mediatype.MediaTypeList
import compose.card.CardInfo
import design.compose.common.AppCard
import ticket.items.DeviceItem
import ticket.items.TicketItem
import ticket.items.WatchLinkState
import ticket.items.getOsIconRes
import ticket.items.getOsTitleRes

@Composable
fun DevicesScreen(
    devices: ActionsList<TicketItem>,
    isCurrentDeviceLinked: DeviceLinkState,
    supportType: SupportType?,
    isCurrentWatchLinked: WatchLinkState,
    mediaTypeFilter: Operation,
    modifier: Modifier = Modifier,
    onDevicesAction: () -> Unit = {},
    onWatchAction: () -> Unit = {},
    onDeviceSelected: (TicketItem) -> Unit = {},
    onDeviceActionSelected: (DeviceItem) -> Unit = {},
) {
    // Only the list's emptiness picks the branch; the link states never force the empty state,
    // they only shape flags inside each branch.
    if (devices.isEmpty()) {
        // tapPassByWallet is true for every support type except EXTERNAL_CARD, null included.
        // visibleToolbar is false only for NOT_FOUND, so a watch that is NOT_LINKED still shows
        // it.
        NoDeviceFound(
            tapPassByWallet = supportType != SupportType.EXTERNAL_CARD,
            visibleToolbar = isCurrentWatchLinked != WatchLinkState.NOT_FOUND,
            modifier = modifier.padding(horizontal = SpacingTokens.screenPadding.resolveSpacing()),
            onPrimaryAction = onDevicesAction,
            onSecondaryAction = onWatchAction,
        )
    } else {
        // Item taps go to onDeviceSelected and filter changes to onDeviceActionSelected; the
        // trailing lambda supplies the footer content.
        MediaTypeList(
            devices = devices,
            mediaTypeFilter = mediaTypeFilter,
            onItemClick = onDeviceSelected,
            onFilterChange = onDeviceActionSelected,
        ) {
            // DO NOT show footer if we dont know the state of the device link status
            if (isCurrentDeviceLinked != DeviceLinkState.NOT_INIT) {
                // Example: phone NOT_LINKED with the watch in any other state gives only the phone
                // card plus the note. A linked phone with the watch NOT_LINKED gives only the
                // watch card. A fresh Modifier is used here, so the screen's modifier is not
                // applied to the footer.
                PassesFooter(
                    showPhone = isCurrentDeviceLinked == DeviceLinkState.NOT_LINKED,
                    showWatch = isCurrentWatchLinked == WatchLinkState.NOT_LINKED,
                    modifier = Modifier.padding(horizontal = SpacingTokens.screenPadding.resolveSpacing()),
                    onPassesFooterFirstAction = onDevicesAction,
                    onPassesFooterSecondAction = onWatchAction,
                )
            }
        }
    }
}

@Composable
fun PassesFooter(
    showPhone: Boolean,
    showWatch: Boolean,
    modifier: Modifier = Modifier,
    onPassesFooterFirstAction: () -> Unit = {},
    onPassesFooterSecondAction: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.lg.resolveSpacing()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The two checks are independent; with both false the footer holds only the info note.
        if (showPhone) {
            // The first action is bound to the phone card and the second to the watch card,
            // matching the order the caller passes them in.
            LinkPasseCard(OsType.AndroidPhone, onClick = onPassesFooterFirstAction)
        }
        if (showWatch) {
            LinkPasseCard(OsType.GalaxyWatch, onClick = onPassesFooterSecondAction)
        }
        // This note is shown whatever the flags are.
        CardInfo(stringResource(ResourceIds2.device_link_horizontal_scrollable))
    }
}

/**
 * Only AndroidDeviceType values are accepted; both the icon and the title resource come from
 * osType.
 */
@Composable
fun LinkPasseCard(
    osType: OsType.AndroidDeviceType,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    AppCard(modifier = modifier) {
        // clickable comes before padding, so the padded area is part of the touch target.
        Row(
            modifier = Modifier
                .clickable(role = Role.Button, onClick = onClick)
                .padding(SpacingTokens.lg.resolveSpacing()),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.lg.resolveSpacing()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // OS icon with a small companion badge in its top end corner
            Box(modifier = Modifier.wrapContentSize()) {
                // The 10dp top and end padding leaves a corner for the badge to sit in, so it
                // overlaps the icon only partly. Both images have no content description, so the
                // title text is the only label read out.
                Image(
                    painter = painterResource(osType.getOsIconRes()),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 10.dp, end = 10.dp),
                )
                // The surface-colored background behind the badge keeps it readable where it
                // overlaps the icon.
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .background(MaterialTheme.colorScheme.surface, RectangleShape)
                        .align(Alignment.TopEnd),
                ) {
                    // The 2dp padding around a 16dp icon makes the badge 20dp square.
                    Icon(
                        painter = painterResource(DrawableIds.ic_companion_mobile),
                        contentDescription = null,
                        modifier = Modifier.padding(2.dp).size(16.dp),
                        tint = MaterialTheme.colorScheme.onSurface,
                    )
                }
            }
            // weight(1f) gives the title all remaining width, which pushes the arrow to the row's
            // end.
            Text(
                text = stringResource(osType.getOsTitleRes()),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
            )
            Icon(
                painter = painterResource(DrawableIds.ic_right_action),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }
    }
}
