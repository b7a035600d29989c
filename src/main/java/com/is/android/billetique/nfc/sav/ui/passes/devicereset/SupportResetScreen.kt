/*
 * Draws a device-reset support flow in Compose from a SupportResetState, with a toolbar header and
 * one branch for an ESE reset and one for an HCE reset. The screen keeps no state of its own: each
 * button and effect only calls a lambda from the caller, which is expected to publish the next
 * state. The ESE branch starts from a confirmation card whose primary button calls requestBackup,
 * while the HCE branch starts from an explanation with numbered steps whose primary button calls
 * checkWallet. Each error card retries the action tied to its own failure and quits through
 * navigateBack.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.devicereset

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter

import design.compose.common.AppCard
import com.calberio.design.compose.common.stepper.Step
import com.calberio.design.compose.common.stepper.Stepper
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.calberio.design.idfm.compose.components.button.IdfmSecondaryButton
import com.calberio.design.idfm.compose.components.card.IdfmAlertCard
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader
import com.calberio.design.idfm.compose.components.common.TramLoadingStatView

import com.`is`.android.billetique.nfc.R

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Box layers its children at the top-start corner, so the header and the branch content share the
 * same origin, and the content is set apart only by the small padding passed to each branch.
 */
@Composable
fun SupportResetScreen(
    state: SupportResetState,
    navigateBack: () -> Unit,
    backToMySpace: () -> Unit,
    requestBackup: () -> Unit,
    writeBackup: (operationId: String) -> Unit,
    getStatus: () -> Unit,
    checkWallet: () -> Unit,
    modifier: Modifier = Modifier,
    init: () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        SavToolbarHeader(modifier = Modifier.fillMaxWidth())
        // UnsupportedSupport and any state not matched here draw nothing below the header.
        when (state) {
            is SupportResetState.ResetEse -> {
                ResetEseScreen(
                    state = state,
                    navigateBack = navigateBack,
                    requestBackup = requestBackup,
                    writeBackup = writeBackup,
                    init = init,
                    getStatus = getStatus,
                    modifier = Modifier.padding(MaterialTheme.spacings.small),
                )
            }

            is SupportResetState.ResetHce -> {
                ResetHceScreen(
                    state = state,
                    navigateBack = navigateBack,
                    backToMySpace = backToMySpace,
                    init = init,
                    checkWallet = checkWallet,
                    modifier = Modifier.padding(MaterialTheme.spacings.small),
                )
            }

            SupportResetState.UnsupportedSupport -> Unit

            else -> Unit
        }
    }
}

/**
 * Maps each ESE sub-state to one card or effect; states not listed fall through to the else branch
 * and show nothing.
 */
@Composable
fun ResetEseScreen(
    state: SupportResetState.ResetEse,
    navigateBack: () -> Unit,
    requestBackup: () -> Unit,
    writeBackup: (operationId: String) -> Unit,
    getStatus: () -> Unit,
    modifier: Modifier = Modifier,
    init: () -> Unit,
) {
    when (state) {
        // Confirming calls requestBackup, which starts the backup step, and cancelling leaves
        // through navigateBack.
        SupportResetState.ResetEse.AskConfirmation -> {
            AskConfirmationDialog(
                modifier = modifier,
                onPrimaryClick = requestBackup,
                onSecondaryClick = navigateBack,
            )
        }

        SupportResetState.ResetEse.GetStatusSuccess -> {
            // The effect is keyed on state, so init runs once when GetStatusSuccess is entered and
            // does not run again on recomposition while the state stays the same; it runs again
            // only if the state leaves and comes back. This state draws no content of its own.
            LaunchedEffect(state) {
                init()
            }
        }
        SupportResetState.ResetEse.GetStatusError -> {
            // A failed status check retries getStatus, not init.
            ErrorDialog(
                modifier = modifier,
                retry = getStatus,
                cancel = navigateBack,
            )
        }

        SupportResetState.ResetEse.Loading -> {
            TramLoadingStatView(modifier = modifier)
        }

        SupportResetState.ResetEse.InitError -> {
            // A failed init is retried by calling init again.
            ErrorDialog(
                modifier = modifier,
                retry = init,
                cancel = navigateBack,
            )
        }

        SupportResetState.ResetEse.RequestBackupError -> {
            // A failed backup request is retried by calling requestBackup again.
            ErrorDialog(
                modifier = modifier,
                retry = requestBackup,
                cancel = navigateBack,
            )
        }

        is SupportResetState.ResetEse.WriteBackupError -> {
            // The retry lambda reads operationId from this error state, so the repeated write uses
            // the operation id carried by the failure rather than starting a new request.
            ErrorDialog(
                modifier = modifier,
                retry = { writeBackup(state.operationId) },
                cancel = navigateBack,
            )
        }

        SupportResetState.ResetEse.ResetSuccess -> {
            SuccessDialog(modifier = modifier, onButtonClick = navigateBack)
        }

        else -> Unit
    }
}

/**
 * The HCE sub-states follow the same pattern: an explanation card, an init effect, an error card
 * and a success card.
 */
