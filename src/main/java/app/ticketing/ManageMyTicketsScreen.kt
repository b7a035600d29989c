/*
 * Renders the manage-my-tickets screen from one DeviceSupportState, showing a spinner, a link
 * prompt, an error card or a list of device cards. Every navigation is a callback from the caller,
 * and the composable keeps no state of its own. Each card reports the RestoreMode the user picked,
 * and onAction turns that mode into one callback, passing the device's support number where the
 * target needs it.
 */
package app.ticketing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.refund.model.RestoreMode
import app.refund.model.SupportDeviceCard
import app.refund.model.SupportDeviceData
import app.resources.R
import app.ticketing.error.PaymentFailure
import app.ui.button.PrimaryButton
import ticketing.components.TicketingErrorCard

/**
 * The tickets tied to this device: the current device and the saved supports under their section titles. A card's
 * action goes to the screen of its restore mode: saving the current device, recovering a lost phone, restoring a
 * saved support, or the explanation of why restoring is impossible. A device not linked offers to link it; an
 * error offers to check again or leave.
 */
@Composable
internal fun manageMyTicketsScreen(
    state: DeviceSupportState,
    onCheckNow: () -> Unit,
    onLinkCurrentDevice: () -> Unit,
    onNoCredentials: (String) -> Unit,
    onFindPhone: () -> Unit,
    onCheckOldDevice: (String) -> Unit,
    onGoHome: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only SAVE and RESTORE_SAVE pass the device on, as its support number; RESTORE_DEVICE and
    // EXPLAIN_IMPOSSIBLE_RESTORE ignore which card was tapped. For example, a saved support in
    // EXPLAIN_IMPOSSIBLE_RESTORE mode calls onGoHome, the same as the current device would.
    val onAction: (SupportDeviceData, RestoreMode) -> Unit = { device, mode ->
        when (mode) {
            RestoreMode.SAVE -> onNoCredentials(device.supportNumber)
            RestoreMode.RESTORE_DEVICE -> onFindPhone()
            RestoreMode.RESTORE_SAVE -> onCheckOldDevice(device.supportNumber)
            RestoreMode.EXPLAIN_IMPOSSIBLE_RESTORE -> onGoHome()
        }
    }
    // Loading and NotLinked are compared as single values, while Error and Data are checked by
    // type, so Data's fields are smart-cast in its branch.
    when (state) {
        // In every branch the caller's modifier goes on the outer container only, and inner
        // elements start from a fresh Modifier, so the caller's sizing is not applied twice.
        DeviceSupportState.Loading -> Box(modifier = modifier.fillMaxSize()) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }

        // The link prompt shows a title and a full-width button that calls onLinkCurrentDevice,
        // spaced by the theme's large spacing.
        DeviceSupportState.NotLinked -> Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
        ) {
            Text(text = stringResource(R.string.manage_my_tickets_title), style = MaterialTheme.typography.titleMedium)
            PrimaryButton(text = stringResource(R.string.link), modifier = Modifier.fillMaxWidth(), onClick = onLinkCurrentDevice)
        }

        is DeviceSupportState.Error -> TicketingErrorCard(
            modifier = modifier,
            failure = PaymentFailure.default,
            onRetry = { onCheckNow() },
            cancel = onBack,
        )

        is DeviceSupportState.Data -> LazyColumn(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
        ) {
            // Items are the header, the current device card, and then, only when supports are
            // saved, a section title and one card per saved support; an empty list drops the
            // section title too.
            item(content = ManageMyTicketsSingletons.homeItemContent)
            // The card reports only the mode, so this lambda pairs it with state.currentDevice
            // before calling onAction.
            item { SupportDeviceCard(device = state.currentDevice, onAction = { onAction(state.currentDevice, it) }) }
            if (state.savedSupports.isNotEmpty()) {
                item(content = ManageMyTicketsSingletons.supportItemContent)
                // No key is given, so each saved support's card is identified by its position in
                // the list.
                items(state.savedSupports) { device ->
                    SupportDeviceCard(device = device, onAction = { onAction(device, it) })
                }
            }
        }
    }
}
