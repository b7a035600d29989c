/*
 * Builds the Compose card that shows one backup or device entry, its tickets and the action button
 * for the current operation. MediaTypeItemView is the entry point: it draws a header
 * (BackupInformation or DeviceInformation), a divider, then either one list of all tickets or
 * separate restorable and non-restorable sections, and finally ActionOnDevice when showDetails is
 * set. Each list goes through TicketsHeader and TicketsOnDeviceList, which draws one
 * TicketOnDevice row per ticket; DateText, VerticalBar and the quantity badge fill the row's
 * trailing side. The only state held is the remembered filtered lists, and clicks flow back out
 * through the onPassAction and onDeviceAction callbacks.
 */
package app.ui.mediatype

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.card.model.Operation
import com.`is`.android.billetique.nfc.models.passes.PasseMediaAction as OperationAction
import app.design.theme.ContentColors
import app.design.theme.SpacingTokens
import app.design.theme.TextStyles
import app.design.theme.getTypography
import app.design.theme.resolveColor
import app.design.theme.resolveSpacing
import app.resources3.ColorIds
import app.resources3.DrawableIds
import app.resources3.PluralIds
import app.resources3.ResourceIds
import app.resources6.StringIds
import app.ui.button.PrimaryButton as ActionButton
import app.util.formatFullDate
import app.util.formatShortDate
import app.util.isToday
import app.util.isTomorrow
import date.getIconResId
import design.compose.common.AppIconRes
import design.compose.common.CommonColorIds
import design.compose.common.AppCard as updateFoldableCard
import app.resources4.CommonDrawableIds as IconIds
import spacer.VerticalSpacer
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import ticket.items.BackupItem
import ticket.items.DayTicketInfo
import ticket.items.DeviceItem
import ticket.items.IntervalTicketInfo
import ticket.items.PasseContractQuantityItem
import ticket.items.TicketInfo
import ticket.items.TicketItem
import ticket.items.TicketStatus
import ticket.items.actionTitleRes
import ticket.items.computeTicketStatus
import ticket.items.getOsIconRes
import ticket.items.getOsSubtitleRes
import ticket.items.getSupportTypeDescription
import ticket.items.getSupportTypeTitle
import java.util.Date

@Composable
fun VerticalBar(modifier: Modifier = Modifier) {
    // Draws a 1 dp line that fills the parent's height. It only gets a finite height inside a
    // parent whose height is bounded, such as the TicketOnDevice row, which fixes its height with
    // IntrinsicSize.Min.
    Divider(
        modifier
            .width(1.dp)
            .fillMaxHeight()
    )
}

