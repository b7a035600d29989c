/*
 * Shows one of four views below a fixed toolbar header, chosen from the flags in the given
 * BlackListDeviceState and faded between as that state changes: a confirmation card, a loading
 * view, an error card or a success screen. The caller owns the state and all three callbacks.
 * Sending and retrying both call sendDeclaration, cancelling calls cancelAction, and the success
 * screen's button calls goToNextScreen.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.card.IdfmCardInfo
import com.calberio.design.idfm.compose.components.common.LoadingStateView
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.sav.ui.passes.BlackListDeviceState
import com.`is`.android.billetique.nfc.sav.ui.sender.obvotec.ObvoTecContent
import com.`is`.android.billetique.nfc.sav.ui.sender.obvotec.ObvoTecScreen
import com.`is`.android.billetique.nfc.sav.ui.sender.obvotec.ObvoTecType

/**
 * Holds no state of its own: it only reads the state it is given and reports taps through the
 * callbacks, each of which defaults to a no-op.
 */
@Composable
internal fun DeclarePassLorriRenScreen(
    state: BlackListDeviceState,
    passHasContracts: Boolean?,
    modifier: Modifier = Modifier,
    sendDeclaration: () -> Unit = {},
    cancelAction: () -> Unit = {},
    goToNextScreen: () -> Unit = {},
) {
    // Box stacks its children, so the crossfaded content is drawn over the header from the same
    // top-left origin rather than placed below it.
    Box(modifier = modifier.fillMaxSize()) {
        SavToolbarHeader(modifier = Modifier.fillMaxWidth())

        // A new state value that is not equal to the current one starts a fade, even if the same
        // branch is picked again.
        Crossfade(targetState = state, label = "declarePassLorriRenScreen") {
            // Branches are tested in order, so the first true flag wins. If no branch matches,
            // nothing is drawn under the header.
            when {
                it.waitingConfirmation -> {
                    IdfmCardInfo(
                        text = stringResource(R.string.confirm_lost_stolen_body),
                        modifier = Modifier.padding(horizontal = MaterialTheme.spacings.small),
                        buttonPrimaryTitle = stringResource(R.string.confirm_lost_stolen_bt_send),
                        buttonTertiaryTitle = stringResource(com.calberio.core.R.string.cancel),
                        onButtonTertiaryClick = cancelAction,
                        onButtonPrimaryClick = sendDeclaration
                    )
                }
                it.sending -> LoadingStateView()
                // Retrying reuses sendDeclaration and the same send label as the confirmation
                // card.
                it.error -> {
                    PassesCardError(
                        onPrimaryAction = sendDeclaration,
                        primaryActionTextId = R.string.confirm_lost_stolen_bt_send,
                        onSecondaryAction = cancelAction
                    )
                }
                // Success alone is not enough: while passHasContracts is null the success screen
                // is held back, because both its message and its button label depend on that
                // value.
                it.success && passHasContracts != null -> {
                    ObvoTecScreen(
                        type = ObvoTecType.BACK_TO_MENU,
                        content = ObvoTecContent(
                            title = R.string.declare_lost_stolen_success_title,
                            body = if (passHasContracts) {
                                R.string.declare_lost_stolen_success_message_has_contract
                            } else {
                                R.string.declare_lost_stolen_success_message_no_contract
                            },
                            icon = R.drawable.stif_sav_ic_confirmation,
                            buttonSecondaryText = if (passHasContracts) {
                                R.string.declare_lost_stolen_success_bt_restore
                            } else {
                                R.string.declare_lost_stolen_success_bt_my_space
                            }
                        ),
                        onSecondaryAction = goToNextScreen
                    )
                }
            }
        }
    }
}
