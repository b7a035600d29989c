/*
 * Shows the restore-contracts confirmation step as a full-size box with a toolbar header and
 * state-driven content. The content changes with BlackListDeviceState flags: confirmation card,
 * loading view or error card. blackListSupport and cancelAction are passed on unchanged as button
 * callbacks.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.card.IdfmCardInfo
import com.calberio.design.idfm.compose.components.common.LoadingStateView
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.sav.ui.passes.BlackListDeviceState

@Composable
fun ConfirmRestoreContractsScreen(
    state: BlackListDeviceState,
    modifier: Modifier = Modifier,
    blackListSupport: () -> Unit = {},
    cancelAction: () -> Unit = {},
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        SavToolbarHeader(modifier = Modifier.fillMaxWidth())
        // The fade runs whenever the new state differs from the old one. Branches read the
        // lambda's own state, so the outgoing content keeps its old state while it fades out.
        Crossfade(targetState = state, label = "declarePassLorriRenScreen") {
            // The first true flag wins, so waitingConfirmation overrides sending and sending
            // overrides error. If no flag is set, only the header is drawn.
            when {
                it.waitingConfirmation -> IdfmCardInfo(
                    modifier = Modifier.padding(horizontal = MaterialTheme.spacings.small),
                    text = stringResource(id = R.string.confirm_restore_device_body),
                    primaryText = stringResource(id = R.string.ticketing_button_continue),
                    secondaryText = stringResource(id = R.string.ticketing_cancel_button),
                    onPrimaryButtonClicked = blackListSupport,
                    onSecondaryButtonClicked = cancelAction,
                )

                it.sending -> LoadingStateView()

                // The error card reuses both callbacks: its main button calls blackListSupport and
                // its refresh button calls cancelAction.
                it.error -> PassesCardError(
                    onClickButton = blackListSupport,
                    labelResource = R.string.ticketing_cancel_button,
                    onClickRefreshButton = cancelAction,
                )
            }
        }
    }
}
