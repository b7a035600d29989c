/*
 * Drives a contract-recovery flow from one ContractsRecoveryState value. ContractsRecoveryScreen
 * switches on that state inside a Crossfade and passes every user action back through
 * caller-supplied lambdas, so it holds no flow state of its own. ContractsRecoveryDetail shows an
 * optional warning, the pass summary and a bottom button bar. Which buttons appear depends on
 * whether the support is initialized, whether it is empty, and what canRestore reports for the
 * pass. Three previews render the detail for the BACKUP and SUPPORT filters and the success
 * dialog.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.window.Dialog
import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.calberio.design.idfm.compose.components.button.IdfmSecondaryButton
import com.calberio.design.idfm.compose.components.card.IdfmAlertCard
import com.calberio.design.idfm.compose.components.card.IdfmCardInfo
import com.calberio.design.idfm.compose.components.common.LoadingStateView
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.passes.CanRestoreContracts
import com.`is`.android.billetique.nfc.models.passes.FilterType
import com.`is`.android.billetique.nfc.models.passes.MediaTypeItemFake
import com.`is`.android.billetique.nfc.models.passes.RecoverMediaTypeItem
import com.`is`.android.billetique.nfc.models.passes.canRestore
import com.`is`.android.billetique.nfc.sav.ui.common.mediatype.MediaTypeItemView
import com.`is`.android.billetique.nfc.sav.ui.passes.ContractsRecoveryState

/**
 * Stateless screen: the caller owns viewState and reacts to the callbacks, which default to no-ops
 * so previews can omit them. pendingOperationAlert is a slot the caller fills for the
 * HasPendingOperation state.
 */
@Composable
fun ContractsRecoveryScreen(
    viewState: ContractsRecoveryState,
    modifier: Modifier = Modifier,
    recheckPendingOperation: () -> Unit = {},
    reloadContract: () -> Unit = {},
    recoverContracts: (item: RecoverMediaTypeItem) -> Unit = {},
    cancelAction: () -> Unit = {},
    returnToHome: () -> Unit = {},
    navigateToBackup: () -> Unit = {},
    navigateToLinkDevice: (ContractsRecoveryState.NeedLinkDevice) -> Unit = {},
    pendingOperationAlert: (@Composable () -> Unit)? = null
) {
    // The Box lays the toolbar and the animated content from the top start, and later children
    // draw above earlier ones.
    Box(
        modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
    ) {

        SavToolbarHeader(
            modifier = Modifier.fillMaxWidth()
        )

        // Crossfade is keyed on the whole state value, so a change of state or of its carried data
        // animates between the old and new content.
        Crossfade(
            targetState = viewState, label = "ContractsRecoveryScreenAnimation"
        ) { state ->
            when (state) {
                // LoadingContracts is matched by equality rather than with is, so it is a single
                // object state with no data.
                ContractsRecoveryState.LoadingContracts -> {
                    LoadingStateView()
                }

                is ContractsRecoveryState.WaitingConfirmation -> {
                    // The recover button sends the same item it displays back to recoverContracts,
                    // so the caller gets the data the user confirmed.
                    ContractsRecoveryDetail(
                        item = state.data,
                        onRecoverClick = { recoverContracts(state.data) },
                        returnToHome = returnToHome
                    )
                }

                // No item is shown while recovering, only a progress bar with no progress value,
                // which Material draws as indeterminate.
                ContractsRecoveryState.RecoveringContracts -> {
                    AppCard(
                        modifier = Modifier.padding(MaterialTheme.spacings.small)
                    ) {
                        LinearProgressIndicator(
                            modifier = Modifier
                                .padding(
                                    top = MaterialTheme.spacings.large,
                                    start = MaterialTheme.spacings.medium,
                                    bottom = MaterialTheme.spacings.medium,
                                    end = MaterialTheme.spacings.medium
                                )
                                .fillMaxWidth()
                        )
                    }
                }

                is ContractsRecoveryState.SuccessRecoverContracts -> {
                    // The detail gets no callbacks here, so any buttons it draws keep their
                    // default no-op actions. The dialog above it is the only way forward.
                    ContractsRecoveryDetail(item = state.data)

                    // Both dismissing the dialog (back or tapping outside) and its OK button lead
                    // to returnToHome.
                    Dialog(onDismissRequest = returnToHome) {
                        IdfmAlertCard(
                            icon = R.drawable.stif_sav_ic_confirmation,
                            title = stringResource(R.string.contract_recovery_popup_success_title),
                            message = stringResource(R.string.contract_recovery_popup_success_body),
                            primaryButton = stringResource(R.string.ticketing_button_ok),
                            primaryButtonAction = returnToHome,
                        )
                    }
                }

                is ContractsRecoveryState.NeedLinkDevice -> {
                    // LaunchedEffect is keyed on the state, so navigation runs once for each
                    // distinct NeedLinkDevice value and not on every recomposition. Nothing is
                    // drawn for this state.
                    LaunchedEffect(state) {
                        navigateToLinkDevice(state)
                    }
                }

                ContractsRecoveryState.HasPendingOperation -> {
                    // If the caller supplies no alert slot, this state shows only the toolbar.
                    pendingOperationAlert?.invoke()
                }

                is ContractsRecoveryState.Error -> {
                    // The left button always cancels. The right button retries whichever step
                    // failed, chosen by matching the state again against the Error subtypes.
                    PassesCardError(
                        rightButtonAction = {
                            when (state) {
                                // A failed pending-operation check is retried by checking again.
                                ContractsRecoveryState.PendingOperationError -> {
                                    recheckPendingOperation()
                                }

                                // A failed load reloads the contract.
                                ContractsRecoveryState.ErrorLoadContracts -> {
                                    reloadContract()
                                }

                                is ContractsRecoveryState.ErrorRecoverContracts -> {
                                    // A failed recovery is retried with the same item the failed
                                    // attempt carried.
                                    recoverContracts(state.data)
                                }
                            }
                        },
                        leftButtonRes = R.string.ticketing_cancel_button,
                        leftButtonAction = cancelAction
                    )
                }

                is ContractsRecoveryState.CurrentSupportNotEmpty -> {
                    // Here the detail gets the home and backup actions. Whether the backup button
                    // is offered depends on isCurrentSupportEmpty inside the detail.
                    ContractsRecoveryDetail(
                        item = state.data,
                        returnToHome = returnToHome,
                        navigateToBackup = navigateToBackup
                    )
                }

            }
        }
    }
}