@Composable
fun ActionOnDevice(
    passe: TicketItem,
    operation: Operation,
    onAction: (TicketItem) -> Unit = {}
) {
    // Chooses the bottom action by item type; a passe of neither type draws no button.
    when (passe) {
        is BackupItem -> {
            // The backup button is enabled only when the backup holds tickets and
            // computeTicketStatus gives anything other than NONE, so an empty backup shows a
            // disabled button.
            val isEnabled = passe.tickets.isNotEmpty() && passe.computeTicketStatus() != TicketStatus.NONE
            // The label depends only on whether the operation is SavBackUpRecovery; every other
            // operation gets the plain backup label.
            val text = stringResource(
                if (operation == Operation.SavBackUpRecovery) {
                    ResourceIds.backupRecoveryActionLabel
                } else {
                    ResourceIds.backupActionLabel
                }
            )
            // Clicking hands the same passe back to onAction, so the caller learns which item was
            // acted on.
            ActionButton(
                text,
                Modifier.padding(resolveSpacing(SpacingTokens.spacingLg)),
                isEnabled,
                { onAction(passe) }
            )
        }
        is DeviceItem -> {
            // For a device the button depends on its action, and a null action draws nothing.
            when (passe.action) {
                OperationAction.SELECT -> {
                    // SELECT always draws the button, but the button is disabled while the device
                    // has no tickets.
                    val isEnabled = passe.tickets.isNotEmpty()
                    // The when matched SELECT, so action is non-null here; the !! asserts that for
                    // the property as it is read again.
                    val text = stringResource(actionTitleRes(passe.action!!))
                    ActionButton(
                        text,
                        Modifier
                            .padding(bottom = resolveSpacing(SpacingTokens.spacingLg))
                            .padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
                        isEnabled,
                        { onAction(passe) }
                    )
                }
                OperationAction.DECLARE_LOSS_OR_STOLEN,
                OperationAction.RESTORE_TICKETS -> {
                    // Both of these actions draw nothing at all for a device without tickets,
                    // unlike SELECT, which still shows a disabled button.
                    if (passe.tickets.isNotEmpty()) {
                        // During a DeviceRecovery operation the action is a full primary button.
                        // In any other operation it becomes the lighter OptionalAction text
                        // button, drawn below a divider.
                        if (operation is Operation.DeviceRecovery) {
                            val text = stringResource(actionTitleRes(passe.action!!))
                            // No enabled flag is passed here, so the button takes ActionButton's
                            // default for that parameter.
                            ActionButton(
                                text = text,
                                modifier = Modifier
                                    .padding(bottom = resolveSpacing(SpacingTokens.spacingLg))
                                    .padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
                                onClick = { onAction(passe) }
                            )
                        } else {
                            OptionalAction(passe.action, onClick = { onAction(passe) })
                        }
                    }
                }
                null -> Unit
            }
        }
    }
}

@Composable
fun AllTickets(
    passe: TicketItem,
    isEnabled: Boolean,
    onItemClick: (DeviceItem) -> Unit = {}
) {
    // An empty ticket list shows only a message, with no header and no list.
    if (passe.tickets.isEmpty()) {
        Text(
            text = stringResource(ResourceIds.noTicketsMessage),
            modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingLg)),
            style = MaterialTheme.typography.h6
        )
    } else {
        Column {
            // When the header's info icon is shown, its click is reported through onItemClick.
            TicketsHeader(passe, ResourceIds.allTicketsHeader, onItemClick)
            // isEnabled arrives in each row as isSelected, and isClickable = true arrives as
            // isDisabled. With isEnabled false every row therefore uses the action color, and with
            // true the secondary color.
            TicketsOnDeviceList(tickets = passe.tickets, isEnabled = isEnabled, isClickable = true)
        }
    }
}

@Composable
fun BackupInformation(date: Date, modifier: Modifier = Modifier) {
    // Merging descendants lets accessibility services read the icon, title and date as one
    // element.
    Row(
        modifier = modifier
            .semantics(mergeDescendants = true) {}
            .padding(resolveSpacing(SpacingTokens.spacingLg)),
        horizontalArrangement = Arrangement.Absolute.spacedBy(resolveSpacing(SpacingTokens.spacingMd)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painterResource(DrawableIds.backupIcon), contentDescription = null)
        Column {
            Text(
                text = stringResource(ResourceIds.backupTitle),
                style = MaterialTheme.typography.h6
            )
            Spacer(Modifier.height(resolveSpacing(SpacingTokens.spacingXs)))
            // The backup date is inserted into a format string as a full date.
            Text(
                text = stringResource(ResourceIds.backupDateFormat, date.formatFullDate()),
                style = MaterialTheme.typography.body2
            )
        }
    }
}

