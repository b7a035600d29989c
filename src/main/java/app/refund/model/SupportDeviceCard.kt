/*
 * Shows one support device as a card. A header row holds the OS icon, the OS subtitle and the
 * support number. Below it comes either a no-tickets message or the ticket list, and then an
 * optional clickable action row that reports its RestoreMode through onAction. SupportDeviceCard
 * wraps the private SupportDeviceContent in AppCard and can add a primary button under the card.
 * Everything shown comes from one SupportDeviceData value, and the composables keep no state of
 * their own.
 */
package app.refund.model

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.design.theme.ContentColors
import app.design.theme.SpacingTokens
import app.design.theme.resolveColor
import app.design.theme.resolveSpacing
import app.resources3.ColorIds
import app.resources3.ResourceIds2
import app.resources4.DrawableIds
import app.ui.button.primaryButton
import app.ui.mediatype.TicketsOnDeviceList
import design.compose.common.AppCard
import design.compose.common.CommonColorIds
import kotlinx.collections.immutable.toImmutableList
import ticket.items.getOsIconRes
import ticket.items.getOsSubtitleRes

/**
 * The primary button is shown only when onButtonClick is non-null; setting buttonText alone shows
 * nothing, and a null buttonText gives an empty label through orEmpty. onAction defaults to a
 * no-op, so an action row still appears and responds to taps even when no handler is passed.
 */
@Composable
internal fun SupportDeviceCard(
    device: SupportDeviceData,
    modifier: Modifier = Modifier,
    buttonText: String? = null,
    onAction: (RestoreMode) -> Unit = {},
    onButtonClick: (() -> Unit)? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Absolute.spacedBy(resolveSpacing(SpacingTokens.spacingLg))
    ) {
        AppCard(
            modifier = Modifier.fillMaxWidth()
        ) {
            SupportDeviceContent(device, onAction)
        }
        // The Column already puts spacingLg between the card and the button, and the button's
        // spacingSm top padding adds to that gap.
        onButtonClick?.let { click ->
            primaryButton(
                text = buttonText.orEmpty(),
                modifier = Modifier.padding(top = resolveSpacing(SpacingTokens.spacingSm)),
                onClick = click
            )
        }
    }
}

@Composable
private fun SupportDeviceContent(
    device: SupportDeviceData,
    onAction: (RestoreMode) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(CommonColorIds.cardContentBackground))
                .padding(resolveSpacing(SpacingTokens.spacingSm)),
            horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null, so screen readers skip the icon; the OS is named by the
            // subtitle text beside it.
            Icon(
                painter = painterResource(device.os.getOsIconRes()),
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                tint = MaterialTheme.colorScheme.onSurface
            )
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = stringResource(device.os.getOsSubtitleRes()),
                    color = colorResource(ColorIds.osSubtitleText),
                    style = MaterialTheme.typography.titleMedium
                )
                // supportNumber is passed as the format argument of the supportNumberLabel string.
                Text(
                    text = stringResource(ResourceIds2.supportNumberLabel, device.supportNumber),
                    color = colorResource(ColorIds.supportNumberText),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        // An empty ticket list shows a fallback message instead of an empty list.
        if (device.tickets.isEmpty()) {
            Text(
                text = stringResource(ResourceIds2.noTicketsOnDevice),
                modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg))
            )
        } else {
            TicketsOnDeviceList(
                tickets = device.tickets.toImmutableList(),
            )
        }

        // The action row exists only when device.action is non-null; toSupportDeviceData sets
        // action to null whenever there are no tickets, so a card with no tickets never has an
        // action row.
        device.action?.let { action ->
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                HorizontalDivider()

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(role = Role.Button) { onAction(action) }
                        .padding(resolveSpacing(SpacingTokens.spacingLg)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) makes the text fill the remaining width, which pushes the 24dp
                    // icon to the row's end.
                    Text(
                        text = stringResource(action.toMessageRes()),
                        modifier = Modifier.weight(1f),
                        color = resolveColor(ContentColors.contentAction),
                    )

                    Icon(
                        painter = painterResource(DrawableIds.actionIcon),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = resolveColor(ContentColors.contentAction),
                    )
                }
            }
        }
    }
}
