/*
 * Draws the support reset flow from a SetupState: a scrollable container shows a loading
 * indicator, nothing at all, the ESE backup flow or the HCE wallet flow. Each flow maps its
 * current state to an alert card or an instruction column, and every button only calls one of the
 * callbacks the caller passes in, so moving between states is left to whoever supplies the state.
 * Some states draw nothing and instead run init once through a LaunchedEffect keyed on that state.
 * On error cards, the retry button calls the callback for the step the error state names.
 */
package app.setup

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.common.R as CommonR
import app.design.resources.R as DesignR
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.nfc.sav.R as SavR
import app.setup.SetupState.BackupState
import app.setup.SetupState.WalletState
import app.ui.button.primaryButton
import app.ui.button.secondaryButton
import app.ui.loading.KnnectBox
import app.ui.loading.TramLoadingStatIndicator
import compose.card.AlertCard as alertCard
import design.compose.common.AppCard

/**
 * Top-level entry point that picks the flow from the kind of state. Both flows get the same small
 * padding, and the caller's modifier is used only on the outer box.
 */
@Composable
fun SupportResetScreen(
    state: SetupState,
    navigateBack: () -> Unit,
    backToMySpace: () -> Unit,
    requestBackup: () -> Unit,
    writeBackup: (operationId: String) -> Unit,
    getStatus: () -> Unit,
    checkWallet: () -> Unit,
    onClickInstallWallet: () -> Unit,
    eseReloadContracts: () -> Unit,
    modifier: Modifier = Modifier,
    init: () -> Unit,
) {
    // The scroll state is remembered so the scroll position survives recomposition. Scrolling is
    // applied to the outer box, so an instruction column taller than the screen can scroll
    // whatever flow is shown.
    val sc = rememberScrollState()
    KnnectBox(
        modifier = modifier.fillMaxSize().verticalScroll(sc)
    ) {
        when (state) {
            // Only the Loading state shows the progress indicator, padded by the small spacing
            // token.
            SetupState.Loading -> TramLoadingStatIndicator(
                modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingSm))
            )
            // An unsupported setup leaves the box empty, with no message and no button.
            SetupState.UnsupportedSupport -> { // nothing to display
            }

            is SetupState.BackupState -> ResetEseScreen(
                state,
                navigateBack,
                requestBackup,
                writeBackup,
                getStatus,
                backToMySpace,
                onClickInstallWallet,
                eseReloadContracts,
                Modifier.padding(resolveSpacing(SpacingTokens.spacingSm)),
                init
            )

            is SetupState.WalletState -> ResetHceScreen(
                state,
                navigateBack,
                backToMySpace,
                checkWallet,
                Modifier.padding(resolveSpacing(SpacingTokens.spacingSm)),
                init
            )
        }
    }
}

/**
 * ESE flow: each BackupState value maps to one card, or to a side effect that draws nothing. The
 * two idle objects from the Hce and Ese groups are matched here as BackupState values.
 */
@Composable
fun ResetEseScreen(
    state: SetupState.BackupState,
    navigateBack: () -> Unit,
    requestBackup: () -> Unit,
    writeBackup: (operationId: String) -> Unit,
    getStatus: () -> Unit,
    backToMySpace: () -> Unit,
    onClickInstallWallet: () -> Unit,
    eseReloadContracts: () -> Unit,
    modifier: Modifier = Modifier,
    init: () -> Unit,
) {
    when (state) {
        // Continue asks for the backup and Cancel goes back, so nothing is reset until the user
        // confirms.
        BackupState.AskConfirmation -> AskConfirmationDialog(
            modifier = modifier,
            firstAction = requestBackup,
            secondAction = navigateBack
        )

        // A failed status read is retried with getStatus.
        BackupState.GetStatusError -> ErrorDialog(
            modifier = modifier,
            firstAction = getStatus,
            secondAction = navigateBack,
        )

        // LaunchedEffect keyed on the state runs init once when this state is entered, not on
        // every recomposition. If the state changes while init is still running, the effect is
        // cancelled.
        BackupState.GetStatusSuccess -> LaunchedEffect(state) {
            init()
        }

        // A failed contract load is retried with eseReloadContracts rather than init.
        BackupState.ErrorLoadContracts ->
            ErrorDialog(
                modifier = modifier,
                firstAction = eseReloadContracts,
                secondAction = navigateBack,
            )

        // When init fails, retry calls init again. The WriteBackupError branch below is different:
        // its retry lambda captures the operationId carried by that state, so the same operation
        // is written again.
        BackupState.InitError -> ErrorDialog(
            modifier = modifier,
            firstAction = init,
            secondAction = navigateBack,
        )

        // A failed backup request is retried by requesting the backup again.
        BackupState.RequestBackupError -> ErrorDialog(
            modifier = modifier,
            firstAction = requestBackup,
            secondAction = navigateBack,
        )

        is BackupState.WriteBackupError -> ErrorDialog(
            modifier = modifier,
            firstAction = { writeBackup(state.operationId) },
            secondAction = navigateBack,
        )

        // After a reset succeeds, the one OK button goes back the same way as the back actions
        // elsewhere.
        BackupState.ResetSuccess -> SuccessDialog(
            modifier = modifier,
            firstAction = navigateBack
        )

        // Both idle states share one screen that offers to install the wallet app, or to quit to
        // my space instead of going back.
        SetupState.Hce.HceResetIdle, SetupState.Ese.EseResetIdle -> InstallAppWallet(
            modifier = modifier,
            firstAction = onClickInstallWallet,
            secondAction = backToMySpace
        )

        // EseResetStatus starts init the same way GetStatusSuccess does, once for each time the
        // state is entered.
        SetupState.Ese.EseResetStatus -> LaunchedEffect(state) {
            init()
        }
    }
}

