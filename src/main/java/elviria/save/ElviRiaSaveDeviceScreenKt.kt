/*
 * Draws a ticket-saving screen from a single state value. It can show a loading indicator, an
 * error card with retry and cancel, a list of tickets waiting for confirmation, or a success
 * summary. ElviRiaSaveDeviceScreen picks the branch from the state and passes the caller's lambdas
 * down to Content or SuccessContent, so every user action leaves through those callbacks. The only
 * state kept here is each column's remembered scroll position.
 */
package elviria.save

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.ResourceIds2
import app.resources4.DrawableIds
import app.ui.button.primaryButton
import app.ui.button.secondaryButton
import com.calberio.design.idfm.compose.components.common.IdfmBackground
import app.ui.loading.TramLoadingStatView
import app.ui.mediatype.TicketOnDevice
import app.ui.mediatype.TicketsOnDeviceList
import app.actions.ActionsList
import compose.card.AlertCard as alertCard
import design.compose.common.AppCard
import message.compose.MessageType
import message.compose.MessageV2
import ticket.items.PasseContractQuantityItem
import ticket.items.TicketInfo
import ticketing.components.TicketingErrorCard

/**
 * Lays out a card with a title, a divider and one row per ticket, followed by a fixed warning
 * message and two full-width buttons. If the list is empty, the card keeps only its title and
 * divider.
 */
@Composable
fun Content(
    ticketInfos: ActionsList<TicketInfo>,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit,
) {
    // The list can grow without limit, so the whole column scrolls. Padding comes after
    // verticalScroll in the chain, so it sits inside the scrolled content and scrolls with it.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(resolveSpacing(SpacingTokens.spacingSm)),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
    ) {
        AppCard(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(resolveSpacing(SpacingTokens.spacingLg)),
                verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
            ) {
                Text(
                    text = stringResource(ResourceIds2.contentCardTitle),
                    style = MaterialTheme.typography.body2,
                )
                Divider()
                // Tickets are drawn in list order. Each one is unselected and enabled, shows its
                // badge and date, and has zero elevation so it lies flat inside the card.
                ticketInfos.forEach { ticketInfo ->
                    TicketOnDevice(
                        ticket = ticketInfo,
                        isSelected = false,
                        isDisabled = false,
                        showBadge = true,
                        elevation = 0.dp,
                        showDate = true,
                    )
                }
            }
        }
        MessageV2(
            title = stringResource(ResourceIds2.contentWarningTitle),
            type = MessageType.WARNING,
            text = stringResource(ResourceIds2.warningSupportingText),
        )
        // Grouping the buttons in their own column gives them the small gap, while the outer
        // sections keep the large gap.
        Column(
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
        ) {
            primaryButton(
                text = stringResource(ResourceIds2.contentPrimaryButtonText),
                modifier = Modifier.fillMaxWidth(),
                onClick = onPrimaryButtonClick,
            )
            secondaryButton(
                text = stringResource(ResourceIds2.contentSecondaryButtonText),
                modifier = Modifier.fillMaxWidth(),
                onClick = onSecondaryButtonClick,
            )
        }
    }
}

/**
 * All three callbacks default to no-op lambdas. onPrimaryButtonClick is reached only in the Loaded
 * branch. onSecondaryButtonClick serves as the secondary button, the error cancel action and the
 * only success button.
 */
