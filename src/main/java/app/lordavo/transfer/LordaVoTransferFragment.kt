/*
 * Drives a multi-step transfer flow on one Compose screen, in two variants whose steps are the
 * LordaVoStep and RematNaStep types. SetContent collects two view-model flows: one carries the
 * current ProgressStep and whether to show the progress card, and the other carries a
 * ContractOutcome. The step picks which branch renders, and the outcome picks what that branch
 * draws. Most steps either run a one-shot LaunchedEffect that calls the view model or pushes
 * another fragment (card reader, login, device linking, missing user information), or they draw
 * loading, error and retry screens for the outcome. Results from pushed fragments come back
 * through result listeners that call the view model, and back presses go to the view model, whose
 * back-press state HandleBackPressed turns into dialogs or an exit.
 */
package app.lordavo.transfer

import android.content.DialogInterface
import android.view.View
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import billetique.R
import app.cardreader2.CardReaderFragment
import app.cardreader2.RefillOrigin
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.design.compose.ui.ComposeTracking
import com.`is`.android.billetique.nfc.ticketing.successbuy.HowToValidateFragment
import commonui.R as CommonR
import com.calberio.design.compose.ui.BackgroundSurface
import app.ui.loading.LoadingStateView
import components.LoadingScreen
import core.R as CoreR
import app.card.model.NodeModifier
import app.alerts3.showBrandedDialogOrDefault
import eligibility.NotEligibleReason
import androidx.core.os.bundleOf
import app.util.getColorCompat
import illustrations.R as IllustrationR
import itemmodel.ListItemModel
import app.nfc.attachment.LinkDeviceFragment
import listitem.ListItemRow
import app.feature.modules.AuthenticationModule
import messages.MessageDialogContent
import messages.MessageScreen
import ticketing.missinginfo.PurchaseInfosMissingFragment
import app.bottombar.ToolbarConfig
import org.koin.androidx.viewmodel.ext.android.viewModel
import pendingcheck.BlockedOperationScreen
import pendingoperation.PendingOperationError
import pendingoperation.PendingOperationIllustration
import pendingtransfer.PendingTransferFragment
import app.preferences.contract.ProductType
import progress.LordaVoStep
import progress.HorizontalProgressIndicatorCard
import progress.ProgressStep
import progress.RematNaStep
import progress.TransferStep
import ticketing.initialisation.TicketRestoreFragment
import spacer.VerticalSpacer
import app.design.theme.SpacingTokens
import app.design.theme.getTypography
import app.design.theme.TextStyles
import app.design.theme.toDp
import tracking.RematTrackingPage
import validation.HowToValidateRoute
import com.`is`.android.billetique.nfc.ticketing.payment.wallet.WalletFragment

/**
 * Hosts both step variants in one fragment; every step-specific screen is a composable member, so
 * it can reach viewModel, findNavController and the fragment's own string lookup directly.
 */
class LordaVoTransferFragment : ComposeFragment(titleRes = R.string.demat_na_transfer_title) {

    companion object {
        /**
         * Stores the starting step in the arguments bundle under the key "intent-progress-step";
         * bundleOf throws IllegalArgumentException if the ProgressStep implementation is of a type
         * a Bundle cannot hold, such as one that is neither Parcelable nor Serializable.
         */
        fun newInstance(progressStep: ProgressStep): LordaVoTransferFragment {
            return LordaVoTransferFragment().apply {
                arguments = bundleOf("intent-progress-step" to progressStep)
            }
        }
    }

    /**
     * Resolved lazily through Koin and tied to this fragment's ViewModelStore, so its flows and
     * current step survive configuration changes.
     */
    private val viewModel: LordaVoTransferViewModel by viewModel()

