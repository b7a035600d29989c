/*
 * Renders one card for a media item, either a backup or a device, with a header, its tickets and
 * an optional action at the bottom. MediaTypeItemView picks the header from the item's subtype,
 * then either lists every ticket under one header or splits them into a restorable and a
 * non-restorable section, and ends with ActionOnDevice. Each ticket section ends in
 * TicketsOnDeviceList, which draws one TicketOnDevice row per ticket; the force flags passed down
 * set the icon tint before the ticket's own saveable and restorable flags are checked. Nothing
 * here holds state of its own; clicks leave only through the actionOnDevice and showInfoAlert
 * callbacks.
 */
package com.`is`.android.billetique.nfc.sav.ui.common.mediatype

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import design.compose.common.AppCard
import com.calberio.design.compose.util.spacings
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.passes.BackupItem
import com.`is`.android.billetique.nfc.models.passes.DeviceItem
import com.`is`.android.billetique.nfc.models.passes.MediaTypeFilter
import com.`is`.android.billetique.nfc.models.passes.MediaTypeItem
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Icon
import androidx.compose.material.TextButton
import androidx.compose.ui.res.painterResource
import com.calberio.design.R as DesignR
import com.`is`.android.billetique.nfc.models.passes.PasseMediaAction
import com.`is`.android.billetique.nfc.models.passes.name
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.`is`.android.billetique.nfc.models.passes.getIcon
import com.`is`.android.billetique.nfc.models.passes.getName
import androidx.annotation.StringRes
import androidx.compose.material.IconButton
import app.util.formatDayMonthYear as dayMonthYear
import java.util.Date
import androidx.compose.runtime.remember
import kotlinx.collections.immutable.toImmutableList
import androidx.compose.runtime.key
import androidx.compose.ui.unit.Dp
import com.`is`.android.billetique.nfc.models.passes.PasseContractItem
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import com.`is`.android.billetique.nfc.models.passes.PasseContractDayIntervalItem
import com.`is`.android.billetique.nfc.models.passes.PasseContractDayItem
import com.`is`.android.billetique.nfc.models.passes.PasseContractQuantityItem
import com.`is`.android.sharedextensions.tryGetResource
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.`is`.android.billetique.nfc.models.passes.CanRestoreContracts
import com.`is`.android.billetique.nfc.models.passes.Eligibility
import com.`is`.android.billetique.nfc.models.passes.MediaType
import com.`is`.android.billetique.nfc.models.passes.Ticket
import com.`is`.android.billetique.nfc.models.passes.TicketType
import com.`is`.android.billetique.nfc.models.passes.canRestore
import com.`is`.android.billetique.nfc.models.passes.toDescription

/**
 * Entry point for one media card. splitTicketsBasedOnRestoration chooses between the two ticket
 * layouts, and showActionOnDevice can hide the bottom action entirely. mediaTypeFilter is read
 * only by ActionOnDevice, and only for a device whose action is DECLARE_LOSS_OR_STOLEN or
 * RESTORE_TICKETS. disableAllContracts greys every ticket icon in whichever layout is used.
 */
@Composable
fun MediaTypeItemView(
    passe: MediaTypeItem,
    mediaTypeFilter: MediaTypeFilter,
    modifier: Modifier = Modifier,
    splitTicketsBasedOnRestoration: Boolean = false,
    showActionOnDevice: Boolean = true,
    disableAllContracts: Boolean = false,
    actionOnDevice: (MediaTypeItem) -> Unit = {},
    showInfoAlert: (DeviceItem) -> Unit = {}
) {
    AppCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.spacings.small)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header depends on the subtype: a backup shows only its backup date, and a device
            // shows its OS, support id, status badge and support type.
            when (passe) {
                is BackupItem -> BackupInformation(passe.backupDate)
                is DeviceItem -> DeviceInformation(passe)
            }
            Divider(Modifier.padding(horizontal = MaterialTheme.spacings.small))
            // The split layout groups tickets by their restorable flag under separate headers,
            // while AllTickets keeps one list and lets each ticket's own flags pick its tint.
            if (splitTicketsBasedOnRestoration) {
                RestorableAndNonRestorableTickets(
                    passe = passe,
                    disableAllContracts = disableAllContracts,
                    showInfoAlert = showInfoAlert
                )
            } else {
                AllTickets(passe, disableAllContracts, showInfoAlert)
            }
            // The action is drawn last, so it sits below the tickets, or below the "no tickets"
            // text when the list is empty.
            if (showActionOnDevice) {
                ActionOnDevice(passe, mediaTypeFilter, actionOnDevice)
            }
        }
    }
}