@Composable
fun ElviRiaSaveDeviceScreen(
    viewState: ElviRiaSaveDeviceState,
    modifier: Modifier = Modifier,
    onPrimaryButtonClick: () -> Unit = {},
    onSecondaryButtonClick: () -> Unit = {},
    onEvent: (ElviRiaSaveDeviceState.Error) -> Unit = {},
) {
    IdfmBackground(modifier) {
        // Loading is matched by equality, and the other states by type. The smart cast is what
        // makes failure and tickets readable inside each branch.
        when (viewState) {
            ElviRiaSaveDeviceState.Loading -> {
                TramLoadingStatView(
                    modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingSm)),
                    title = stringResource(ResourceIds2.loadingTitle),
                    subtitle = stringResource(ResourceIds2.loadingStatus),
                )
            }

            is ElviRiaSaveDeviceState.Error -> {
                // Retry passes the whole Error state back through onEvent, not just its failure,
                // so the caller gets the exact state that was on screen.
                TicketingErrorCard(
                    modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingSm)),
                    failure = viewState.failure,
                    onRetry = { onEvent(viewState) },
                    cancel = onSecondaryButtonClick,
                )
            }

            is ElviRiaSaveDeviceState.Loaded -> {
                Content(
                    ticketInfos = viewState.tickets,
                    onPrimaryButtonClick = onPrimaryButtonClick,
                    onSecondaryButtonClick = onSecondaryButtonClick,
                )
            }

            is ElviRiaSaveDeviceState.Success -> {
                // The success button is given onSecondaryButtonClick. Finishing from success
                // therefore triggers the same caller action as cancel or the secondary button.
                SuccessContent(
                    ticketInfos = viewState.tickets,
                    primaryButtonClick = onSecondaryButtonClick,
                )
            }
        }
    }
}

/**
 * Places an 80dp icon beside a column with a heading and a body. Both string parameters are used
 * directly as text rather than looked up as resources. Only the second one is parsed as HTML.
 */
@Composable
private fun RecoverInfoRow(
    icon: Int,
    textRes: String,
    supportingTextRes: String,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription leaves the icon out of accessibility services.
        // Color.Unspecified draws the drawable in its own colors instead of tinting it.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(80.dp),
            tint = Color.Unspecified,
        )
        Spacer(modifier = Modifier.width(resolveSpacing(SpacingTokens.spacingLg)))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = textRes,
                style = MaterialTheme.typography.h6,
            )
            // The supporting text may contain HTML markup
            Text(
                text = AnnotatedString.fromHtml(supportingTextRes),
            )
        }
    }
}

/**
 * Shows an alert card with the saved tickets, an optional warning and one full-width button. The
 * column scrolls and is padded in the same way as Content.
 */
@Composable
fun SuccessContent(
    ticketInfos: ActionsList<TicketInfo>,
    primaryButtonClick: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(resolveSpacing(SpacingTokens.spacingSm)),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
    ) {
        // The third argument is passed by position as null, between the named title and modifier
        // arguments.
        alertCard(
            iconRes = DrawableIds.successIcon,
            title = stringResource(ResourceIds2.successTitle),
            null,
            modifier = Modifier.fillMaxWidth(),
            content = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
                ) {
                    Text(
                        text = stringResource(ResourceIds2.successCardTitle),
                    )
                    Divider()
                    // The tickets appear with badges and without horizontal padding. isClickable
                    // is false, so the rows do not react to taps.
                    TicketsOnDeviceList(
                        tickets = ticketInfos,
                        showBadge = true,
                        horizontalPadding = 0.dp,
                        isClickable = false,
                    )
                }
            },
        )
        AppCard(
            modifier = Modifier.fillMaxWidth(),
        ) {
        }
        // The warning is shown as soon as one ticket is not a contract quantity item
        if (!ticketInfos.all { it is PasseContractQuantityItem }) {
            // Case by case: an empty list makes all return true, so no warning appears. A list of
            // a PasseContractQuantityItem and one other ticket makes all return false, so the
            // warning is shown.
            MessageV2(
                title = stringResource(ResourceIds2.successWarningTitle),
                type = MessageType.WARNING,
                text = stringResource(ResourceIds2.warningSupportingText),
            )
        }
        // This is the only button on the success screen. Its click runs primaryButtonClick, which
        // ElviRiaSaveDeviceScreen wires to onSecondaryButtonClick.
        primaryButton(
            text = stringResource(ResourceIds2.successButtonText),
            modifier = Modifier.fillMaxWidth(),
            onClick = primaryButtonClick,
        )
    }
}