@Composable
fun DateText(
    titleRes: Int,
    date: Date,
    isPast: Boolean,
    color: Color,
    modifier: Modifier = Modifier,
    showRelative: Boolean = false
) {
    // A past-style date hugs its text, while any other date gets a fixed 116 dp width so stacked
    // date lines share one width. The callers in this file pass showBadge as isPast.
    val dateModifier = modifier.then(
        if (isPast) {
            Modifier.wrapContentWidth()
        } else {
            Modifier.width(116.dp)
        }
    )
    // With showRelative, a date that falls today or tomorrow is replaced by the relative word
    // alone, which drops both the title prefix and the date. Otherwise the text is the prefix, one
    // space, then the full date.
    val annotatedText = buildAnnotatedString {
        if (showRelative && date.isToday()) {
            append(stringResource(StringIds.today))
        } else if (showRelative && date.isTomorrow()) {
            append(stringResource(StringIds.tomorrow))
        } else {
            append(stringResource(titleRes))
            append(" ")
            append(date.formatFullDate())
        }
    }
    // Text is aligned to the end, so inside the fixed 116 dp box it sits against the end edge.
    Text(
        text = annotatedText,
        modifier = dateModifier,
        color = color,
        textAlign = TextAlign.End,
        style = getTypography(TextStyles.xsSemibold)
    )
}

@Composable
fun DeviceInformation(passe: DeviceItem, modifier: Modifier = Modifier) {
    // Both values resolve the same token, so top and bottom padding are equal; only the end
    // padding uses the Md spacing.
    val spacingLg = resolveSpacing(SpacingTokens.spacingLg)
    val spacingLg2 = resolveSpacing(SpacingTokens.spacingLg)
    Column(
        modifier.padding(
            start = resolveSpacing(SpacingTokens.spacingLg),
            top = spacingLg,
            end = resolveSpacing(SpacingTokens.spacingMd),
            bottom = spacingLg2
        )
    ) {
        // The OS icon, the names and the badge form one merged heading node for accessibility.
        Row(Modifier.semantics(mergeDescendants = true) { heading() }) {
            Image(
                painterResource(passe.os.getOsIconRes()),
                null,
                Modifier.padding(end = resolveSpacing(SpacingTokens.spacingMd))
            )
            // Weight 1 makes the text column take the remaining width, which pushes the badge to
            // the end of the row.
            Column(Modifier.weight(1f)) {
                Text(text = stringResource(passe.os.getOsSubtitleRes()), style = MaterialTheme.typography.h6)
                Spacer(Modifier.height(resolveSpacing(SpacingTokens.spacingXs)))
                Text(text = stringResource(ResourceIds.deviceIdFormat, passe.id), style = MaterialTheme.typography.body2)
            }
            // The current-device badge takes precedence: a device that is both current and blocked
            // shows only the badge, not the blocked label.
            if (passe.isCurrentDevice) {
                // Modifier order matters here: the border and background are drawn first, and the
                // padding is applied inside them, so the badge fill surrounds the padded text.
                Text(
                    text = stringResource(ResourceIds.currentDeviceLabel),
                    modifier = Modifier
                        .border(
                            BorderStroke(1.dp, colorResource(ColorIds.badgeBorder)),
                            RoundedCornerShape(resolveSpacing(SpacingTokens.spacingXs))
                        )
                        .background(colorResource(ColorIds.badgeBackground))
                        .padding(
                            horizontal = resolveSpacing(SpacingTokens.spacingMd),
                            vertical = resolveSpacing(SpacingTokens.spacingXs)
                        ),
                    color = colorResource(ColorIds.badgeText),
                    style = MaterialTheme.typography.body2
                )
            } else if (passe.isBlocked) {
                InfoLabel(stringResource(ResourceIds.blockedDeviceLabel), DrawableIds.blockedIcon)
            }
        }
        // The value is copied to a local so that the null check smart-casts it. The description
        // becomes the label text, and getSupportTypeTitle() supplies the icon resource.
        val supportType = passe.supportType
        if (supportType != null) {
            InfoLabel(
                stringResource(supportType.getSupportTypeDescription()),
                supportType.getSupportTypeTitle(),
                Modifier.padding(top = resolveSpacing(SpacingTokens.spacingLg))
            )
        }
    }
}