/**
 * Chooses one of four layouts from the restorable flags. An empty list gives only the "no tickets"
 * text. If no ticket is restorable, only the non-restorable section appears. A mix shows both
 * sections, restorable first. If every ticket is restorable, only the restorable section appears.
 * For example, with tickets A (restorable) and B (not restorable), the third branch runs and A and
 * B appear under separate headers.
 */
@Composable
private fun RestorableAndNonRestorableTickets(
    passe: MediaTypeItem,
    disableAllContracts: Boolean,
    showInfoAlert: (DeviceItem) -> Unit = {}
) {
    if (passe.tickets.isEmpty()) {
        Text(
            text = stringResource(id = R.string.passes_no_tickets_found),
            modifier = Modifier.padding(all = MaterialTheme.spacings.medium),
            style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.SemiBold)
        )
    } else if (passe.tickets.none { it.restorable }) {
        // Nothing is restorable here, so the restorable section is skipped rather than drawn with
        // an empty list under its header.
        TicketsNotRestorable(passe, showInfoAlert = showInfoAlert)
    } else if (passe.tickets.any { !it.restorable }) {
        // The second argument, true, is enableAllContracts, so restorable tickets are tinted
        // primary even when saveable is false. disableAllContracts is still checked first in
        // TicketOnDevice, so it can grey them anyway.
        TicketsAvailable(
            passe,
            true,
            disableAllContracts,
            showInfoAlert = showInfoAlert
        )
        // In the mixed case both sections call TicketsHeader, so a device with showInfoAlert set
        // shows the info button in both headers.
        TicketsNotRestorable(passe, showInfoAlert = showInfoAlert)
    } else {
        TicketsAvailable(
            passe,
            true,
            disableAllContracts,
            showInfoAlert = showInfoAlert
        )
    }
}

/**
 * Unsplit layout: one "available tickets" header over every ticket of the item, in list order.
 * Without a force flag set to true, each row's tint comes from that ticket's saveable or
 * restorable flag.
 */
@Composable
private fun AllTickets(
    item: MediaTypeItem,
    disableAllContracts: Boolean,
    showInfoAlert: (DeviceItem) -> Unit = {},
) {
    when {
        // An empty list gets only the message, with no header and no list.
        item.tickets.isEmpty() -> {
            Text(
                text = stringResource(id = R.string.passes_no_tickets_found),
                modifier = Modifier.padding(MaterialTheme.spacings.medium),
                style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.SemiBold)
            )
        }
        else -> {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TicketsHeader(
                    item,
                    R.string.passes_available_tickets,
                    showInfoAlert
                )


                // disableAllContracts is passed straight through to the list.
                TicketsOnDeviceList(
                    tickets = item.tickets,
                    disableAllContracts = disableAllContracts,
                )
            }
        }
    }
}

/**
 * A lighter alternative to the primary button: a divider, then a text button labelled from the
 * string resource that action.name gives, followed by a right-arrow icon. ActionOnDevice uses it
 * for device actions when the filter is not DEVICE_RECOVERY.
 */
@Composable
private fun OptionalAction(
    action: PasseMediaAction,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider(
            modifier = Modifier.padding(horizontal = MaterialTheme.spacings.small),
        )
        TextButton(
            modifier = Modifier.padding(
                horizontal = MaterialTheme.spacings.extraSmall,
                vertical = MaterialTheme.spacings.small,
            ),
            contentPadding = PaddingValues(
                horizontal = MaterialTheme.spacings.extraSmall,
                vertical = MaterialTheme.spacings.small,
            ),
            onClick = onClick
        ) {
            Text(text = stringResource(action.name))
            Icon(
                painter = painterResource(DesignR.drawable.ic_keyboard_arrow_right_black_24dp),
                contentDescription = null
            )
        }
    }
}

