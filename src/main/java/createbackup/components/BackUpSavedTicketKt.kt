/*
 * Builds a scrollable card that stacks an illustration, a caption, the given ticket list, a
 * subcaption, an icon-and-text info row and a primary button. BackUpSavedTicket assembles the
 * card, handing the tickets to RestoredTickets and the info row to FooterRowInfo. The only control
 * path out is the button, which calls the caller's onClick. The card keeps no state of its own
 * beyond the scroll position remembered inside its column.
 */
package createbackup.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.ResourceIds2
import app.resources4.DrawableIds
import app.textstyles.toAnnotatedString
import app.ui.button.primaryButton
import app.ui.mediatype.TicketsOnDeviceList
import app.actions.ActionsList
import design.compose.common.AppCard
import design.compose.common.AppIconRes
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredSize
import ticket.items.TicketInfo

/**
 * The caller's modifier comes first in the chain, so fillMaxWidth and the spacingSm padding are
 * appended after whatever the caller passed. The default onClick is an empty lambda, so the button
 * does nothing unless a handler is supplied.
 */
@Composable
internal fun BackUpSavedTicket(
    tickets: ActionsList<out TicketInfo>,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    AppCard(
        modifier
            .fillMaxWidth()
            .padding(
                resolveSpacing(
                    SpacingTokens.spacingSm,
                )
            )
    ) {
        // spacedBy puts the same spacingLg gap between every pair of children, dividers included,
        // so no Spacer is needed. verticalScroll lets the content grow taller than the card, and
        // rememberScrollState keeps the offset across recompositions.
        Column(
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(
                    vertical = resolveSpacing(
                        SpacingTokens.spacingLg,
                    )
                ),
        ) {
            // A null contentDescription marks the illustration as decorative for accessibility
            // services.
            Image(
                painter = painterResource(DrawableIds.illustration_device_backup),
                contentDescription = null,
                modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
            )

            // Only the start is padded here, while the subcaption below is padded on both sides. A
            // long caption can therefore run to the card's end edge.
            Text(
                text = stringResource(ResourceIds2.backup_saved_ticket_caption),
                style = MaterialTheme.typography.h6
                    .copy(fontSize = 18.sp),
                modifier = Modifier.padding(start = resolveSpacing(SpacingTokens.spacingLg)),
            )

            RestoredTickets(
                tickets = tickets,
            )

            Text(
                text = stringResource(ResourceIds2.backup_save_ticket_subcaption),
                style = MaterialTheme.typography.body1,
                modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
            )

            Divider()

            FooterRowInfo(
                iconId = AppIconRes.footer_info,
                title = stringResource(ResourceIds2.antifraud_custom_event_number),
                description = stringResource(ResourceIds2.antifraud_custom_event_detail2)
            )

            Divider()

            // The card's onClick is forwarded unchanged, so taps go straight to the caller.
            primaryButton(
                text = stringResource(ResourceIds2.backup_save_ticket_login_btn),
                modifier = Modifier
                    .padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
                onClick = onClick
            )
        }
    }
}

/**
 * The description is parsed as HTML before display, so markup in the string resource becomes
 * styling. Plain text passes through as is.
 */
@Composable
fun FooterRowInfo(
    @DrawableRes iconId: Int,
    title: String,
    description: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // requiredSize fixes the image at 80dp square whatever constraints the Row gives. The end
        // padding applied after it sits inside those 80dp, so the drawn icon is 80dp minus
        // spacingLg wide.
        Image(
            painter = painterResource(iconId),
            contentDescription = null,
            modifier = Modifier
                .requiredSize(80.dp)
                .padding(0.dp, 0.dp, resolveSpacing(SpacingTokens.spacingLg)),
        )
        Column {
            Text(
                text = title,
                style = MaterialTheme.typography.h6.copy(
                    fontSize = 16.sp
                ),
            )
            Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingSm)))
            // COMPACT mode separates block-level HTML elements with a single newline rather than
            // blank lines.
            Text(
                text = HtmlCompat.fromHtml(
                    description,
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                ).toAnnotatedString(),
                style = MaterialTheme.typography.body2.copy(
                    fontSize = 13.sp
                ),
            )
        }
    }
}

/**
 * The divider is always drawn under the list, even when the list shows no tickets. The modifier
 * applies to the wrapping column only.
 */
@Composable
fun RestoredTickets(
    tickets: ActionsList<out TicketInfo>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        TicketsOnDeviceList(
            tickets
        )
        Divider()
    }
}