/**
 * Reused by the confirmation, success and non-empty-support states. Each caller passes only the
 * actions that fit its state.
 */
@Composable
internal fun ContractsRecoveryDetail(
    item: RecoverMediaTypeItem,
    modifier: Modifier = Modifier,
    onRecoverClick: () -> Unit = {},
    returnToHome: () -> Unit = {},
    navigateToBackup: () -> Unit = {}
) {
    Box(
        modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
    ) {
        // Scrollable content column for the warning card and the pass item. The buttons are in a
        // separate column below, so they stay fixed while this scrolls.
        Column(
            modifier = Modifier.verticalScroll(
                rememberScrollState()
            ),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium),
            horizontalAlignment = Alignment.Start
        ) {
            // warningMessage is a nullable string resource id, and the info card appears only when
            // it is set.
            item.warningMessage?.let { msgRes ->
                IdfmCardInfo(
                    message = stringResource(msgRes),
                    modifier = Modifier.padding(horizontal = MaterialTheme.spacings.small),
                    maskRes = R.drawable.ticketing_warning_mask,
                )
            }

            // Remaining rides are hidden when the current support is empty.
            MediaTypeItemView(
                item = item.passe,
                filter = item.filter,
                realDate = true,
                selected = false,
                showRemainingRides = !item.isCurrentSupportEmpty
            )

            Spacer(Modifier.weight(1f))

        }

        // Action buttons pinned to the bottom of the screen
        Column(
            modifier = Modifier
                .padding(MaterialTheme.spacings.small)
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Recovery is offered only when all three hold. For example, an initialized, empty
            // support with a PARTIAL result shows Recover plus Return. Any other result that is
            // not NONE shows Recover alone. A NONE result falls to the else branch.
            if (item.isSupportInitialized && item.isCurrentSupportEmpty && item.passe.canRestore() != CanRestoreContracts.NONE) {

                IdfmPrimaryButton(
                    text = stringResource(R.string.contract_recovery_bt_recover_contract),
                    onClick = onRecoverClick
                )

                // With a partial restore, a way back to the home space is offered next to Recover.
                if (item.passe.canRestore() == CanRestoreContracts.PARTIAL) {
                    Spacer(modifier = Modifier.height(MaterialTheme.spacings.small))
                    IdfmSecondaryButton(
                        text = stringResource(R.string.contract_recovery_bt_return_myspace),
                        onClick = returnToHome
                    )
                }

            } else {
                // Else branch. A non-empty support gets Return plus Save. An empty support that
                // cannot be recovered, or is not initialized, gets Return only.
                IdfmPrimaryButton(
                    text = stringResource(R.string.contract_recovery_bt_return_myspace),
                    onClick = returnToHome
                )

                // Backup is offered only when the current support holds contracts to save.
                if (!item.isCurrentSupportEmpty) {
                    Spacer(modifier = Modifier.height(MaterialTheme.spacings.small))
                    IdfmSecondaryButton(
                        text = stringResource(R.string.contract_recovery_bt_save_contract),
                        onClick = navigateToBackup
                    )
                }

            }
        }
    }
}

/**
 * Detail rendered with the sample pass and the BACKUP filter, at each preview font scale.
 */
@PreviewFontScale
@Preview
@Composable
fun BackupRecoveryDetailPreview() {
    PreviewInstantTheme {
        ContractsRecoveryDetail(
            item = RecoverMediaTypeItem(MediaTypeItemFake.passeR10HF, FilterType.BACKUP)
        )
    }
}

/**
 * Same sample pass with the SUPPORT filter, to compare how MediaTypeItemView renders each filter.
 */
@PreviewFontScale
@Preview
@Composable
fun SupportRecoveryDetailPreview() {
    PreviewInstantTheme {
        ContractsRecoveryDetail(
            item = RecoverMediaTypeItem(MediaTypeItemFake.passeR10HF, FilterType.SUPPORT)
        )
    }
}

/**
 * Full screen in the success state: the detail with the confirmation dialog above it, all
 * callbacks left as no-ops.
 */
@PreviewFontScale
@Preview
@Composable
fun SupportRecoverySuccessPreview() {
    PreviewInstantTheme {
        ContractsRecoveryScreen(
            viewState = ContractsRecoveryState.SuccessRecoverContracts(RecoverMediaTypeItem(MediaTypeItemFake.passeR10HF, FilterType.SUPPORT)),
        )
    }
}
