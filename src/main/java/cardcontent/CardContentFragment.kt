/*
 * Renders a card's content screen in Compose: a progress card from the view model's state and an
 * external content view from its transfer state, both collected while the view lifecycle allows.
 * Back presses during a LordaVo or transfer step open a confirmation dialog instead of leaving.
 * Unhandled pending transfer states redirect once to a check flow. The view model's pending flag
 * triggers an operation or error dialog and is then reset. Once the view exists, the fragment
 * either re-reads the card after a recorded failure or asks the view model to fetch contracts.
 */
package cardcontent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.alerts3.showBrandedDialogOrDefault
import app.bottombar.ToolbarConfig
import app.cardreader2.CardReaderFragment
import app.cardreader2.RefillOrigin
import app.checkout.OfferListFragment
import app.lordavo.state.TransferState
import app.lordavo.state.TransferStates
import app.lordavo.transfer.LordaVoTransferFragment
import com.calberio.design.compose.ui.BackgroundSurface as ThemedBackground
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.nfc.ui.BaseTicketingFragment
import app.nfc.ui.replace
import app.operation.ui.showOperationDialog
import app.watch.content.ExternalContentScreen
import com.calberio.design.compose.ui.themedComposeView
import org.koin.androidx.viewmodel.ext.android.viewModel
import progress.LordaVoStep
import progress.HorizontalProgressIndicatorCard
import progress.ProgressStep
import progress.RematNaStep
import progress.TransferStep

/**
 * Displays the card content and the progress of the current operation.
 */

class CardContentFragment : BaseTicketingFragment<CardContentViewModel>() {

    /**
     * Read lazily from the key that newInstance writes; null when the fragment has no arguments or
     * no step was passed.
     */
    private val progressStep: ProgressStep? by lazy {
        arguments?.get("intent-progress-step") as ProgressStep?
    }

    override val viewModel: CardContentViewModel by viewModel()

    /**
     * Keeps the base toolbar config, if there is one, and sends its navigation icon through
     * onBackPressed, so toolbar back and system back use the same dialog rules.
     */
    override fun hasToolbar(): ToolbarConfig? = super.hasToolbar()?.apply {
        navigationClickListener = View.OnClickListener { onBackPressed() }
    }