// Displays the device's OS, support id, status and media support.
@Suppress("MaxLineLength")
@Composable
private fun DeviceInformation(
    item: DeviceItem,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(
            start = MaterialTheme.spacings.medium,
            top = MaterialTheme.spacings.medium,
            end = MaterialTheme.spacings.small,
            bottom = MaterialTheme.spacings.medium
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Merging the descendants makes accessibility services read the OS name, support id and
        // badge as one element. The OS image has no description because the OS name text beside it
        // already says the same thing.
        Row(
            modifier = Modifier.semantics(mergeDescendants = true) {},
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                modifier = Modifier.padding(end = MaterialTheme.spacings.small),
                painter = painterResource(id = item.os.getIcon()),
                contentDescription = null
            )

            // weight(1f) lets the texts take the remaining width, which pushes the status badge to
            // the end of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(id = item.os.getName()),
                    style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.SemiBold)
                )

                Spacer(modifier = Modifier.height(MaterialTheme.spacings.extraSmall))

                Text(
                    text = stringResource(id = R.string.passes_support_id, item.id),
                    style = MaterialTheme.typography.body2
                )
            }

            // The current-device badge takes priority: a device that is both current and blocked
            // shows only the current-device badge, and a device that is neither shows no badge.
            if (item.isCurrentDevice) {
                Text(
                    modifier = Modifier
                        .border(
                            BorderStroke(1.dp, colorResource(id = R.color.passes_current_device_border)),
                            RoundedCornerShape(MaterialTheme.spacings.extraSmall)
                        )
                        .background(colorResource(id = R.color.passes_current_device_background))
                        .padding(
                            horizontal = MaterialTheme.spacings.small,
                            vertical = MaterialTheme.spacings.extraSmall
                        ),
                    text = stringResource(id = R.string.passes_actual_device),
                    style = MaterialTheme.typography.body2,
                    color = colorResource(id = R.color.passes_current_device_text),
                )
            } else if (item.isBlocked) {
                OutlinedIconText(
                    text = stringResource(id = R.string.passes_blocked),
                    icon = R.drawable.ic_blocked,
                )
            }
        }

        // The support type row is drawn only when supportType is non-null; its label and icon both
        // come from that value.
        item.supportType?.let { supportType ->
            OutlinedIconText(
                modifier = Modifier.padding(top = MaterialTheme.spacings.medium),
                text = stringResource(id = supportType.getName()),
                icon = supportType.getIcon(),
            )
        }
    }
}

/**
 * Backup header: a history icon, a title, and a line that formats the backup date with
 * dayMonthYear and inserts it into the passes_backup_date string.
 */
@Composable
private fun BackupInformation(
    date: Date,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            // Read the icon and both texts as a single element
            .semantics(mergeDescendants = true) {}
            .padding(MaterialTheme.spacings.medium),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Absolute.spacedBy(MaterialTheme.spacings.small),
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_historique),
            contentDescription = null,
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.passes_backup_title),
                style = MaterialTheme.typography.subtitle1
                    .copy(fontWeight = FontWeight.SemiBold),
            )
            Spacer(modifier = Modifier.height(MaterialTheme.spacings.extraSmall))
            Text(
                text = stringResource(
                    id = R.string.passes_backup_date,
                    date.dayMonthYear(),
                ),
                style = MaterialTheme.typography.body2
            )
        }
    }
}

/**
 * Section header with a title that fills the row and, at its end, an info button. The button
 * appears only when the item is a DeviceItem whose showInfoAlert property is true, so a backup
 * header never has one.
 */
@Composable
private fun TicketsHeader(
    item: MediaTypeItem,
    @StringRes title: Int,
    showInfoAlert: (DeviceItem) -> Unit = {},
) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight(1f) on the title keeps the info button pinned to the right edge, whatever the
        // title's length.
        Text(
            text = stringResource(title),
            modifier = Modifier
                .weight(1f)
                .padding(vertical = MaterialTheme.spacings.medium)
                .padding(start = MaterialTheme.spacings.medium),
            style = MaterialTheme.typography.subtitle1,
        )
        // The smart cast to DeviceItem makes item.showInfoAlert below read the item's property,
        // not the callback parameter of the same name.
        if (item is DeviceItem) {
            if (item.showInfoAlert) {
                // The click passes the DeviceItem itself to the callback, so the caller knows
                // which device's alert to show.
                IconButton(
                    onClick = { showInfoAlert(item) },
                    modifier = Modifier.padding(end = MaterialTheme.spacings.extraSmall),
                    content = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_info_outline),
                            contentDescription = stringResource(R.string.generic_informations),
                        )
                    }
                )
            }
        }
    }
}