/**
 * Warning card shown before the reset. firstAction is bound to the primary Continue button and
 * secondAction to Cancel.
 */
@Composable
private fun AskConfirmationDialog(
    firstAction: () -> Unit,
    modifier: Modifier = Modifier,
    secondAction: () -> Unit
) {
    alertCard(
        iconRes = DesignR.drawable.ic_status_warning,
        title = stringResource(SavR.string.r4k_ResetEseConfirmScreen_label_Title),
        description = stringResource(SavR.string.r4k_ResetEseConfirmScreen_label_Description),
        primaryButtonText = stringResource(SavR.string.r4k_ResetEseConfirmScreen_btn_Continue),
        secondaryButtonText = stringResource(CommonR.string.r4k_common_btn_Cancel),
        onPrimaryClick = firstAction,
        onSecondaryClick = secondAction,
        modifier = modifier
    )
}

/**
 * One error card serves every failed step, with the same icon, title and text. Only the retry
 * callback tells the failures apart, and Go back always gets secondAction.
 */
@Composable
private fun ErrorDialog(
    firstAction: () -> Unit,
    modifier: Modifier = Modifier,
    secondAction: () -> Unit,
) {
    alertCard(
        iconRes = DesignR.drawable.ic_status_ko,
        title = stringResource(CommonR.string.r4k_Setup_ErrorDialog_label_Title),
        description = stringResource(SavR.string.r4k_ErrorDialog_label_Description),
        primaryButtonText = stringResource(CommonR.string.r4k_common_btn_RetryAgain),
        secondaryButtonText = stringResource(CommonR.string.r4k_common_btn_GoBack),
        onPrimaryClick = firstAction,
        onSecondaryClick = secondAction,
        modifier = modifier
    )
}

/**
 * Success card with a single primary button; no secondary text or click handler is passed.
 */
@Composable
private fun SuccessDialog(
    modifier: Modifier = Modifier,
    firstAction: () -> Unit,
) {
    alertCard(
        iconRes = DesignR.drawable.ic_status_ok,
        title = stringResource(SavR.string.r4k_ResetEseSuccessScreen_label_Title),
        description = stringResource(SavR.string.r4k_ResetEseSuccessScreen_label_Description),
        primaryButtonText = stringResource(SavR.string.r4k_common_btn_Ok),
        onPrimaryClick = firstAction,
        modifier = modifier
    )
}

/**
 * HCE flow: four WalletState values map to explanation, error and success cards, or to an init
 * side effect.
 */
@Composable
fun ResetHceScreen(
    state: SetupState.WalletState,
    navigateBack: () -> Unit,
    backToMySpace: () -> Unit,
    checkWallet: () -> Unit,
    modifier: Modifier = Modifier,
    init: () -> Unit
) {
    when (state) {
        // Once the wallet check has passed, init runs once for this state and nothing is drawn.
        WalletState.CheckWalletOk -> LaunchedEffect(state) {
            init()
        }

        // A failed init in the HCE flow is retried by calling init again, and Go back calls
        // navigateBack.
        WalletState.InitError -> ErrorDialog(
            modifier = modifier,
            firstAction = init,
            secondAction = navigateBack,
        )

        WalletState.ResetSuccess -> SuccessDialog(
            modifier = modifier,
            firstAction = navigateBack
        )

        // The explanation screen starts the wallet check, or quits to my space.
        WalletState.ShowExplanation -> HceExplanation(
            modifier = modifier,
            firstAction = checkWallet,
            secondAction = backToMySpace
        )
    }
}

/**
 * Two numbered instruction cards followed by the buttons. Cards are spaced with the large token
 * and the buttons with the small one.
 */
@Composable
private fun HceExplanation(
    firstAction: () -> Unit,
    modifier: Modifier = Modifier,
    secondAction: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg))
    ) {
        AppCard {
            Image(
                painter = painterResource(DesignR.drawable.ic_step_1_showwallet),
                contentDescription = stringResource(SavR.string.content_desc_ic_step_1_showwallet)
            )
            BasicText(text = stringResource(SavR.string.r4k_ResetHceInstruction_label_Step1))
        }
        AppCard {
            Image(
                painter = painterResource(DesignR.drawable.ic_step_2_menu),
                contentDescription = stringResource(SavR.string.content_desc_ic_step_2_menu)
            )
            BasicText(text = stringResource(SavR.string.r4k_ResetHceInstruction_label_Step2))
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm))
        ) {
            // The primary button runs firstAction, which ResetHceScreen binds to checkWallet.
            primaryButton(
                text = stringResource(SavR.string.r4k_CardActivationHceScreen_ButtonTriggerCheckContract),
                onClick = firstAction,
            )
            secondaryButton(
                text = stringResource(SavR.string.r4k_common_btn_Quit),
                onClick = secondAction
            )

        }
    }
}

/**
 * Single-step instruction card with an install button and a quit button. ResetEseScreen binds them
 * to onClickInstallWallet and backToMySpace.
 */
@Composable
private fun InstallAppWallet(
    firstAction: () -> Unit,
    modifier: Modifier = Modifier,
    secondAction: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg))
    ) {
        AppCard {
            Image(
                painter = painterResource(DesignR.drawable.ic_step_3_virtualwallet),
                contentDescription = stringResource(SavR.string.content_desc_ic_step_3_virtualwallet)
            )
            BasicText(text = stringResource(SavR.string.r4k_ResetEseInstruction_label_Step1))
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm))
        ) {
            primaryButton(
                text = stringResource(SavR.string.r4k_common_btn_InstallAppWalletWithoutHce),
                onClick = firstAction,
            )
            secondaryButton(
                text = stringResource(SavR.string.r4k_common_btn_Quit),
                onClick = secondAction
            )
        }
    }
}