    /**
     * Renders a specific step of the demat NA transfer based on the current state.
     * This step also handles the appropriate navigation when required.
     *
     * @param step The current progress step to render
     * @param state The current state associated to the step, filled with dynamic data
     */
    @Composable
    fun LordaVoStepContent(step: LordaVoStep, state: ContractOutcome) {

        // The branch shown depends only on the step; the state argument is checked inside each
        // branch. A branch whose outcome family does not match, for example an Eligibility outcome
        // still present when CHECK_DEMAT_PENDING starts, draws nothing. Each LaunchedEffect keyed
        // on step runs when its branch enters composition, and again only if the branch leaves and
        // comes back.
        when (step) {
            // Draws nothing itself; it only pushes the card reader, passing the current step and
            // the check-pass origin.
            LordaVoStep.SCAN_PASS_TO_CHECK_PENDING -> {
                LaunchedEffect(step) {
                    handleStepAction(step, RefillOrigin.DEMAT_NA_TRANSFER_CHECK_PASS)
                }
            }
            LordaVoStep.CHECK_DEMAT_INSTALLED -> {
                // Check if the demat is installed
                LaunchedEffect(step) { viewModel.checkDematIsInstalled() }
                // Shown while the check runs; with stepIndex 1 this is the full first-step loading
                // screen, as StepLoadingView decides.
                StepLoadingView(step)
            }
            // Records DEMAT_NA as the contract product type before pushing the restore screen;
            // both happen in one coroutine, so the push never comes before the call.
            LordaVoStep.INSTALL_DEMAT -> {
                LaunchedEffect(step) {
                    viewModel.setContractStep(ProductType.DEMAT_NA)
                    findNavController().pushFragment(TicketRestoreFragment.newInstance())
                }
            }
            LordaVoStep.CHECK_USER_CONNECTED -> {
                // The check is started once per entry into this step while a loading view is
                // shown.
                LaunchedEffect(step) { viewModel.checkIfUserIsConnected() }
                StepLoadingView(step)
            }
            // Opens the login screen first; if navigateToLoginRequest throws, openLoginScreen is
            // never reached because both run in the same effect.
            LordaVoStep.ASK_TO_CONNECT -> {
                LaunchedEffect(step) {
                    navigateToLoginRequest()
                    viewModel.openLoginScreen()
                }
            }
            // checkTransferEligibility is called as soon as the link-device screen has been
            // requested, not when that screen answers; its answer arrives separately through the
            // LINK_DEVICE listener and onDeviceLinked. isRemat = false selects
            // NodeModifier.DEMAT_NA.
            LordaVoStep.CHECK_SUPPORT_ATTACHED_TO_ACCOUNT -> {
                LaunchedEffect(step) {
                    setSupportFlag(isRemat = false)
                    viewModel.checkTransferEligibility()
                }
            }
            // Same pattern as the step above: getStepFlow runs right after the missing-information
            // screen is requested, and completion is reported later through
            // onUserInformationCompleted.
            LordaVoStep.CHECK_REQUIRED_USER_INFORMATIONS -> {
                LaunchedEffect(step) {
                    onUserInfoRequested()
                    viewModel.getStepFlow()
                }
            }
            LordaVoStep.CHECK_DEMAT_PENDING -> {
                // AnimatedContent is keyed on the whole outcome, so each change between Loading,
                // Blocked and Pending animates. A Pending outcome offers only closing, with no
                // retry. Blocked resumes through resumeAfterPendingOperation directly, whereas the
                // RematNa flow first shows a dialog.
                AnimatedContent(targetState = state) { current ->
                    if (current is ContractOutcome.PendingCheck) {
                        when (current) {
                            is ContractOutcome.PendingCheck.Pending -> PendingOperationError(
                                operation = current.failure,
                                onClose = { findNavController().navigateBack() },
                            )
                            ContractOutcome.PendingCheck.Blocked -> BlockedOperationScreen(
                                findNavController(),
                                onAction = viewModel::resumeAfterPendingOperation,
                            )
                            ContractOutcome.PendingCheck.Loading -> StepLoadingView(step)
                        }
                    }
                }
            }
            // Only ContractAction outcomes draw the contracts view. Continuing pushes the card
            // reader with the eligibility-check origin and this step, while backToHome leaves the
            // flow.
            LordaVoStep.CHECK_DEMAT_CONTRACTS -> {
                AnimatedContent(targetState = state) { current ->
                    if (current is ContractOutcome.ContractAction) {
                        DematContractsView(
                            current,
                            backToHome = { findNavController().navigateBack() },
                            continueTransfer = {
                                findNavController().pushFragment(
                                    CardReaderFragment.newInstance(action = RefillOrigin.DEMAT_NA_TRANSFER_CHECK_ELIBILITY, progressStep = step)
                                )
                            },
                        )
                    }
                }
            }
            LordaVoStep.CHECK_TRANSFER_ELIGIBILITY -> {
                // Shared with the RematNa flow; the step is passed so the unfinished-operation
                // actions can pick the right variant.
                HandleTransferEligibilityCheck(state, step)
            }

            // Like SCAN_PASS_TO_CHECK_PENDING, this step draws nothing and only pushes the card
            // reader, here with the deactivate-pass origin.
            LordaVoStep.SCAN_PASS_TO_DEACTIVATE_NA -> {
                LaunchedEffect(step) {
                    handleStepAction(
                        LordaVoStep.SCAN_PASS_TO_DEACTIVATE_NA,
                        RefillOrigin.DEMAT_NA_TRANSFER_DEACTIVATE_PASS
                    )
                }
            }
            // hideStep is keyed on Unit rather than step, so it runs once each time this branch
            // enters composition. Both the Error retry and the NoPendingRce retry send the user
            // back to the card reader with the same step and origin as SCAN_PASS_TO_DEACTIVATE_NA,
            // so a retry means a new pass scan.
            LordaVoStep.DEACTIVATE_NA_IN_PASS -> {
                LaunchedEffect(Unit) {
                    viewModel.hideStep()
                }
                AnimatedContent(targetState = state) { current ->
                    if (current is ContractOutcome.RceStatus) {
                        when (current) {
                            is ContractOutcome.RceStatus.Error -> PendingOperationError(
                                operation = current.failure,
                                onRetry = {
                                    handleStepAction(
                                        LordaVoStep.SCAN_PASS_TO_DEACTIVATE_NA,
                                        RefillOrigin.DEMAT_NA_TRANSFER_DEACTIVATE_PASS
                                    )
                                },
                                onClose = { findNavController().navigateBack() },
                            )
                            ContractOutcome.RceStatus.RceNotStarted -> LoadingScreen(
                                title = stringResource(R.string.deactivation_in_progress_title),
                                message = stringResource(R.string.deactivation_in_pass_in_progress_message),
                                showAnimation = true,
                            )
                            is ContractOutcome.RceStatus.NoPendingRce -> NoPendingCard(current) {
                                handleStepAction(
                                    LordaVoStep.SCAN_PASS_TO_DEACTIVATE_NA,
                                    RefillOrigin.DEMAT_NA_TRANSFER_DEACTIVATE_PASS
                                )
                            }
                        }
                    }
                }
            }

            // Unlike the pass deactivation step, retries here stay on this screen: both Error and
            // NoPendingDemat call retryTransfer instead of pushing the card reader.
            LordaVoStep.TRANSFERT_NA_TO_TEL -> {
                LaunchedEffect(Unit) {
                    viewModel.requestTransferToTel()
                }
                AnimatedContent(targetState = state) { current ->
                    if (current is ContractOutcome.DematStatus) {
                        when (current) {
                            is ContractOutcome.DematStatus.Error -> PendingOperationError(
                                operation = current.failure,
                                onRetry = { viewModel.retryTransfer() },
                                onClose = { findNavController().navigateBack() },
                            )
                            ContractOutcome.DematStatus.DematNotStarted -> LoadingScreen(
                                title = stringResource(R.string.transfer_in_progress_title),
                                message = stringResource(R.string.transfer_to_phone_in_progress_message),
                                showAnimation = true,
                            )
                            is ContractOutcome.DematStatus.NoPendingDemat -> NoPendingCard(current) {
                                viewModel.retryTransfer()
                            }
                        }
                    }
                }
            }
            LordaVoStep.CONFIRMATION -> {
                // Nothing is shown until the outcome is Confirmed; the smart cast is what makes
                // state.operationType available below.
                if (state is ContractOutcome.DematConfirmation) {
                    // Both actions navigate back out of this fragment before opening the next
                    // screen. The how-to-validate screen receives the operation type carried by
                    // the confirmation outcome, together with the PURCHASE route.
                    DematConfirmationContent(
                        onDone = {
                            val navController = findNavController()
                            navController.navigateBack()
                            navController.navigateTo(WalletFragment())
                        },
                        onHowToValidate = {
                            val navController = findNavController()
                            navController.navigateBack()
                            navController.navigateTo(
                                HowToValidateFragment.newInstance(state.operationType, HowToValidateRoute.PURCHASE)
                            )
                        },
                    )
                }
            }
            else -> {
                // The other steps have no content of their own
            }
        }
    }