    /**
     * Every path returns false, whether it shows a dialog or navigates back itself.
     */
    override fun onBackPressed(): Boolean {
        // A missing step counts as fraction 0f, but the when below only branches on a non-null
        // LordaVoStep or TransferStep.
        val currentProgressStepFraction = progressStep?.fraction ?: 0f
   
        when (progressStep) {
            is LordaVoStep -> {
                // Below fraction 2f the dialog offers both continue and abandon, and abandon
                // navigates back. From 2f on, only continue is shown, so the dialog gives no way
                // out. For example, 1.5f shows two buttons and 2f shows one.
                if (currentProgressStepFraction < 2f) {
                    // If the context is null, no dialog appears and the method still returns
                    // without navigating.
                    context?.showBrandedDialogOrDefault(
                        imageRes = R.drawable.ic_warning,
                        title = getString(R.string.IDS_STR_ABANDON_FEATURE_PROCESS_TITLE),
                        body = getString(R.string.IDS_STR_CONFIRM_ABANDON_LOAD_PROCESS_MESSAGE),
                        primaryActionRes = R.string.IDS_STR_ONGOING_PROCESS,
                        secondaryActionRes = R.string.IDS_STR_ABANDON_PROCESS_BUTTON,
                        positiveBlock = { },
                        negativeBlock = { findNavController().navigateBack() }
                    )?.show()
                } else {
                    context?.showBrandedDialogOrDefault(
                        imageRes = R.drawable.ic_warning,
                        title = getString(R.string.IDS_STR_ABANDON_FEATURE_PROCESS_TITLE),
                        body = getString(R.string.IDS_STR_CONFIRM_ABANDON_LOAD_PROCESS_MESSAGE),
                        primaryActionRes = R.string.IDS_STR_ONGOING_PROCESS,
                        positiveBlock = { },
                    )?.show()
                }
                // Returning here skips the navigateBack at the end, so the screen only leaves
                // through the dialog's abandon action.
                return false
            }
            is TransferStep -> {
                // Same threshold rule as the LordaVo branch, with the transfer texts.
                if (currentProgressStepFraction < 2f) {
                    context?.showBrandedDialogOrDefault(
                        imageRes = R.drawable.ic_warning,
                        title = getString(R.string.IDS_STR_ABANDON_FEATURE_PROCESS_TITLE),
                        body = getString(R.string.IDS_STR_CONFIRM_ABANDON_TRANSFER_PROCESS_MESSAGE),
                        primaryActionRes = R.string.IDS_STR_ONGOING_TRANSFER_PROCESS,
                        secondaryActionRes = R.string.IDS_STR_ABANDON_PROCESS_BUTTON,
                        positiveBlock = { },
                        negativeBlock = { findNavController().navigateBack() }
                    )?.show()
                } else {
                    context?.showBrandedDialogOrDefault(
                        imageRes = R.drawable.ic_warning,
                        title = getString(R.string.IDS_STR_ABANDON_FEATURE_PROCESS_TITLE),
                        body = getString(R.string.IDS_STR_CONFIRM_ABANDON_TRANSFER_PROCESS_MESSAGE),
                        primaryActionRes = R.string.IDS_STR_ONGOING_TRANSFER_PROCESS,
                        positiveBlock = { },
                    )?.show()
                }
                return false
            }
        }
        // Reached with a null step or any other step type, so the screen leaves without asking.
        findNavController().navigateBack()
        return false
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Captured once when the view is created and used by the read and resume callbacks. onBack
        // looks the controller up again instead.
        val navController = findNavController()
        return themedComposeView({
            // Ties disposal of the composition to the view tree lifecycle, so it is torn down with
            // the fragment's view rather than with the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }) {
            val progressState by viewModel.state.collectAsStateWithLifecycle()
            val transferState by viewModel.transferState.collectAsStateWithLifecycle()
            ThemedBackground {
                Column(
                    modifier = Modifier
                        .navigationBarsPadding()
                        .animateContentSize()
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(SpacingTokens.spacingScreenPadding.resolveSpacing()),
                    verticalArrangement = Arrangement.spacedBy(SpacingTokens.itemSpacing.resolveSpacing())
                ) {
                    // The progress card appears only when both the state and its progress step are
                    // non-null.
                    progressState?.progressStep?.let { step ->
                        HorizontalProgressIndicatorCard(step.totalSteps, step.stepIndex, step.fraction, step.description)
                    }
                    // A null transfer state renders nothing in this part of the column.
                    transferState?.let { state ->
                        val isLoadPending = state is TransferStates.Pending && state.isLoadPending
                        // Both flags are true only for a Pending state, so the later casts to
                        // Pending cannot fail.
                        val isCheckPending = state is TransferStates.Pending && state.isCheckPending
                        // A pending operation that still needs a check is redirected to the matching check flow
                        if (isLoadPending && (state as TransferStates.Pending).needsDematCheck && !state.isHandled) {
                            // Keyed on the state, so navigation runs once per distinct state value
                            // rather than on every recomposition.
                            LaunchedEffect(state) {
                                navigateToDematCheck()
                            }
                        } else if (isCheckPending && !(state as TransferStates.Pending).isHandled) {
                            LaunchedEffect(state) {
                                navigateToTransferCheck()
                            }
                        } else {
                            // Any state that does not redirect, including Pending states already
                            // handled, is shown here with callbacks that replace or leave this
                            // screen.
                            ExternalContentScreen(
                                transferState = state,
                                onReadCard = {
                                    navController.replaceFragment(
                                        CardReaderFragment.newInstance(action = RefillOrigin.READ_CONTENT)
                                    )
                                },
                                onResumePending = {
                                    navController.replaceFragment(
                                        CardReaderFragment.newInstance(
                                            action = if (isLoadPending) RefillOrigin.ATTEMPT_PENDING else RefillOrigin.ATTEMPT_PENDING,
                                            progressStep = if (isLoadPending) LordaVoStep.SCAN_PASS_TO_LOAD_PENDING else if (isCheckPending) RematNaStep.SCAN_PASS_TO_CHECK_PENDING else null
                                        )
                                    )
                                },
                                onOpenSupport = {
                                    viewModel.openBrowser.openLink(
                                        requireContext(),
                                        getString(R.string.IDS_STR_AGENT_SUPPORT_URL_OPEN_IN_BROWSER)
                                    )
                                },
                                onBack = { findNavController().navigateBack() }
                            )
                        }
                    }
                }
            }
            // Restarts the effect whenever the flag changes. When it is true, the dialog is built
            // from the transferState of that composition, then resetPendingFlag is called on the
            // view model.
            val pendingFlag by viewModel.pendingFlow.collectAsStateWithLifecycle()
            LaunchedEffect(pendingFlag) {
                if (pendingFlag) {
                    showTransferState(transferState)
                    viewModel.resetPendingFlag()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the base class recorded a failure, the card is read again with the current progress
        // step instead of fetching contracts.
        if (lastFailure != null) {
            val progressStep = viewModel.state.value
            replace(CardReaderFragment.newInstance(action = RefillOrigin.READ_CONTENT, progressStep = progressStep?.progressStep))
        } else viewModel.fetchContracts()
    }

/**
 * If last-operation details exist, only the operation dialog is shown, and its callback dismisses
 * the stored alert. Otherwise a generic error dialog is shown.
 */
private fun showTransferState(state: TransferState?) {
    val lastOperation = viewModel.getLastOperationDetails.getSettings()
   if (lastOperation != null) {
        latestAlert = context?.showOperationDialog(lastOperation) { latestAlert?.dismiss() }
        return
    }
    context?.showBrandedDialogOrDefault(
        imageRes = R.drawable.ic_error,
        title = getString(R.string.IDS_SDK_ALERT_INFO_TITLE),
        body = getString(R.string.IDS_SDK_ALERT_GENERIC_ERROR),
        primaryActionRes = R.string.IDS_STR_OK,
        positiveBlock = {
            if (state !is TransferStates.Pending || (!state.isLoadPending && !state.isCheckPending)) {
                findNavController().navigateTo(OfferListFragment.newInstance(fromExternalCard = true))
            }
        }
    )
  }
        /**
         * Opens the LordaVo transfer flow at the demat-installed check step. It is only called
         * from the redirect effect.
         */
        private fun navigateToDematCheck() {
            val navDirection = LordaVoTransferFragment.newInstance(LordaVoStep.CHECK_DEMAT_INSTALLED)
            findNavController().navigateTo(navDirection)
       }
        
        /**
         * Opens the same transfer fragment, but at the RematNa transfer-eligibility step.
         */
        private fun navigateToTransferCheck() {
           val navDirection = LordaVoTransferFragment.newInstance(RematNaStep.CHECK_TRANSFER_ELIGIBILITY)
            findNavController().navigateTo(navDirection)
        }

    companion object {
        /**
         * Writes the state's name, the optional progress step under the key that progressStep
         * reads, and the pre-read flag. Because bundleOf rejects unsupported value types, a
         * non-null ProgressStep must be storable in a Bundle.
         */
        fun newInstance(altetroState: ContractState, progressStep: ProgressStep? = null, preRead: Boolean = false) =
            CardContentFragment().apply {
                arguments = bundleOf(
                    "STATEARGS" to altetroState.name,
                    "intent-progress-step" to progressStep,
                    "PRE_READ" to preRead,
                )
            }
    }
}