// Section listing the tickets of the media type that cannot be restored; they are always shown disabled.
@Composable
private fun TicketsNotRestorable(
    item: MediaTypeItem,
    modifier: Modifier = Modifier,
    showInfoAlert: (DeviceItem) -> Unit = {},
) {
    // The list of tickets that cannot be restored is kept across recompositions and built again
    // when an item with other tickets is passed.
    val cardItems = remember(item.tickets) {
        // Keeps the order of item.tickets, so the tickets are shown in the same relative order as
        // in the unsplit layout.
        item.tickets.filter { !it.restorable }.toImmutableList()
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        TicketsHeader(
            item = item,
            title = R.string.passes_not_restorable_tickets,
            showInfoAlert = showInfoAlert
        )
        // disableAllContracts is fixed to true, so every row in this section takes the
        // unrestorable tint even when its saveable flag is set.
        TicketsOnDeviceList(
            tickets = cardItems,
            disableAllContracts = true
        )
    }
}

// Section listing the tickets of the media type that can be restored.
@Composable
private fun TicketsAvailable(
    item: MediaTypeItem,
    enableAllContracts: Boolean,
    disableAllContracts: Boolean,
    modifier: Modifier = Modifier,
    showInfoAlert: (DeviceItem) -> Unit = {},
) {
    // The list of restorable tickets is also rebuilt when the item's tickets change.
    val cardItems = remember(item.tickets) {
        // These are exactly the tickets that TicketsNotRestorable leaves out, so together the two
        // sections show each ticket once.
        item.tickets.filter { it.restorable }.toImmutableList()
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        TicketsHeader(
            item = item,
            title = R.string.passes_restorable_tickets,
            showInfoAlert = showInfoAlert
        )
        // Both flags are forwarded; in TicketOnDevice the disable flag wins when both are true.
        TicketsOnDeviceList(
            tickets = cardItems,
            disableAllContracts = disableAllContracts,
            enableAllContracts = enableAllContracts
        )
    }
}

// Lays out the tickets stored on a device in a single column.
@Composable
fun TicketsOnDeviceList(
    tickets: ImmutableList<PasseContractItem>,
    modifier: Modifier = Modifier,
    disableAllContracts: Boolean = false,
    enableAllContracts: Boolean = false,
    horizontalContentPadding: Dp = MaterialTheme.spacings.medium,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each row is keyed by its position. Any state a row remembers stays with that slot, not
        // with the ticket, when the list is reordered.
        tickets.forEachIndexed { index, item ->
            key(index.toString()) {
                TicketOnDevice(
                    item = item,
                    forceDisableContract = disableAllContracts,
                    forceEnableContract = enableAllContracts,
                    horizontalContentPadding = horizontalContentPadding,
                )
            }
        }
    }
}

/**
 * One ticket row: an icon, the title and optional zones, then a trailing part chosen by the
 * ticket's subtype (a date, a date range or a quantity). The row's semantics are merged so it is
 * read as a single element.
 */