    /**
     * Renders the RematNa variant with the same per-step pattern as LordaVoStepContent, with some
     * differences. Blocked pending operations go through showPendingOperationDialog, and
     * deactivation uses requestTransferToTel with phone deactivation texts. The contract is loaded
     * through the card reader, CONFIRMATION shows a success card without checking the outcome, and
     * FINISH leaves the screen on its own.
     */
    @Composable
    fun RematNaStepContent(step: RematNaStep, state: ContractOutcome) {
        when (step) {
            // Records the connection tracking page for this step before starting the login check.
            RematNaStep.CHECK_USER_CONNECTED -> {
                ComposeTracking.trackScreen(RematTrackingPage.PA_REMAT_CONNECTION)
                LaunchedEffect(step) { viewModel.checkIfUserIsConnected() }
                StepLoadingView(step)
            }
            RematNaStep.ASK_TO_CONNECT -> {
                LaunchedEffect(step) {
                    navigateToLoginRequest()
                    viewModel.openLoginScreen()
                }
            }
            // isRemat = true selects NodeModifier.REMAT_NA for the link-device screen; eligibility
            // is requested right away, as in the LordaVo flow.
            RematNaStep.CHECK_SUPPORT_ATTACHED_TO_ACCOUNT -> {
                LaunchedEffect(step) {
                    setSupportFlag(isRemat = true)
                    viewModel.checkTransferEligibility()
                }
            }
            RematNaStep.CHECK_DEMAT_PENDING -> {
                AnimatedContent(targetState = state) { current ->
                    if (current is ContractOutcome.PendingCheck) {
                        when (current) {
                            is ContractOutcome.PendingCheck.Pending -> PendingOperationError(
                                operation = current.failure,
                                onClose = { findNavController().navigateBack() },
                            )
                            // The blocked screen's action opens the pending-operation dialog,
                            // which resumes the flow only once the user presses its button.
                            ContractOutcome.PendingCheck.Blocked -> BlockedOperationScreen(
                                findNavController(),
                                onAction = ::showPendingOperationDialog,
                            )
                            ContractOutcome.PendingCheck.Loading -> StepLoadingView(step)
                        }
                    }
                }
            }
            // Pushes the card reader with the RematNa check-pass origin; this step is also the
            // target of the REMAT_RETRY_WITH_RIGHT_PASS eligibility action.
            RematNaStep.SCAN_PASS_TO_CHECK_PENDING -> {
                LaunchedEffect(step) {
                    handleStepAction(step, RefillOrigin.REMAT_NA_CHECK_PASS)
                }
            }
            RematNaStep.CHECK_TRANSFER_ELIGIBILITY -> {
                HandleTransferEligibilityCheck(state, step)
            }
            // Keyed on step, so the request is made once per entry. Error and NoPendingDemat retry
            // with retryTransfer, and DematNotStarted shows the phone deactivation loading texts.
            RematNaStep.DEACTIVATE_NA_IN_DEMAT -> {
                LaunchedEffect(step) {
                    viewModel.requestTransferToTel()
                }
                AnimatedContent(targetState = state) { current ->
                    if (current is ContractOutcome.DematStatus) {
                        when (current) {
                            is ContractOutcome.DematStatus.Error -> PendingOperationError(
                                operation = current.failure,
                                onRetry = { viewModel.retryTransfer() },
                                onClose = { findNavController().navigateBack() },
                            )
                            ContractOutcome.DematStatus.DematNotStarted -> LoadingScreen(
                                title = stringResource(R.string.deactivation_in_progress_title),
                                message = stringResource(R.string.deactivation_in_phone_in_progress_message),
                                showAnimation = true,
                            )
                            is ContractOutcome.DematStatus.NoPendingDemat -> NoPendingCard(current) {
                                viewModel.retryTransfer()
                            }
                        }
                    }
                }
            }
            // Draws nothing and pushes the card reader with the load-contract origin. The
            // LOAD_CONTRACT_IN_PASS retries and the LoadPending unfinished operation reuse this
            // same step and origin.
            RematNaStep.SCAN_PASS_TO_LOAD_CONTRACT -> {
                LaunchedEffect(step) {
                    handleStepAction(step, RefillOrigin.REMAT_NA_LOAD_CONTRACT)
                }
            }
            // hideStep runs once per entry. The RceStatus outcomes are drawn as in the LordaVo
            // deactivation step, but with contract-loading texts and retries that rescan through
            // SCAN_PASS_TO_LOAD_CONTRACT.
            RematNaStep.LOAD_CONTRACT_IN_PASS -> {
                LaunchedEffect(Unit) {
                    viewModel.hideStep()
                }
                AnimatedContent(targetState = state) { current ->
                    if (current is ContractOutcome.RceStatus) {
                        when (current) {
                            is ContractOutcome.RceStatus.Error -> PendingOperationError(
                                operation = current.failure,
                                onRetry = {
                                    handleStepAction(
                                        RematNaStep.SCAN_PASS_TO_LOAD_CONTRACT,
                                        RefillOrigin.REMAT_NA_LOAD_CONTRACT
                                    )
                                },
                                onClose = { findNavController().navigateBack() },
                            )
                            ContractOutcome.RceStatus.RceNotStarted -> LoadingScreen(
                                title = stringResource(R.string.transfer_in_progress_title),
                                message = stringResource(R.string.loading_contract_in_pass_message),
                                showAnimation = true,
                            )
                            is ContractOutcome.RceStatus.NoPendingRce -> NoPendingCard(current) {
                                handleStepAction(
                                    RematNaStep.SCAN_PASS_TO_LOAD_CONTRACT,
                                    RefillOrigin.REMAT_NA_LOAD_CONTRACT
                                )
                            }
                        }
                    }
                }
            }
            // Draws the success card whatever the outcome holds; its button navigates back out of
            // the flow.
            RematNaStep.CONFIRMATION -> {
                RematSuccessCard(onPrimaryClick = { findNavController().navigateBack() })
            }
            // Leaves the screen as soon as the step is reached, without drawing anything.
            RematNaStep.FINISH -> {
                LaunchedEffect(Unit) {
                    findNavController().navigateBack()
                }
            }
        }
    }

