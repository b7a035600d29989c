/*
 * Renders a watch recharge card whose content depends on the SavWatchState it is given.
 * SavWatchContentScreen dispatches the state to one of two card layouts: a pending-operation card
 * that sends taps to onClickPending, or a result card shared by the success and error states. The
 * result card depends on one success flag, which picks its title, message, button label and which
 * callback the button fires. Both cards open with the same heading text and a divider, then
 * WatchSuccessComponent. The caller supplies the state and every callback, so the cards keep no
 * state of their own.
 */
package com.`is`.android.billetique.nfc.sav.ui.dysrce.watch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import design.compose.common.AppCard
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.watch.ui.init.screens.WatchLoadingScreen
import com.`is`.android.billetique.nfc.watch.ui.init.screens.WatchSuccessComponent
import com.calberio.core.R as CoreR

/**
 * Stateless entry point that shows one screen for the current state. The caller must recompose it
 * with a new state for the view to change. onClick is used only after a success, onRetry only
 * after an error, and onClickPending only in the pending state.
 */
@Composable
fun SavWatchContentScreen(
    state: SavWatchState,
    onClick: () -> Unit,
    onRetry: () -> Unit,
    onClickPending: () -> Unit
) {
    // Loading, NoPending, Pending and Error are matched by value. Any other state value renders
    // nothing.
    when(state) {
        SavWatchState.Loading -> WatchLoadingScreen(Modifier.padding(MaterialTheme.spacings.small))
        // NoPending is the success case, so it passes true. Error reuses the same layout with
        // false, which swaps its texts and makes its button call onRetry instead of onClick.
        SavWatchState.NoPending -> SavContentNoPending(true, onClick, onRetry)
        SavWatchState.Pending -> SavContentPending(false, onClickPending)
        SavWatchState.Error -> SavContentNoPending(false, onClick, onRetry)
        else -> {}
    }
}

/**
 * Pending-operation card. It passes its success argument to WatchSuccessComponent, and the only
 * call site gives it false. It also shows a warning row and a button that triggers onClickPending.
 */
@Composable
private fun SavContentPending(
    success: Boolean,
    onClickPending: () -> Unit
) {
    AppCard(
        modifier = Modifier.padding(MaterialTheme.spacings.small)
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(id = R.string.sav_item_recharge_samsung_watch),
                modifier = Modifier.padding(MaterialTheme.spacings.small),
                style = MaterialTheme.typography.body1
            )

            Divider()

            WatchSuccessComponent(success)

            Row(
                modifier = Modifier.padding(end = MaterialTheme.spacings.small),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The icon has no content description, so accessibility services skip it. Tint
                // Unspecified draws the drawable in its own colours.
                Icon(
                    painter = painterResource(id = R.drawable.ticketing_warning_mask),
                    contentDescription = null,
                    tint = Color.Unspecified
                )

                Text(
                    text = stringResource(id = R.string.pending_operation_description),
                    modifier = Modifier.padding(top = 8.dp),
                    style = MaterialTheme.typography.body2
                )
            }

            IdfmPrimaryButton(
                text = stringResource(id = R.string.pending_operation_home_process_button),
                modifier = Modifier.padding(MaterialTheme.spacings.medium),
                onClick = onClickPending,
            )
        }
    }
}

/**
 * Result card. Every branch choice below depends on the same success flag. For example, success =
 * false shows the generic error title and message and a retry button that calls onRetry.
 */
@Composable
private fun SavContentNoPending(
    success: Boolean,
    onClick: () -> Unit,
    onRetry: () -> Unit
) {
    AppCard(
        modifier = Modifier.padding(MaterialTheme.spacings.small)
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(id = R.string.sav_item_recharge_samsung_watch),
                modifier = Modifier.padding(MaterialTheme.spacings.small),
                style = MaterialTheme.typography.body1
            )

            Divider()

            WatchSuccessComponent(success = success)

            Text(
                text = stringResource(id = if (success) R.string.watch_is_updated else R.string.sav_generic_error_title),
                modifier = Modifier.padding(MaterialTheme.spacings.small),
                style = MaterialTheme.typography.h4.copy(fontWeight = FontWeight.Medium),
                textAlign = TextAlign.Center,
            )

            Text(
                text = stringResource(id = if (success) R.string.sav_dysrce_refill_successfull_message else R.string.sav_generic_error_message),
                modifier = Modifier.padding(MaterialTheme.spacings.small),
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Center,
            )

            IdfmPrimaryButton(
                text = stringResource(id = if (success) R.string.sav_dysrce_refill_successfull_button else CoreR.string.retry),
                modifier = Modifier.padding(MaterialTheme.spacings.medium),
                onClick = if (success) onClick else onRetry
            )
        }
    }
}

/**
 * Previews only the success variant, so the error and pending layouts have no preview here.
 */
@Composable
@Preview
private fun SavContentNoPendingPreview() {
    SavContentNoPending(success = true, {  }, {  })
}