/**
 * isExpanded hides nothing here; it only travels down as the enabled flag of the ticket lists,
 * where it decides the row colors.
 */
@Composable
fun MediaTypeItemView(
    passe: TicketItem,
    operation: Operation,
    modifier: Modifier = Modifier,
    isRestorable: Boolean = false,
    showDetails: Boolean = true,
    isExpanded: Boolean = false,
    onPassAction: (TicketItem) -> Unit = {},
    onDeviceAction: (DeviceItem) -> Unit = {}
) {
    // The whole item sits in one card, inset by the screen padding on both sides.
    updateFoldableCard(
        modifier
            .fillMaxWidth()
            .padding(horizontal = resolveSpacing(SpacingTokens.spacingScreenPadding))
    ) {
        Column {
            // The header is chosen by type: a backup shows its backup date, and a device shows its
            // OS, id and badges.
            when (passe) {
                is BackupItem -> BackupInformation(passe.backupDate)
                is DeviceItem -> DeviceInformation(passe)
            }
            Divider(Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingMd)))
            // isRestorable splits the tickets into restorable and non-restorable sections; without
            // it, one list of all tickets is shown.
            if (isRestorable) {
                RestorableAndNonRestorableTickets(passe, isExpanded, onDeviceAction)
            } else {
                AllTickets(passe, isExpanded, onDeviceAction)
            }
            Spacer(Modifier.height(resolveSpacing(SpacingTokens.spacingLg)))
            // The action button is only shown together with the details
            if (showDetails) {
                ActionOnDevice(passe, operation, onPassAction)
            }
        }
    }
}

@Composable
fun OptionalAction(
    action: OperationAction,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // The divider separates this text button from the ticket list drawn above it in the card.
    Column(modifier) {
        Divider(Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingMd)))
        // The same xs/md spacing is used both as outer padding and as the button's content
        // padding, so the two paddings add up around the label.
        TextButton(
            onClick = onClick,
            modifier = Modifier.padding(
                horizontal = resolveSpacing(SpacingTokens.spacingXs),
                vertical = resolveSpacing(SpacingTokens.spacingMd)
            ),
            contentPadding = PaddingValues(
                horizontal = resolveSpacing(SpacingTokens.spacingXs),
                vertical = resolveSpacing(SpacingTokens.spacingMd)
            )
        ) {
            Text(text = stringResource(actionTitleRes(action)))
            // A trailing icon, tinted with the theme's primary color, follows the action label.
            Icon(
                painter = painterResource(IconIds.actionIcon),
                contentDescription = null,
                tint = MaterialTheme.colors.primary
            )
        }
    }
}

@Composable
fun RestorableAndNonRestorableTickets(
    passe: TicketItem,
    isEnabled: Boolean,
    onItemClick: (DeviceItem) -> Unit = {}
) {
    // The branches are tested in order: empty first, then all non-restorable, then all restorable.
    // The mixed case is reached only when the list holds at least one ticket of each kind. For
    // example, two restorable tickets and one other give an available section of two rows,
    // followed by a non-restorable section of one.
    when {
        passe.tickets.isEmpty() -> {
            Text(
                text = stringResource(ResourceIds.noTicketsMessage),
                modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingLg)),
                style = MaterialTheme.typography.h6
            )
        }
        // When no ticket is restorable, only the non-restorable section appears, with its own
        // header.
        passe.tickets.none { it.isRestorable } -> {
            TicketsNotRestorable(passe, onItemClick = onItemClick)
        }
        // No ticket is non-restorable, which means every ticket is restorable.
        passe.tickets.none { !it.isRestorable } -> {
            // isEnabled is forwarded as the isRestorable parameter of TicketsAvailable, which
            // finally becomes the rows' selected flag.
            TicketsAvailable(passe, isEnabled = true, isRestorable = isEnabled, onItemClick = onItemClick)
        }
        else -> {
            // Mixed list: restorable tickets first, then the others
            TicketsAvailable(passe, isEnabled = true, isRestorable = isEnabled, onItemClick = onItemClick)
            // Each section draws its own TicketsHeader, so a device with showInfoAlert shows the
            // info icon twice in the mixed case.
            TicketsNotRestorable(passe, onItemClick = onItemClick)
        }
    }
}

