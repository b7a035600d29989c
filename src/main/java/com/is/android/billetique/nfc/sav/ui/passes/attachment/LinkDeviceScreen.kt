/*
 * Turns a device-attach check state into what the user sees or where the app goes next. It shows a
 * loading view, an error card or an "already linked" card, or it fires a navigation callback from
 * a LaunchedEffect. LinkDeviceScreen crossfades between states and keeps a saveable actionLaunched
 * flag, so each navigation callback runs once. HandleAttachDeviceState gets that flag's value and
 * a lambda that sets it, and handles the attach sub-states the same way. DeviceAlreadyAttachedCard
 * shows the change-account and reset-device choices.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.attachment

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.calberio.design.idfm.compose.components.button.IdfmSecondaryButton
import com.calberio.design.idfm.compose.components.common.TramLoadingStatView
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.sav.ui.passes.components.PassesCardError

/**
 * Dispatches on the state with a single when. Branches that only run an effect draw nothing but
 * the toolbar. The optional callbacks default to no-ops, so a caller that omits them gets buttons
 * or effects that do nothing.
 */
@Composable
fun LinkDeviceScreen(
    state: CheckDeviceAttachState,
    afterDeviceAttachedFromInitInstall: (deviceId: String) -> Unit,
    afterDeviceAttachedFromRestoreBackup: (deviceId: String) -> Unit,
    afterDeviceAttachedFromBackupRecovery: () -> Unit,
    goBackAfterDeviceAttached: () -> Unit,
    navigateToCompleteAccount: () -> Unit,
    navigateToServiceNotInstalled: () -> Unit,
    onAttachErrorFromInitInstall: (deviceId: String) -> Unit,
    modifier: Modifier = Modifier,
    retry: () -> Unit =  { },
    goBackOnError: () -> Unit =  { },
    changeAccount: () -> Unit =  { },
    resetDevice: () -> Unit =  { },
) {
    // Box children are layered, not stacked, so the toolbar and the crossfaded content both start
    // at the top-left corner and overlap.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        SavToolbarHeader(modifier = Modifier.fillMaxWidth())
        // Branches test the lambda's it, not state, because during a transition Crossfade also
        // renders the outgoing state.
        Crossfade(targetState = state, label = "LinkDeviceScreenAnimation") {
            // Becomes true once a navigation callback has fired, so later recompositions or effect
            // restarts cannot navigate again; rememberSaveable keeps it across configuration
            // changes.
            val actionLaunched = rememberSaveable {
                mutableStateOf<Boolean>(false)
            }
            when {
                // Loading, DeviceAttachedAnotherAccount and the GetStatus values are matched with
                // ==, while the other states are matched by type with is.
                it == CheckDeviceAttachState.Loading -> {
                    TramLoadingStatView(
                        modifier = Modifier.padding(MaterialTheme.spacings.small)
                    )
                }
                it == CheckDeviceAttachState.Data.DeviceAttachedAnotherAccount -> {
                    // This card has no effect and sets no flag, so it stays until the user taps
                    // one of its two buttons.
                    DeviceAlreadyAttachedCard(changeAccount = changeAccount, resetDevice = resetDevice)
                }
                it is CheckDeviceAttachState.Data.DeviceAlreadyAttachedAccount -> {
                    // The effect restarts when the negated flag or the state changes. Trace: the
                    // flag is false, so the key is true and the callback runs; the flag is then
                    // set to true, which flips the key to false; the effect relaunches, but the
                    // inner check now stops it.
                    LaunchedEffect(actionLaunched.value.not(), it) {
                        if(actionLaunched.value.not()) {
                            // Other and Purchase both just go back, InitInstall and RestoreBackup
                            // pass on their deviceId, and SavBackupRecovery takes no argument.
                            when(val from = it.from) {
                                ComeFrom.Other -> {
                                    //Case device already attached
                                    goBackAfterDeviceAttached()
                                }
                                is ComeFrom.InitInstall -> {
                                    afterDeviceAttachedFromInitInstall(from.deviceId)
                                }
                                is ComeFrom.RestoreBackup -> {
                                    afterDeviceAttachedFromRestoreBackup(from.deviceId)
                                }
                                ComeFrom.SavBackupRecovery -> {
                                    afterDeviceAttachedFromBackupRecovery()
                                }
                                ComeFrom.Purchase -> {
                                    goBackAfterDeviceAttached()
                                }
                            }
                            // The flag is set only after the callback has returned, in the same
                            // coroutine.
                            actionLaunched.value = true
                        }
                    }
                }

                // The status-fetch error and the general Error type share this branch.
                it == CheckDeviceAttachState.GetStatus.Error || it is CheckDeviceAttachState.Error -> {
                    // Only a general Error that came from Purchase leaves the screen on its own;
                    // every other error here shows a card with retry and close.
                    if (it is CheckDeviceAttachState.Error && it.comeFrom == ComeFrom.Purchase) {
                        LaunchedEffect(actionLaunched.value.not(), it) {
                            if(actionLaunched.value.not()) {
                                goBackOnError()
                                actionLaunched.value = true
                            }
                        }
                    } else {
                        // No message is passed, and close is labeled with the ticketing close
                        // string.
                        PassesCardError(
                            errorMessage = null,
                            onRetry = retry,
                            btLabel = R.string.ticketing_button_close,
                            onClose = goBackOnError
                        )
                    }
                }
                // Gets the flag's current value rather than the state holder; writes go back
                // through onActionLaunched.
                it is AttachDeviceState -> {
                    HandleAttachDeviceState(
                        actionLaunched = actionLaunched.value,
                        attachDeviceState = it,
                        retry = retry,
                        onErrorFromInitInstall = onAttachErrorFromInitInstall,
                        onErrorCancel = goBackOnError,
                        onSisAccountNotExist = navigateToCompleteAccount,
                        onAttachSuccess = goBackAfterDeviceAttached,
                        onActionLaunched = { actionLaunched.value = true }
                    )
                }
                // Navigates once to the service-not-installed destination, with the same one-shot
                // guard.
                it == CheckDeviceAttachState.GetStatus.ServiceNotInstalled -> {
                    LaunchedEffect(actionLaunched.value.not(), it) {
                        if(actionLaunched.value.not()) {
                            navigateToServiceNotInstalled()
                            actionLaunched.value = true
                        }
                    }
                }
            }
        }
    }
}