@Composable
fun ResetHceScreen(
    state: SupportResetState.ResetHce,
    navigateBack: () -> Unit,
    backToMySpace: () -> Unit,
    checkWallet: () -> Unit,
    modifier: Modifier = Modifier,
    init: () -> Unit,
) {
    when (state) {
        SupportResetState.ResetHce.ShowExplanation -> {
            // The primary button calls checkWallet; the secondary button calls backToMySpace
            // instead of navigateBack.
            HceExplanation(modifier = modifier, onClickWalletUninstalled = checkWallet, backToMySpace = backToMySpace)
        }

        SupportResetState.ResetHce.CheckWalletOk -> {
            // As in the ESE branch, the effect keyed on state calls init once when CheckWalletOk
            // is entered and draws nothing itself.
            LaunchedEffect(state) {
                init()
            }
        }

        SupportResetState.ResetHce.InitError -> {
            // Quitting from this error uses navigateBack, while the explanation card leaves
            // through backToMySpace.
            ErrorDialog(
                modifier = modifier,
                retry = init,
                cancel = navigateBack,
            )
        }

        SupportResetState.ResetHce.ResetSuccess -> {
            SuccessDialog(modifier = modifier, onButtonClick = navigateBack)
        }

        else -> Unit
    }
}

/**
 * Shows a message card, a card of numbered steps, and two stacked action buttons, all spaced by
 * the theme's spacings.
 */
@Composable
private fun HceExplanation(
    onClickWalletUninstalled: () -> Unit,
    modifier: Modifier = Modifier,
    backToMySpace: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium),
        horizontalAlignment = Alignment.Start,
    ) {
        AppCard {
            Text(
                text = stringResource(R.string.reset_support_hce_message),
                style = MaterialTheme.typography.body1,
            )
        }

        AppCard {
            Stepper(modifier = Modifier.padding(MaterialTheme.spacings.tiny), steps = rememberSteps())
        }

        Column(verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.small)) {
            IdfmPrimaryButton(
                text = stringResource(R.string.reset_support_hce_wallet_uninstalled),
                onClick = onClickWalletUninstalled,
            )
            IdfmSecondaryButton(
                text = stringResource(R.string.contract_recovery_bt_return_myspace),
                onClick = backToMySpace,
            )
        }
    }
}

/**
 * The color and the three strings are read on every composition, but remember has no keys, so the
 * list built on first composition is kept even if the theme color or the string resources change
 * while this stays composed.
 */
@Composable
private fun rememberSteps(): ImmutableList<Step> {
    val primary = MaterialTheme.colors.primary
    val contents = listOf(
        stringResource(R.string.reset_support_hce_step1),
        stringResource(R.string.reset_support_hce_step2),
        stringResource(R.string.reset_support_hce_step3),
    )
    val steps = remember {
        // Labels are one-based: index 0 gets "1" and index 2 gets "3", and the text comes from the
        // string at the same index.
        contents.mapIndexed { i, message ->
            Step(primary, label = (i + 1).toString(), text = message)
        }.toImmutableList()
    }
    return steps
}

/**
 * A single-button card used as the end state of both branches; its button calls the given
 * callback, which both branches set to navigateBack.
 */
@Composable
private fun SuccessDialog(
    modifier: Modifier = Modifier,
    onButtonClick: () -> Unit,
) {
    IdfmAlertCard(
        modifier = modifier,
        icon = R.drawable.stif_ticketing_ic_outline_success,
        title = stringResource(R.string.reset_support_success_title),
        message = stringResource(R.string.reset_support_success_message),
        primaryButtonText = stringResource(R.string.ticketing_button_continue),
        onPrimaryClick = onButtonClick,
    )
}

/**
 * Every error state shares this card, so the title and message are always the same, and only the
 * retry and cancel callbacks differ from one failure to another.
 */
@Composable
private fun ErrorDialog(
    retry: () -> Unit,
    modifier: Modifier = Modifier,
    cancel: () -> Unit,
) {
    IdfmAlertCard(
        icon = R.drawable.stif_ticketing_ic_outline_error,
        title = stringResource(R.string.ticketing_generic_error_title),
        message = stringResource(R.string.reset_support_error_message),
        primaryButtonText = stringResource(id = com.calberio.core.R.string.retry),
        secondaryButtonText = stringResource(id = com.calberio.core.R.string.quit),
        onPrimaryClick = retry,
        onSecondaryClick = cancel,
        modifier = modifier,
    )
}

/**
 * The primary button confirms the reset, and the secondary button uses the shared cancel label.
 */
@Composable
private fun AskConfirmationDialog(
    onPrimaryClick: () -> Unit,
    modifier: Modifier = Modifier,
    onSecondaryClick: () -> Unit,
) {
    IdfmAlertCard(
        modifier = modifier,
        icon = com.calberio.design.idfm.compose.R.drawable.stif_ticketing_ic_info,
        title = stringResource(R.string.reset_support_ask_popup_title),
        message = stringResource(R.string.reset_support_ask_popup_message),
        primaryButtonText = stringResource(R.string.reset_support_ask_popup_button),
        secondaryButtonText = stringResource(id = com.calberio.core.R.string.cancel),
        onPrimaryClick = onPrimaryClick,
        onSecondaryClick = onSecondaryClick,
    )
}

/**
 * Renders the full screen for each state from SupportResetStatePreviewProvider with no-op
 * callbacks, so the effect-only states show just the header, and no button or effect moves the
 * state forward.
 */
@Composable
private fun SupportResetScreenPreview(
    @PreviewParameter(SupportResetStatePreviewProvider::class) state: SupportResetState,
) {
    PreviewInstantTheme {
        SupportResetScreen(
            state = state,
            navigateBack = {},
            backToMySpace = {},
            init = {},
            getStatus = {},
            requestBackup = {},
            writeBackup = {},
            checkWallet = {},
        )
    }
}