@Composable
private fun TicketOnDevice(
    item: PasseContractItem,
    forceDisableContract: Boolean = false,
    forceEnableContract: Boolean = false,
    modifier: Modifier = Modifier,
    horizontalContentPadding: Dp = MaterialTheme.spacings.medium
) {
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .padding(
                horizontal = horizontalContentPadding,
                vertical = 0.dp
            )
            .padding(bottom = MaterialTheme.spacings.medium)
            .semantics(mergeDescendants = true) {},
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.small)
    ) {
        val context = LocalContext.current
        // tryGetResource resolves item.iconRes through the context, and the Elvis operator falls
        // back to the default ticketing drawable when the lookup returns null.
        val drawableRes =
            context.tryGetResource(item.iconRes) ?: R.drawable.ic_ticketing_defaut
        Icon(
            painter = painterResource(id = drawableRes),
            contentDescription = null,
            modifier = Modifier.size(30.dp),
            tint = when {
                forceDisableContract -> colorResource(id = R.color.passes_unrestorable_contract)
                forceEnableContract -> MaterialTheme.colors.primary
                item.saveable || item.restorable -> MaterialTheme.colors.primary
                else -> colorResource(id = R.color.passes_unrestorable_contract)
            }
        )
        Column(modifier = Modifier.weight(1F)) {
            // A ticket with no titleName still gets a title, taken from a fixed string resource.
            Text(
                text = item.titleName ?: stringResource(R.string.altetro_ticket_plus),
                style = MaterialTheme.typography.subtitle1
                    .copy(fontWeight = FontWeight.SemiBold)
            )
            // The zone line is added only when zones is non-null; the value is inserted into a
            // placeholder string.
            item.zones?.let { zone ->
                Text(
                    text = stringResource(R.string.contract_zone_place_holder, zone),
                    style = MaterialTheme.typography.body2
                )
            }
        }
        // The trailing part depends on the subtype. A day item shows one date, an interval item
        // shows up to two dates, a quantity item shows a count, and any other subtype shows
        // nothing after the title.
        when (item) {
            is PasseContractDayItem -> {
                VerticalBar()
                DateText(R.string.passes_data_at, item.date)
            }
            is PasseContractDayIntervalItem -> {
                // The bar is drawn only when at least one date exists, so an interval with neither
                // date leaves no stray separator.
                if (item.startDate != null || item.endDate != null) {
                    VerticalBar()
                }
                Column(
                    verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.extraSmall),
                    horizontalAlignment = Alignment.End
                ) {
                    // Three possible outcomes. A start date shows "from" plus an optional "to"
                    // line. Only an end date shows a single "until" line. No date leaves the
                    // column empty.
                    if (item.startDate != null) {
                        DateText(R.string.passes_data_from, item.startDate)
                        item.endDate?.let { endDate ->
                            DateText(R.string.passes_data_to, endDate)
                        }
                    } else if (item.endDate != null) {
                        DateText(R.string.ticketing_until_date, item.endDate)
                    }
                }
            }
            is PasseContractQuantityItem -> {
                // The quantity label and the circle are drawn only when quantity is non-null. The
                // smart cast inside the let lets item.quantity be used directly in toString.
                item.quantity?.let {
                    Text(
                        text = stringResource(R.string.passes_ticket_quantity),
                        style = MaterialTheme.typography.body2
                    )
                    // A 30 dp circle filled with onSurface, with the count drawn in the surface
                    // colour, so the colours are inverted against the card.
                    Box(
                        modifier = Modifier
                            .size(30.dp)
                            .clip(CircleShape)
                            .background(MaterialTheme.colors.onSurface),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = item.quantity.toString(),
                            color = MaterialTheme.colors.surface,
                            style = MaterialTheme.typography.body2
                                .copy(fontWeight = FontWeight.Bold)
                        )
                    }
                }
            }
            else -> {}
        }
    }
}

// Composables that draw a vertical separator bar and a right-aligned date text.
@Composable
private fun VerticalBar(modifier: Modifier = Modifier) {
    // width(1.dp) with fillMaxHeight draws a thin vertical line whose height is bounded by the
    // row's intrinsic height set in TicketOnDevice.
    Divider(modifier.width(1.dp).fillMaxHeight())
}

/**
 * Builds the prefix text, a space, then the formatted date in semi-bold. The fixed width of 116 dp
 * with end alignment keeps the date columns of different rows lined up.
 */
@Composable
private fun DateText(@StringRes prefix: Int, date: Date, modifier: Modifier = Modifier) {
    Text(
        text = buildAnnotatedString {
            append(stringResource(prefix))
            append(" ")
            withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                append(date.dayMonthYear())
            }
        },
        modifier = modifier.width(116.dp),
        style = MaterialTheme.typography.body2,
        textAlign = TextAlign.End,
    )
}

/**
 * Bottom action for the card, chosen by subtype. A backup always shows a reload button, which is
 * enabled only under conditions. A device shows a primary button, a lighter link, or nothing,
 * depending on its action, its tickets and the filter. Any other subtype gets nothing.
 */