/**
 * Any AttachDeviceState not matched below, such as another Error subtype, renders nothing.
 */
@Composable
private fun HandleAttachDeviceState(
    actionLaunched: Boolean,
    attachDeviceState: AttachDeviceState,
    retry: () -> Unit,
    onErrorFromInitInstall: (deviceId: String) -> Unit,
    onErrorCancel: () -> Unit,
    onSisAccountNotExist: () -> Unit,
    onAttachSuccess: () -> Unit,
    onActionLaunched: () -> Unit,
) {
    when {
        attachDeviceState == AttachDeviceState.Success -> {
            // The second key is always true inside this branch, so only a change of the flag
            // restarts this effect.
            LaunchedEffect(actionLaunched.not(), attachDeviceState == AttachDeviceState.Success) {
                if(actionLaunched.not()) {
                    onAttachSuccess()
                    onActionLaunched()
                }
            }
        }

        attachDeviceState is AttachDeviceState.Error.OtherError -> {
            // For OtherError, where the attach was started from decides between navigating away
            // and showing an in-place error card.
            when (val comeFrom = attachDeviceState.comeFrom) {
                is ComeFrom.InitInstall -> {
                    LaunchedEffect(actionLaunched.not(), attachDeviceState) {
                        if(actionLaunched.not()) {
                            // Passes the deviceId carried by the InitInstall origin, so the caller
                            // knows which device failed to attach.
                            onErrorFromInitInstall(comeFrom.deviceId)
                            onActionLaunched()
                        }
                    }
                }
                is ComeFrom.Purchase -> {
                    LaunchedEffect(actionLaunched.not(), attachDeviceState) {
                        if(actionLaunched.not()) {
                            // After a purchase the error is not shown; the cancel callback runs
                            // once instead.
                            onErrorCancel()
                            onActionLaunched()
                        }
                    }
                }
                else -> {
                    // Any other origin gets a card with retry, plus close wired to onErrorCancel.
                    PassesCardError(
                        errorMessage = null,
                        onRetry = retry,
                        btLabel = R.string.ticketing_button_close,
                        onClose = onErrorCancel
                    )
                }
            }
        }
        attachDeviceState is AttachDeviceState.Error.SisAccountNotExist -> {
            LaunchedEffect(actionLaunched.not(), attachDeviceState) {
                if(actionLaunched.not()) {
                    // Routes to account completion once, guarded by the same flag as the other
                    // effects.
                    onSisAccountNotExist()
                    onActionLaunched()
                }
            }
        }
    }
}

/**
 * Builds a scrollable card with a logo, a title and two hint-plus-button pairs, one for changing
 * account and one for resetting the device.
 */
@Composable
fun DeviceAlreadyAttachedCard(modifier: Modifier = Modifier, changeAccount: () -> Unit =  { }, resetDevice: () -> Unit =  { }) {
    // The verticalScroll lets the card's column grow taller than the screen on small displays.
    Box(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopStart
    ) {
        AppCard(
            modifier = Modifier.padding(horizontal = MaterialTheme.spacings.small)
        ) {
            Column(
                modifier = Modifier.padding(
                    horizontal = MaterialTheme.spacings.medium, vertical = MaterialTheme.spacings.large
                ),
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // contentDescription is null, so accessibility services treat the image as
                // decorative.
                Image(
                    painter = painterResource(com.`is`.android.billetique.nfc.R.drawable.idfm_infinit_logo_and_phone),
                    contentDescription = null
                )
                // The title copies body1 and changes only its size, weight and centered alignment.
                Text(
                    text = stringResource(com.`is`.android.billetique.nfc.R.string.device_already_linked_card_title),
                    style = MaterialTheme.typography.body1.copy(
                        fontSize = 18.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center
                    )
                )
                Text(
                    text = stringResource(com.`is`.android.billetique.nfc.R.string.device_already_linked_hint_change_account),
                    style = MaterialTheme.typography.body1,
                )
                IdfmPrimaryButton(
                    text = stringResource(com.`is`.android.billetique.nfc.R.string.device_already_linked_bt_change_account),
                    onClick = changeAccount
                )
                // No style is given, so this hint uses the ambient text style, unlike the other
                // hint, which sets body1.
                Text(
                    text = stringResource(com.`is`.android.billetique.nfc.R.string.device_already_linked_hint_reset_device),
                )
                IdfmSecondaryButton(
                    text = stringResource(com.`is`.android.billetique.nfc.R.string.device_already_linked_bt_reset_device),
                    onClick = resetDevice
                )
            }
        }
    }
}

/**
 * Renders the card with its no-op defaults, so the preview's buttons do nothing.
 */
@Preview("LinkDeviceScreen", showBackground = true)
@Composable
fun DeviceAlreadyAttachedCardPreview() {
    PreviewInstantTheme {
        DeviceAlreadyAttachedCard()
    }
}