@Composable
fun TicketOnDevice(
    ticket: TicketInfo,
    isSelected: Boolean,
    isDisabled: Boolean,
    modifier: Modifier = Modifier,
    elevation: Dp = resolveSpacing(SpacingTokens.spacingLg),
    isHighlighted: Boolean = true,
    showIcon: Boolean = true,
    showBadge: Boolean = false,
    showDivider: Boolean = true,
    showDate: Boolean = false,
    showTitle: Boolean = true,
    showSubtitle: Boolean = false,
    showFooter: Boolean = false
) {
    // IntrinsicSize.Min gives the row the height of its tallest child, which gives the
    // fillMaxHeight VerticalBar a bounded height to span. elevation is used as the row's
    // horizontal inset.
    var rowModifier = modifier
        .semantics(mergeDescendants = showDivider) {}
        .height(IntrinsicSize.Min)
        .padding(horizontal = elevation)
    // With showDate the row gets a rounded 28 dp outline. Because the outline follows the outer
    // padding, it sits inside the elevation inset, and the 16/8 dp padding separates it from the
    // content.
    if (showDate) {
        rowModifier = rowModifier.then(
            Modifier
                .border(1.dp, colorResource(CommonColorIds.highlightBorder), RoundedCornerShape(28.dp))
                .padding(horizontal = 16.dp, vertical = 8.dp)
        )
    }
    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingMd)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showSubtitle) {
            // The radio button has no click handler of its own, and its checked state comes from
            // showFooter.
            RadioButton(selected = showFooter, onClick = null)
        }
        // isSelected wins over every other flag and gives the secondary color. Otherwise a
        // disabled, saveable or restorable ticket gets the action color. For example, a restorable
        // ticket with isSelected false is drawn in the action color, and a ticket with none of
        // these flags falls back to secondary.
        val contentColor = when {
            isSelected -> resolveColor(ContentColors.contentSecondary)
            isDisabled || ticket.isSaveable || ticket.isRestorable -> resolveColor(ContentColors.CONTENT_ACTION)
            else -> resolveColor(ContentColors.contentSecondary)
        }
        if (isHighlighted) {
            // The icon comes from the contract tariff, or is the default ticket icon when the
            // ticket has no tariff.
            Icon(
                painter = painterResource(ticket.contractTariff?.getIconResId() ?: AppIconRes.defaultTicketIcon),
                contentDescription = null,
                modifier = Modifier.size(30.dp),
                tint = contentColor
            )
        }
        Column(Modifier.weight(1f)) {
            // A missing titleName is replaced by a default title, and the extra line below marks
            // the ticket as untitled.
            Text(
                text = ticket.titleName ?: stringResource(ResourceIds.defaultTicketTitle),
                color = contentColor,
                style = getTypography(TextStyles.smSemibold)
            )
            if (ticket.titleName == null) {
                Text(
                    text = stringResource(ResourceIds.untitledTicketSubtitle),
                    color = contentColor,
                    style = getTypography(TextStyles.xsRegular)
                )
            }
            // Zones appear only when showTitle is set and the ticket has zones; if either is
            // missing, the line is hidden.
            ticket.zones?.takeIf { showTitle }?.let {
                Text(
                    text = stringResource(ResourceIds.ticketDetailFormat, it),
                    color = contentColor,
                    style = getTypography(TextStyles.xsRegular)
                )
            }
        }
        // The trailing part depends on the ticket type; any other TicketInfo type has nothing
        // after the text column.
        when (ticket) {
            is DayTicketInfo -> {
                if (showIcon) {
                    VerticalBar()
                }
                // Day tickets use relative wording, so a ticket for today or tomorrow shows only
                // that word.
                DateText(
                    ResourceIds.dayTicketDatePrefix,
                    ticket.date,
                    showBadge,
                    contentColor,
                    showRelative = true
                )
            }
            is IntervalTicketInfo -> {
                // Without a start date the row shows the duration, if there is one, then the end
                // of validity. With a start date it shows the start date and an optional end date.
                if (ticket.startDate == null) {
                    Column(Modifier.wrapContentWidth(), horizontalAlignment = Alignment.End) {
                        // duration both picks the plural form and serves as the format argument;
                        // for example, 3 selects the form for three and inserts 3.
                        ticket.duration?.let { duration ->
                            Text(
                                text = pluralStringResource(PluralIds.durationPlural, duration, duration),
                                color = contentColor,
                                style = getTypography(TextStyles.xsSemibold)
                            )
                            VerticalSpacer(resolveSpacing(SpacingTokens.spacingSm))
                        }
                        // A null endDate means no end, which has its own label; otherwise the end
                        // is written as a short date.
                        val validityText = if (ticket.endDate == null) {
                            stringResource(ResourceIds.noEndDateLabel)
                        } else {
                            stringResource(ResourceIds.validUntilFormat, ticket.endDate.formatShortDate())
                        }
                        Text(
                            text = validityText,
                            color = contentColor,
                            style = getTypography(TextStyles.xsSemibold)
                        )
                    }
                } else {
                    if (showIcon) {
                        VerticalBar()
                    }
                    Column(horizontalAlignment = Alignment.End) {
                        // Each date line is a DateText, so both lines take the fixed width unless
                        // showBadge is set, which keeps start and end aligned at the end edge.
                        DateText(ResourceIds.intervalStartDatePrefix, ticket.startDate, showBadge, contentColor)
                        ticket.endDate?.let { endDate ->
                            DateText(ResourceIds.intervalEndDatePrefix, endDate, showBadge, contentColor)
                        }
                    }
                }
            }
            is PasseContractQuantityItem -> {
                // A null quantity draws nothing for this ticket type.
                ticket.quantity?.let { quantity ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingMd)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(ResourceIds.quantityLabel),
                            color = contentColor,
                            style = getTypography(TextStyles.xsSemibold)
                        )
                        // This is a 32 dp circle filled with the content color. The number on it
                        // uses the surface color so that it contrasts with the fill.
                        Box(
                            modifier = Modifier
                                .size(32.dp)
                                .clip(CircleShape)
                                .background(contentColor),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = quantity.toString(),
                                color = MaterialTheme.colors.surface,
                                style = getTypography(TextStyles.xsBold)
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun TicketsAvailable(
    passe: TicketItem,
    isEnabled: Boolean,
    isRestorable: Boolean,
    modifier: Modifier = Modifier,
    onItemClick: (DeviceItem) -> Unit = {}
) {
    Column(modifier) {
        TicketsHeader(passe, ResourceIds.availableTicketsHeader, onItemClick)
        // remember is keyed on the tickets, so the filtered list is kept across recompositions and
        // rebuilt when a passe with other tickets takes this position.
        val availableTickets = remember(passe.tickets) {
            // The filter keeps the tickets in their original order.
            passe.tickets.filter { it.isRestorable }.toImmutableList()
        }
        // isRestorable reaches the rows as isSelected and isEnabled reaches them as isDisabled.
        // When called from RestorableAndNonRestorableTickets, isEnabled is always true, so rows
        // get the action color unless isRestorable is true.
        TicketsOnDeviceList(availableTickets, isEnabled = isRestorable, isClickable = isEnabled)
    }
}

@Composable
fun TicketsHeader(
    passe: TicketItem,
    titleRes: Int,
    onHeaderClick: (DeviceItem) -> Unit = {}
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The title takes the remaining width through weight 1, so the info button, when present,
        // sits at the row's end.
        Text(
            text = stringResource(titleRes),
            modifier = Modifier
                .weight(1f)
                .padding(vertical = resolveSpacing(SpacingTokens.spacingLg))
                .padding(start = resolveSpacing(SpacingTokens.spacingLg)),
            style = MaterialTheme.typography.overline
        )
        // Only devices can show the info button; a BackupItem never does, so onHeaderClick only
        // ever receives DeviceItem values.
        if (passe is DeviceItem && passe.showInfoAlert) {
            IconButton(
                onClick = { onHeaderClick(passe) },
                modifier = Modifier.padding(end = resolveSpacing(SpacingTokens.spacingXs))
            ) {
                Icon(imageVector = Icons.Filled.Info, contentDescription = null)
            }
        }
    }
}

@Composable
fun TicketsNotRestorable(
    passe: TicketItem,
    modifier: Modifier = Modifier,
    onItemClick: (DeviceItem) -> Unit = {}
) {
    Column(modifier) {
        TicketsHeader(passe, ResourceIds.nonRestorableTicketsHeader, onItemClick)
        // This is the same keyed remember as in TicketsAvailable, but it keeps the tickets that
        // are not restorable, still in their original order.
        val nonRestorableTickets = remember(passe.tickets) {
            passe.tickets.filter { !it.isRestorable }.toImmutableList()
        }
        // isEnabled = true reaches each row as isSelected, so non-restorable tickets are always
        // drawn in the secondary color.
        TicketsOnDeviceList(nonRestorableTickets, isEnabled = true)
    }
}

@Composable
fun TicketsOnDeviceList(
    tickets: ImmutableList<TicketInfo>,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = false,
    isClickable: Boolean = false,
    horizontalPadding: Dp = resolveSpacing(SpacingTokens.spacingLg),
    verticalPadding: Dp = resolveSpacing(SpacingTokens.spacingLg),
    isFirst: Boolean = true,
    isLast: Boolean = false,
    showDivider: Boolean = true,
    showBadge: Boolean = true,
    showIcon: Boolean = false,
    showAll: Boolean = true
) {
    // The horizontalPadding value sets the vertical gap between rows, while verticalPadding
    // becomes each row's horizontal inset through elevation.
    Column(modifier, verticalArrangement = Arrangement.Absolute.spacedBy(horizontalPadding)) {
        // Rows are keyed by position, so Compose ties each row's state to its index rather than to
        // the ticket; when the list is reordered, state stays with the index.
        tickets.mapIndexed { index, ticket ->
            key(index.toString()) {
                // The list flags are passed on under other names: showDivider controls the
                // VerticalBar, showBadge the merged semantics, showIcon the outlined date style,
                // showAll the zones line and isFirst the tariff icon. With the defaults, a row
                // shows its icon, bar and zones, is merged for accessibility and has no outline.
                TicketOnDevice(
                    ticket = ticket,
                    isSelected = isEnabled,
                    isDisabled = isClickable,
                    elevation = verticalPadding,
                    isHighlighted = isFirst,
                    showIcon = showDivider,
                    showDivider = showBadge,
                    showDate = showIcon,
                    showTitle = showAll
                )
                // Separator between items, not after the last one
                if (isLast && index < tickets.lastIndex) {
                    // isLast defaults to false and no caller in this file sets it, so these lists
                    // draw no dividers. When it is set, a divider follows every row except the
                    // last, so three rows get two dividers.
                    Divider()
                }
            }
        }
    }
}

/** A small icon followed by its text: the device's blocked state or its support type. */
@Composable
fun InfoLabel(text: String, iconRes: Int, modifier: Modifier = Modifier) {
    // Icon and text are spaced by the xs token and centered vertically, and the icon is fixed at
    // 16 dp whatever the size of its drawable.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingXs)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(16.dp))
        Text(text = text, style = MaterialTheme.typography.body2)
    }
}