@Composable
private fun ActionOnDevice(
    item: MediaTypeItem,
    filter: MediaTypeFilter?,
    actionOnDevice: (MediaTypeItem) -> Unit = {}
) {
    when (item) {
        is BackupItem -> {
            // canRestore decides both parts of a backup's action: its description, when
            // toDescription returns a resource id, shows an info line above the button; when it
            // returns null, no line is shown.
            val canRestore = item.canRestore()
            canRestore.toDescription()?.let { descriptionResId ->
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ticketing_info_mask),
                        contentDescription = null,
                        modifier = Modifier.padding(top = MaterialTheme.spacings.small)
                    )

                    Text(
                        text = stringResource(descriptionResId),
                        modifier = Modifier
                            .weight(1f)
                            .padding(
                                top = MaterialTheme.spacings.medium,
                                end = MaterialTheme.spacings.medium
                            ),
                        style = MaterialTheme.typography.body1,
                    )
                }
            }

            // The reload button stays visible but disabled when there are no tickets or when
            // canRestore reports NONE. For example, two tickets with canRestore NONE still give a
            // disabled button.
            val enabled = item.tickets.isNotEmpty() && item.canRestore() != CanRestoreContracts.NONE

            IdfmPrimaryButton(
                text = stringResource(id = R.string.my_passes_bt_reload_passes),
                modifier = Modifier.padding(MaterialTheme.spacings.medium),
                enabled = enabled
            ) {
                actionOnDevice(item)
            }
        }

        is DeviceItem -> {
            // A null action and any action not listed below fall into the else branch, so no
            // action is drawn.
            when (val action = item.action) {
                PasseMediaAction.SELECT -> {
                    // SELECT is offered even when the device has no tickets, but the button is
                    // then disabled.
                    IdfmPrimaryButton(
                        text = stringResource(action.getName()),
                        modifier = Modifier
                            .padding(bottom = MaterialTheme.spacings.medium)
                            .padding(horizontal = MaterialTheme.spacings.medium),
                        enabled = item.tickets.isNotEmpty()
                    ) {
                        actionOnDevice(item)
                    }
                }

                // Loss or theft declarations and ticket restoration are hidden entirely when the
                // device has no tickets.
                PasseMediaAction.DECLARE_LOSS_OR_STOLEN,
                PasseMediaAction.RESTORE_TICKETS -> if (item.tickets.isNotEmpty()) {
                    // Only the DEVICE_RECOVERY filter promotes these actions to a primary button.
                    // Any other filter, including null, shows them as the lighter OptionalAction
                    // link.
                    if (filter == MediaTypeFilter.DEVICE_RECOVERY) {
                        IdfmPrimaryButton(
                            text = stringResource(action.getName()),
                            modifier = Modifier
                                .padding(bottom = MaterialTheme.spacings.medium)
                                .padding(horizontal = MaterialTheme.spacings.medium)
                        ) {
                            actionOnDevice(item)
                        }
                    } else {
                        OptionalAction(
                            action = action
                        ) { actionOnDevice(item) }
                    }
                }

                else -> Unit
            }
        }

        else -> Unit
    }
}

/**
 * Preview of a device card with no tickets and no action: it shows the "no tickets" message and no
 * action, because a null action falls into the else branch.
 */
@Preview(showBackground = true, widthDp = 480)
@Composable
fun DeviceEmptyPreview() = PreviewInstantTheme {
    MediaTypeItemView(
        mediaTypeFilter = MediaTypeFilter.DEVICE_RECOVERY,
        passe = DeviceItem.Descriptor(
            eligibility = Eligibility.ELIGIBLE,
            action = null,
            lastUpdate = "19/10/2023 10:45",
            support = MediaType.NFC,
            tickets = emptyList()
        ),
    )
}

/**
 * Preview of a device card with one ticket and the SELECT action, so the SELECT button is drawn
 * enabled under the ticket list.
 */
@Preview(showBackground = true, widthDp = 480)
@Composable
fun DeviceIPhonePreview() = PreviewInstantTheme {
    MediaTypeItemView(
        mediaTypeFilter = MediaTypeFilter.DEVICE_RECOVERY,
        passe = DeviceItem.Descriptor(
            eligibility = Eligibility.ELIGIBLE,
            action = PasseMediaAction.SELECT,
            lastUpdate = "19/10/2023 10:45",
            support = MediaType.NFC,
            tickets = listOf(
                Ticket(
                    id = "1",
                    icon = "😅",
                    iconFull = "✅",
                    label = "Label 1",
                    labelFull = "Label 1",
                    labelFullAdd = null,
                    ticketType = TicketType.ALTETRO_AMICAL,
                    groupName = "My group",
                    deleteReason = null,
                    searchKey = "",
                    contracts = emptyList()
                )
            )
        )
    )
}

@PreviewTheme
@Composable
fun DeviceWithTicketsPreview() {
    PreviewInstantTheme {
        Card {
            MediaTypeItemView(
                logoUrl = faker.internet.image(),
                title = "Free Ile de France",
                mediaId = faker.random.randomString(),
                state = MediaTypeItemUIModel.MediaTypeItemState.AVAILABLE,
                onItemClicked = {},
            )
        }
    }
}

@PreviewTheme
@Composable
fun BackupEmptyPreview() {
    PreviewInstantTheme {
        Card {
            MediaTypeItemView(
                logoUrl = faker.internet.image(),
                title = "Free Ile de France",
                mediaId = faker.random.randomString(),
                state = MediaTypeItemUIModel.MediaTypeItemState.AVAILABLE,
                onItemClicked = {},
            )
        }
    }
}