    /**
     * Both flows are collected with lifecycle awareness, so collection pauses while the fragment
     * is below STARTED. progressState decides which step is drawn and whether the progress card
     * appears, and eligibility is the ContractOutcome handed to every step branch.
     */
    @Composable
    override fun SetContent() {
        val progressState by viewModel.state.collectAsStateWithLifecycle()
        val eligibility by viewModel.progressFlow.collectAsStateWithLifecycle()

        // A Success outcome pops the back stack once; the Column below is still composed for the
        // frames before the navigation takes effect.
        if (eligibility is ContractOutcome.Success) {
            LaunchedEffect(Unit) { findNavController().popBackStackOrNothing() }
        }

        BackgroundSurface {
            Column(
                modifier = Modifier
                    .animateContentSize()
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(SpacingTokens.medium.toDp()),
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.medium.toDp()),
            ) {
                // A TechnicalError replaces both the progress card and the step content with a
                // generic error; closing it pops the back stack.
                if (eligibility is ContractOutcome.TechnicalError) {
                    MessageDialogContent(
                        icon = IllustrationR.drawable.ic_error_illustration,
                        title = stringResource(CommonR.string.error_title),
                        message = stringResource(CommonR.string.error_message),
                        primaryButtonText = stringResource(CoreR.string.common_close),
                        onPrimaryClick = { findNavController().popBackStackOrNothing() },
                    )
                } else {
                    // Nothing is drawn in the column while the step state is still null.
                    progressState?.let { state ->
                        if (state.shouldDisplayProgression) {
                            // totalSteps, stepIndex, fraction and description are passed by
                            // position in that order, so they must match the card's parameter
                            // order.
                            HorizontalProgressIndicatorCard(
                                state.progressStep.totalSteps,
                                state.progressStep.stepIndex,
                                state.progressStep.fraction,
                                state.progressStep.description,
                            )
                        }
                        // Keyed on the step, so moving to another step animates and disposes the
                        // previous step's composition, which cancels its LaunchedEffects. The same
                        // outcome is passed to whichever branch is current, and steps of any other
                        // ProgressStep type draw nothing.
                        AnimatedContent(targetState = state.progressStep) { step ->
                            when (step) {
                                is LordaVoStep -> LordaVoStepContent(step, eligibility)
                                is RematNaStep -> RematNaStepContent(step, eligibility)
                                else -> {}
                            }
                        }
                    }
                }
            }
        }
        // This is called outside BackgroundSurface so the back-press dialogs and exit are handled
        // whatever the content branch shows.
        HandleBackPressed(viewModel.backPressStateFlow.collectAsStateWithLifecycle().value)
    }

    @Composable
    fun HandleBackPressed(state: BackPressState) {
        // Every dialog's dismiss request and primary button reset the state through
        // dismissBackPressDialog. Only REMAT_ASK's secondary button and the ALLOWED_TO_LEAVE state
        // actually leave the screen.
        when (state) {
            BackPressState.NOT_ASKED -> {}
            BackPressState.REMAT_ASK -> {
                // Full-width dialog, with the platform default width turned off. Its primary
                // button keeps the user in the flow, and its secondary button navigates back.
                Dialog(
                    onDismissRequest = { viewModel.dismissBackPressDialog() },
                    properties = DialogProperties(usePlatformDefaultWidth = false),
                ) {
                    ComposeTracking.trackScreen(RematTrackingPage.PA_REMAT_CANCEL_POPUP)
                    MessageDialogContent(
                        icon = IllustrationR.drawable.ic_warning_illustration,
                        title = stringResource(R.string.cancel_dialog_title),
                        message = stringResource(R.string.remat_cancel_dialog_message),
                        modifier = Modifier.padding(SpacingTokens.large.toDp()),
                        primaryButtonText = stringResource(R.string.remat_cancel_dialog_confirm),
                        secondaryButtonText = stringResource(R.string.remat_cancel_dialog_leave),
                        onPrimaryClick = { viewModel.dismissBackPressDialog() },
                        onSecondaryClick = { findNavController().navigateBack() },
                    )
                }
            }
            // Same message as REMAT_ASK but with a single acknowledge button, so leaving is not
            // offered.
            BackPressState.REMAT_NOT_ALLOWED_TO_LEAVE -> {
                Dialog(
                    onDismissRequest = { viewModel.dismissBackPressDialog() },
                    properties = DialogProperties(usePlatformDefaultWidth = false),
                ) {
                    ComposeTracking.trackScreen(RematTrackingPage.PA_REMAT_CANCEL_POPUP)
                    MessageDialogContent(
                        icon = IllustrationR.drawable.ic_warning_illustration,
                        title = stringResource(R.string.cancel_dialog_title),
                        message = stringResource(R.string.remat_cancel_dialog_message),
                        modifier = Modifier.padding(SpacingTokens.large.toDp()),
                        primaryButtonText = stringResource(R.string.cancel_dialog_understood),
                        onPrimaryClick = { viewModel.dismissBackPressDialog() },
                    )
                }
            }
            // LordaVo counterpart of the dialog above, without tracking and with its own
            // not-allowed message.
            BackPressState.NOT_ALLOWED_TO_LEAVE -> {
                Dialog(
                    onDismissRequest = { viewModel.dismissBackPressDialog() },
                    properties = DialogProperties(usePlatformDefaultWidth = false),
                ) {
                    MessageDialogContent(
                        icon = IllustrationR.drawable.ic_warning_illustration,
                        title = stringResource(R.string.cancel_dialog_title),
                        message = stringResource(R.string.demat_cancel_not_allowed_message),
                        modifier = Modifier.padding(SpacingTokens.large.toDp()),
                        primaryButtonText = stringResource(R.string.cancel_dialog_understood),
                        onPrimaryClick = { viewModel.dismissBackPressDialog() },
                    )
                }
            }
            // Pops the back stack once when this state is reached.
            BackPressState.ALLOWED_TO_LEAVE -> {
                LaunchedEffect(Unit) {
                    findNavController().popBackStackOrNothing()
                }
            }
        }
    }

    /**
     * Only the step with stepIndex 1 gets the full loading screen with first-step texts; any other
     * index, for example 3, shows the plain LoadingStateView.
     */
    @Composable
    fun StepLoadingView(step: ProgressStep) {
        if (step.stepIndex == 1) {
            LoadingScreen(
                title = stringResource(R.string.first_step_loading_title),
                message = stringResource(R.string.first_step_loading_message),
                showAnimation = true,
            )
        } else {
            LoadingStateView()
        }
    }

    /**
     * Shared eligibility screen for both variants, typed by TransferStep so the same code can
     * branch on LordaVoStep or RematNaStep. loadTransferEligibility runs once each time this
     * composable enters composition, and the outcome then picks a message screen, a dialog or a
     * loading view.
     */
    @Composable
    fun HandleTransferEligibilityCheck(state: ContractOutcome, step: TransferStep) {
        LaunchedEffect(Unit) {
            viewModel.loadTransferEligibility()
        }
        AnimatedContent(targetState = state) { current ->
            if (current is ContractOutcome.Eligibility) {
                when (current) {
                    is ContractOutcome.Eligibility.NotEligible -> {
                        val title = stringResource(current.titleRes)
                        val message = stringResource(current.messageRes)
                        // Resolves through the composable EligibilityAction overload below, not
                        // Fragment.getString.
                        val primaryButtonText = getString(current.primaryAction)
                        val isPrimaryExternalLink = current.primaryAction == EligibilityAction.GO_TO_SEL ||
                            current.primaryAction == EligibilityAction.MANAGE_CONTRACT
                        val secondaryButtonText = current.secondaryAction?.let { getString(it) }
                        MessageScreen(
                            title = title,
                            message = message,
                            primaryButtonText = primaryButtonText,
                            isPrimaryExternalLink = isPrimaryExternalLink,
                            secondaryButtonText = secondaryButtonText,
                            onPrimaryClick = { current.primaryAction.handle() },
                            onSecondaryClick = { current.secondaryAction?.handle() },
                            content = {
                                if (current.showPendingOperation) {
                                    // Extra block shown only when the outcome flags a pending
                                    // operation: a title, a divider and a read-only list row.
                                    Column {
                                        VerticalSpacer(SpacingTokens.medium.toDp())
                                        Text(
                                            text = stringResource(R.string.pending_operation_title),
                                            style = TextStyles.lgBold.getTypography(),
                                        )
                                        VerticalSpacer(SpacingTokens.large.toDp())
                                        HorizontalDivider()
                                        VerticalSpacer(SpacingTokens.medium.toDp())
                                        ListItemRow(
                                            ListItemModel(
                                                title = stringResource(R.string.pending_operation_label),
                                                maxLines = 2,
                                                iconRes = null,
                                            ),
                                            false,
                                            true,
                                            horizontalPadding = 0.dp,
                                            isReadOnly = true,
                                        )
                                    }
                                }
                            },
                            illustration = { PassIcon(current.passImageRes) },
                        )
                    }
                    is ContractOutcome.Eligibility.UnfinishedOperation -> {
                        // Continue chooses its target from the reason and the step variant.
                        // DeactivationPending pushes the pass-deactivation card reader in LordaVo
                        // but jumps to DEACTIVATE_NA_IN_DEMAT in RematNa. LoadPending jumps to
                        // TRANSFERT_NA_TO_TEL in LordaVo and pushes the load-contract card reader
                        // in RematNa. TransferPending uses the card reader with
                        // RETRANSFERT_NA_TO_PASS and ATTEMPT_PENDING in LordaVo, and opens
                        // PendingTransferFragment in RematNa.
                        MessageScreen(
                            title = stringResource(R.string.unfinished_operation_title),
                            message = stringResource(R.string.unfinished_operation_message),
                            primaryButtonText = stringResource(CommonR.string.common_continue),
                            onPrimaryClick = {
                                when (current.reason) {
                                    is NotEligibleReason.DeactivationPending -> when (step) {
                                        is LordaVoStep -> handleStepAction(
                                            LordaVoStep.SCAN_PASS_TO_DEACTIVATE_NA,
                                            RefillOrigin.DEMAT_NA_TRANSFER_DEACTIVATE_PASS
                                        )
                                        is RematNaStep -> viewModel.goToStep(RematNaStep.DEACTIVATE_NA_IN_DEMAT)
                                    }
                                    is NotEligibleReason.TransferPending -> when (step) {
                                        is LordaVoStep -> handleStepAction(
                                            LordaVoStep.RETRANSFERT_NA_TO_PASS,
                                            RefillOrigin.ATTEMPT_PENDING
                                        )
                                        is RematNaStep -> findNavController().pushFragment(PendingTransferFragment())
                                    }
                                    is NotEligibleReason.LoadPending -> when (step) {
                                        is LordaVoStep -> viewModel.goToStep(LordaVoStep.TRANSFERT_NA_TO_TEL)
                                        is RematNaStep -> handleStepAction(
                                            RematNaStep.SCAN_PASS_TO_LOAD_CONTRACT,
                                            RefillOrigin.REMAT_NA_LOAD_CONTRACT
                                        )
                                    }
                                }
                            },
                            illustration = {
                                Icon(
                                    painter = painterResource(IllustrationR.drawable.ic_warning_illustration),
                                    contentDescription = null,
                                    tint = Color.Unspecified,
                                )
                            },
                        )
                    }
                    // Draws nothing in Compose; the effect, keyed on the outcome, opens the
                    // view-based pending-operation dialog once when this outcome arrives.
                    ContractOutcome.Eligibility.PendingOperationFound -> {
                        LaunchedEffect(current) {
                            showPendingOperationDialog()
                        }
                    }
                    ContractOutcome.Eligibility.Loading -> StepLoadingView(step)
                }
            }
        }
    }

    /**
     * Maps each EligibilityAction to its button label; the when is an expression, so adding an
     * enum value without a mapping fails to compile.
     */
    @Composable
    fun getString(action: EligibilityAction): String {
        val resId = when (action) {
            EligibilityAction.BACK_TO_ROOT -> R.string.back_to_home
            EligibilityAction.GO_TO_SEL -> R.string.go_to_online_service
            EligibilityAction.MANAGE_CONTRACT -> R.string.manage_contract
            EligibilityAction.REMAT_RETRY_WITH_RIGHT_PASS -> R.string.retry_with_right_pass
        }
        return stringResource(resId)
    }

    /**
     * Draws the pass image at 120 dp with its own colours, since Color.Unspecified disables
     * tinting. A 30 dp NFC badge sits over it in the top-end corner, tinted with the theme's
     * primary colour.
     */
    @Composable
    fun PassIcon(imageRes: Int) {
        Box {
            Icon(
                painter = painterResource(imageRes),
                contentDescription = null,
                modifier = Modifier.size(120.dp),
                tint = Color.Unspecified,
            )
            Icon(
                painter = painterResource(IllustrationR.drawable.ic_nfc_badge),
                contentDescription = null,
                modifier = Modifier.size(30.dp).align(Alignment.TopEnd),
                tint = MaterialTheme.colorScheme.primary,
            )
        }
    }

    /**
     * Common retry screen for NoPendingRce and NoPendingDemat, both read through
     * ContractOutcome.DialogContent for title, message and icon. The caller supplies what a retry
     * does, and the secondary button always navigates back.
     */
    @Composable
    fun NoPendingCard(state: ContractOutcome.DialogContent, onRetry: () -> Unit) {
        MessageScreen(
            title = stringResource(state.title),
            message = stringResource(state.message),
            primaryButtonText = stringResource(CommonR.string.common_retry),
            secondaryButtonText = stringResource(R.string.back_to_home),
            onPrimaryClick = { onRetry() },
            onSecondaryClick = { findNavController().navigateBack() },
            illustration = { PendingOperationIllustration(state.iconRes) },
        )
    }

    /**
     * The view model decides what a back press means and exposes it through backPressStateFlow,
     * which HandleBackPressed renders; the fragment does no navigation here and returns false.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onBackButtonClick()
        return false
    }

    /**
     * "REQUEST_LOGIN" is used both as an argument flag for the login fragment and as the result
     * key. The listener ignores the returned bundle and only tells the view model that a result
     * came back.
     */
    private fun navigateToLoginRequest() {
        val navController = findNavController()
        val fragmentClass = AuthenticationModule.createFragmentInfo(requireContext())
        // The class returned by AuthenticationModule is built through reflection, so it needs an accessible
        // no-argument constructor. Otherwise getDeclaredConstructor or newInstance throws here,
        // inside the LaunchedEffect that called this method.
        val fragmentInstance = fragmentClass.java.getDeclaredConstructor().newInstance()
        navController.navigateWithResult(fragmentInstance, bundleOf("REQUEST_LOGIN" to true)) {
            requestKey = "REQUEST_LOGIN"
            setResultListener { viewModel.onLoginResult() }
        }
    }


    /**
     * Every pass scan in both flows is started here, by pushing a new card reader that receives
     * both the step and the origin value.
     */
    private fun handleStepAction(progressStep: ProgressStep, cardAction: RefillOrigin) {
        val fragment = CardReaderFragment.newInstance(action = cardAction, progressStep = progressStep)
        findNavController().pushFragment(fragment)
    }

    /**
     * The result listener ignores the bundle content, so any result under
     * "complete_user_information_request" counts as completion for onUserInformationCompleted.
     */
    private fun onUserInfoRequested() {
        findNavController().navigateWithResult(PurchaseInfosMissingFragment.newInstance(ProductType.DEMAT_NA)) {
            requestKey = "complete_user_information_request"
            setResultListener { viewModel.onUserInformationCompleted() }
        }
    }

    /**
     * Opens the link-device screen titled with the transfer title; for example, isRemat = true
     * sends NodeModifier.REMAT_NA. The getString call here is Fragment.getString with a resource
     * ID, not the composable overload.
     */
    private fun setSupportFlag(isRemat: Boolean) {
        val navController = findNavController()
        val title = getString(R.string.demat_na_transfer_title)
        val reason = if (isRemat) NodeModifier.REMAT_NA else NodeModifier.DEMAT_NA
        navController.navigateWithResult(LinkDeviceFragment.create(title = title, nodeModifier = reason)) {
            requestKey = "LINK_DEVICE"
            // Bundle.getBoolean yields false when "DEVICE_ATTACHED" is absent, so a result without
            // that key reports the device as not linked.
            setResultListener { bundle -> viewModel.onDeviceLinked(bundle.getBoolean("DEVICE_ATTACHED")) }
        }
    }

    /**
     * Declared inside the fragment so button handlers can reach the nav controller and view model.
     * GO_TO_SEL and MANAGE_CONTRACT both open the online service, and they do nothing when the
     * fragment has no context.
     */
    private fun EligibilityAction.handle() {
        when (this) {
            EligibilityAction.BACK_TO_ROOT -> {
                findNavController().navigateBack()
            }
            EligibilityAction.GO_TO_SEL, EligibilityAction.MANAGE_CONTRACT -> {
                context?.let { viewModel.openOnlineService(it) }
            }
            EligibilityAction.REMAT_RETRY_WITH_RIGHT_PASS -> {
                // Restarts the RematNa flow at the check-pass scan.
                viewModel.goToStep(RematNaStep.SCAN_PASS_TO_CHECK_PENDING)
            }
        }
    }

    // Shows the pending operation error if there is one, a generic error otherwise; both resume the flow once dismissed
    private fun showPendingOperationDialog() {
        val pendingOperationError = viewModel.getPendingOperationError()
        // Declared before either dialog is shown so each positiveBlock can capture it. It is
        // assigned once the helper returns, so at click time it holds the shown dialog and can be
        // dismissed. With no context, nothing is shown and the flow stays where it is.
        var dialog: DialogInterface? = null
        if (pendingOperationError != null) {
            dialog = context?.showBrandedDialogOrDefault(
                positiveBlock = {
                    dialog?.dismiss()
                    viewModel.resumeAfterPendingOperation()
                },
            )
            // Returning here keeps the generic error dialog below from also opening.
            return
        }
        // Generic transfer error used when the view model has no pending-operation error; its
        // button also resumes the flow.
        dialog = context?.showBrandedDialogOrDefault(
            imageRes = IllustrationR.drawable.ic_error,
            title = getString(R.string.transfer_error_title),
            body = getString(R.string.transfer_error_message),
            primaryActionRes = R.string.error_dialog_button,
            positiveBlock = {
                dialog?.dismiss()
                viewModel.resumeAfterPendingOperation()
            },
        )
    }

    /**
     * Starts from the base toolbar config, so if the base returns null, no customisation applies.
     * Otherwise it sets the background colour, removes elevation and routes the navigation icon
     * through onBackPressed, so the icon gets the same view-model decision as a back press.
     */
    override fun hasToolbar(): ToolbarConfig? {
        return super.hasToolbar()?.apply {
            bgColor = getColorCompat(R.color.toolbar_background)
            elevation = 0f
            navigationClickListener = View.OnClickListener { this@LordaVoTransferFragment.onBackPressed() }
        }
    }

}
