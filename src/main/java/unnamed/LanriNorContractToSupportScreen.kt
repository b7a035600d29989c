/*
 * Renders the support-request flow as one view chosen from the current EligibilityEvent, drawn
 * over a shared background inside a padded, vertically centred column. The caller owns the state
 * and every action. This code only picks a popup, card or animation for each event and wires its
 * buttons to the given callbacks. Where a callback needs an operation id, it reads the id from the
 * event itself. ErrorPopup is the two-button dialog used when loading an operation fails.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import design.compose.common.AppCard
import app.ui.component.Background
import designsystem.R
import app.ticketing.popup.TwoButtonsPopup
import nl.ralnodor.supportattach.EligibilityEvent
import app.ui.loading.MovingTram
import ticketing.popup.OneButtonPopup as oneButtonPopup
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing as atmAdjusted
import ticketing.components.LoadingStepper
import ticketing.R as TicketingR

/**
 * Shown when loading an operation fails. The first button retries and the second leaves through
 * backToAltetro.
 */
@Composable
fun ErrorPopup(retry: () -> Unit, backToAltetro: () -> Unit) {
    // Retry and leave are passed straight through, so this popup keeps no state of its own.
    TwoButtonsPopup(
        topDrawableRes = R.drawable.icon_error,
        titleRes = TicketingR.string.disabled_reactivation_popup_failure_title,
        messageRes = TicketingR.string.disabled_reactivation_popup_failure_message,
        primaryButtonLabelRes = R.string.error_reload_action,
        onPrimaryClick = retry,
        secondaryButtonLabelRes = R.string.ok,
        onSecondaryClick = backToAltetro,
        horizontalPadding = 100.dp,
        verticalPadding = 100.dp,
    )
}

/**
 * Keeps no state: each recomposition shows whatever the passed state describes, and every button
 * only calls one of the lambda parameters.
 */
@Composable
fun LanriNorContractToSupportScreen(
    state: EligibilityEvent,
    loadAttachmentOperation: (String) -> Unit,
    backToAltetro: () -> Unit,
    retryLoadOperation: (String) -> Unit,
    retrySendRequest: () -> Unit,
    swapAccount: () -> Unit,
    resetSupport: () -> Unit,
) {
    // Background comes first in the Box, so the Column is drawn on top of it.
    Box {
        Background()
        Column(
            modifier = Modifier
                .padding(atmAdjusted(SpacingTokens.spacingXl)),
            verticalArrangement = Arrangement.Center,
        ) {
            when (state) {
                is EligibilityEvent.RequestSuccess -> {
                    // The click reads operationId from this success event, so the attachment
                    // requested belongs to the operation that succeeded.
                    oneButtonPopup(
                        iconRes = R.drawable.icon_warning,
                        titleRes = R.string.disabled_reactivation_popup_success_title,
                        messageRes = R.string.disabled_reactivation_popup_success_message,
                        buttonLabelRes = R.string.download_pdf,
                        onClick = { loadAttachmentOperation(state.operationId) },
                        minWidth = 100.dp,
                        minHeight = 100.dp,
                    )
                }

                is EligibilityEvent.AccountNlResult -> {
                    // The whole account result goes on with the send-retry, leave, swap-account
                    // and reset callbacks, passed by position in that order.
                    SendErrorScreen(
                        state,
                        retrySendRequest,
                        backToAltetro,
                        swapAccount,
                        resetSupport
                    )
                }

                // Idle gets a generic error popup whose single button calls backToAltetro.
                EligibilityEvent.Idle -> {
                    oneButtonPopup(
                        iconRes = R.drawable.icon_warning,
                        titleRes = R.string.error_something_went_wrong_title,
                        messageRes = R.string.error_oops_with_title,
                        buttonLabelRes = R.string.ok,
                        onClick = backToAltetro,
                        minWidth = 100.dp,
                        minHeight = 100.dp,

                    )
                }

                is EligibilityEvent.LoadOperationFailed -> {
                    // Retry captures operationId from the failed event, so retryLoadOperation gets
                    // the id of the operation that failed to load.
                    ErrorPopup(
                        retry = { retryLoadOperation(state.operationId) },
                        backToAltetro = backToAltetro
                    )
                }
                // Dismissed shows only the MovingTram view at full height, with no buttons.
                EligibilityEvent.Dismissed -> MovingTram(modifier = Modifier.fillMaxHeight())
                is EligibilityEvent.EligibilityUiState -> {
                    // The card fills the height but is capped at 300dp wide.
                    AppCard(
                        modifier = Modifier
                            .fillMaxHeight()
                            .widthIn(max = 300.dp),
                    ) {
                        // The stepper reads state.loadingItems, so its steps follow each new
                        // EligibilityUiState the caller passes in.
                        LoadingStepper(
                            titleId = R.string.disabled_reactivation_sending_request_title,
                            items = state.loadingItems,
                        )
                    }
                }
            }
        }
    }
}
