/*
 * Shows an alert asking whether to resume a pending operation and records what the user chooses. A
 * popup-shown event is sent once when the alert enters composition. Choosing yes opens the
 * pending-operation screen and waits for its result before calling the caller's callback. Choosing
 * no simply navigates back. Both choices record the same event value, differing only in a "choice"
 * user property.
 */
package app.passes.common

import compose.card.AlertCard
import analytics.EventTracker
import analytics.FeedbackTracker
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.bottombar.NavigationController
import app.params.StringParam
import app.pending.ui.PendingOperationFragment
import app.tracking2.ValueEvent
import com.calberio.design.compose.ui.trackingLocal
import icons.R as IconsR
import resources.R

@Composable
fun PendingOperationAlert(
    navController: NavigationController,
    modifier: Modifier = Modifier,
    onOperationLoaded: () -> Unit,
) {
    val tracking = trackingLocal.current
    // Keying on Unit means the popup-shown event fires once per entry into composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        // Inside the track lambda, the receiver is the EventTracker that trackPopupShown needs.
        tracking.track { trackPopupShown(this) }
    }
    AlertCard(
        iconRes = IconsR.drawable.ic_cards_trips,
        title = stringResource(R.string.pt_pending_operation_popup_title),
        description = stringResource(R.string.pt_pending_operation_popup_text),
        modifier = modifier,
        primaryButtonText = stringResource(R.string.pt_generic_yes_button),
        secondaryButtonText = stringResource(R.string.pt_generic_no_button),
        secondaryButtonEnabled = true,
        onPrimaryClick = {
            onYesClicked(
                tracking = tracking,
                navController = navController,
                onOperationLoaded = onOperationLoaded,
            )
        },
        onSecondaryClick = { onNoClicked(tracking, navController) },
    )
}

private fun onYesClicked(
    tracking: FeedbackTracker,
    navController: NavigationController,
    onOperationLoaded: () -> Unit,
) {
    // The choice is tracked before navigating, so it is recorded even if the navigation never
    // returns a result.
    tracking.track(ValueEvent.POPUP_PENDING_OPERATION.value) { trackYesChoice(this) }
    navController.navigateWithResult(
        fragment = PendingOperationFragment.newInstance(true),
    ) {
        requestKey = "REQUEST_GO_BACK"
        // The result payload is ignored. Any result arriving under this request key triggers
        // onOperationLoaded.
        setResultListener { _ -> onOperationLoaded() }
    }
}

private fun trackYesChoice(tracker: EventTracker) {
    // The user property is set before the batch call, so the batch sent next carries choice=yes.
    tracker.setUserProperties(
        listOf(
            StringParam(key = "choice", value = "yes"),
        ),
    )
    tracker.trackBatchDefault { }
}

private fun onNoClicked(
    tracking: FeedbackTracker,
    navController: NavigationController,
) {
    tracking.track(ValueEvent.POPUP_PENDING_OPERATION.value) { trackNoChoice(this) }
    // Declining does not call onOperationLoaded.
    navController.navigateBack()
}

private fun trackNoChoice(tracker: EventTracker) {
    // This mirrors trackYesChoice, setting choice=no before the batch.
    tracker.setUserProperties(
        listOf(
            StringParam(key = "choice", value = "no"),
        ),
    )
    tracker.trackBatchDefault { }
}

private fun trackPopupShown(tracker: EventTracker) {
    // The popup-shown event sets no "choice" property, which separates it from the two answer
    // events that share its event value.
    tracker.trackBatchEvent(ValueEvent.POPUP_PENDING_OPERATION.value) { }
}
