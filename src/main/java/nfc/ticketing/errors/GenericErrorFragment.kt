/*
 * Shows an error screen for a ticketing failure passed in the fragment arguments, choosing one of
 * three layouts from the view model's retry policy. onCreateView copies the argument state into
 * the view model and inflates the layout; onViewCreated fills whichever binding was inflated,
 * wires the retry, cancel and help actions, observes refill, load state and error events, and then
 * calls handleErrorByMode. The back key, the cancel buttons and the toolbar icon all go through
 * handleBackNavigation, which picks a destination from SDK state, retry policy, error mode and
 * navigation mode. returningFromNfcSettings is set before an external settings or agent screen is
 * launched, so that onResume navigates up when the user comes back.
 */
package nfc.ticketing.errors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.alerts3.showBrandedDialogOrDefault
import app.bottombar.NavigationController
import app.bottombar.ToolbarConfig
import app.core.result.observeEvent
import app.nfc.ui.BaseTicketingFragment
import app.nfc.ui.navigate
import app.resources3.ResourceIds2
import app.resources4.DrawableIds
import app.resources6.StringIds2
import app.sav2.ContactUsSource
import app.ticket.binding.ContactUsUrlBuilder
import app.ticketing.error.TicketingError
import app.tracking2.AnalyticsEvent
import app.util.bundleOf
import app.util.isViewStarted
import app.util.setHintOnHold
import app.util.setVisibleIf
import delegates.argument
import kotlinx.coroutines.launch
import app.mobility.state.LoadState
import errornavigation.NavigationTarget
import nfc.databinding.CardErrorFragmentBinding
import nfc.databinding.GenericErrorFragmentBinding
import nfc.databinding.SpecialErrorFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import payment.cancel.CancelPaymentFragment

/**
 * NFC error screen fragment
 *
 * Displays error messages, retry options and troubleshooting
 */
internal class GenericErrorFragment : BaseTicketingFragment<ErrorViewModel>() {

    /** Navigation options passed via arguments */
    val options by argument<ErrorScreenArgs?>("intent_options_args")

    /** View model with dependency injection */
    override val viewModel: ErrorViewModel by viewModel {
        // When options or its failure is null, the view model gets a TicketingError built from the
        // UNKNOWN cause name in both fields, so it always receives a non-null error.
        parametersOf(options?.failure ?: TicketingError(ErrorCause.UNKNOWN.name, ErrorCause.UNKNOWN.name))
    }

    /** View binding - type depends on retry policy */
    private var binding: ViewBinding? = null

    /** Flag to track if returning from NFC settings */
    private var returningFromNfcSettings = false

    /**
     * Called when back is pressed
     */
    override fun onBackPressed(): Boolean {
        // The back key uses the same routing as the cancel buttons and the toolbar navigation
        // icon.
        handleBackNavigation()
        return false
    }

    /**
     * A null options gives a null state, which matches neither PENDING nor REFILL, so the result
     * is false.
     */
    override fun isATunnel(): Boolean =
        listOf(ErrorMode.PENDING, ErrorMode.REFILL).contains(options?.state)


    /**
     * Creates the toolbar configuration
     */
    override fun hasToolbar(): ToolbarConfig? {
        // NO_EXIT removes the toolbar entirely, leaving the special layout's action button as the
        // on-screen way out.
        return if (viewModel.retryPolicy == ErrorScreenType.NO_EXIT) {
            null
        } else {
            super.hasToolbar()?.apply {
                title = getString(provideTitle())
                // The navigation icon appears only in tunnel mode or when the SDK is not
                // initialized; in every other case it is null.
                navigationIcon = if (isATunnel() || viewModel.isSdkNotInitialized) DrawableIds.tunnelNavigationIcon else null
                navigationClickListener = View.OnClickListener { handleBackNavigation() }
            }
        }
    }

    override fun provideTitle(): Int =
        when (viewModel.retryPolicy) {
            // INCOMPATIBLE_CARD ignores any title in the arguments; every other policy uses the
            // argument title and falls back to the default when it is absent.
            ErrorScreenType.INCOMPATIBLE_CARD -> super.provideTitle()
            else -> options?.title ?: super.provideTitle()
        }

    /**
     * Handles back navigation based on current state and error type
     */
    private fun handleBackNavigation() {
        // Returns without navigating unless isViewStarted reports true, which also covers clicks
        // and dialog callbacks that arrive late.
        if (!isViewStarted()) return

        // The mapper is built from the raw argument failure, so the NO_EXIT check below uses the
        // mapper's policy rather than viewModel.retryPolicy. With no failure the mapper is null
        // and that branch cannot match.
        val errorMapper = options?.failure?.let { CardErrorMapper(it, requireContext()) }

        when {
            // SDK not initialized - return to root
            viewModel.isSdkNotInitialized -> popToRoot()
            // No exit allowed - return to root
            errorMapper?.getRetryPolicy() == ErrorScreenType.NO_EXIT -> popToRoot()
            // Pending state - reset SDK and return
            options?.state == ErrorMode.PENDING -> {
                // The first matching branch wins. For example, an uninitialized SDK in PENDING
                // state goes to the root without this SDK reset. Here the SDK state is reset
                // before the back stack is popped.
                sdkViewModel.resetState()
                findNavController().popBackStackDepth(2)
            }
            // Refill state with refill enabled - show cancel confirmation
            options?.state == ErrorMode.REFILL && viewModel.refillEnabledFlow.value -> {
                // The confirmation appears only while the refill flow's current value is true. A
                // REFILL state with refill disabled falls through to the navigation-mode check or
                // the default pop.
                showCancelConfirmation()
            }
            // Parent navigation mode - navigate up
            options?.navMode == NavigationTarget.PARENT -> {
                NavigationController.navigateUp(findNavController())
            }
            // Default - pop back stack
            else -> {
                findNavController().popBackStackDepth(2)
            }
        }
    }

    /**
     * Lifecycle: Create the view
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        options?.let {
            // Without options, navigateUp is requested but inflation still continues, and
            // viewModel.mode keeps whatever value it already had.
            viewModel.mode = it.state
        } ?: run {
            NavigationController.navigateUp(findNavController())
        }

        // The binding type picked here is what every later type check in onViewCreated and in the
        // refill collector branches on.
        binding = when (viewModel.retryPolicy) {
            ErrorScreenType.INCOMPATIBLE_CARD -> CardErrorFragmentBinding.inflate(inflater, container, false)
            ErrorScreenType.NO_EXIT -> SpecialErrorFragmentBinding.inflate(inflater, container, false)
            else -> GenericErrorFragmentBinding.inflate(inflater, container, false)
        }
        return binding?.root
    }

    /**
     * Lifecycle: Called when fragment resumes
     */
    override fun onResume() {
        super.onResume()
        // The flag is only ever set to true, so every resume after a settings or agent launch
        // navigates up.
        if (returningFromNfcSettings) {
            NavigationController.navigateUp(findNavController())
        }
    }

    /**
     * Setup view bindings and observers
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any error event from the shared SDK view model ends in cancelFailed, the same path taken
        // when the cancel dialog finds no order id.
        sdkViewModel.errorEvents2.observeEvent(viewLifecycleOwner) { cancelFailed() }

        // Cancel button visibility follows the refill state while the fragment is started
        val refillEnabledFlow = viewModel.refillEnabledFlow
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and stops below it. The special
            // layout has no cancel action and is not matched, so the flow has no visible effect
            // there.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                refillEnabledFlow.collect {
                    when (binding) {
                        is CardErrorFragmentBinding -> (binding as CardErrorFragmentBinding).cancelAction.isVisible =
                            it
                        is GenericErrorFragmentBinding -> (binding as GenericErrorFragmentBinding).cancelAction.isVisible =
                            it
                    }
                }
            }
        }

        when (binding) {
            is CardErrorFragmentBinding -> {
                with(binding as CardErrorFragmentBinding) {
                    titleText.text = getString(viewModel.errorTitle)

                    // The subtitle is shown only when errorMessageRes is non-null.
                    subtitleText.setVisibleIf(viewModel.errorMessageRes != null) {
                        text = getString(viewModel.errorMessageRes!!)
                    }

                    tertiaryButton.text = getString(viewModel.retryMessageRes)
                    tertiaryButton.setOnClickListener { onRetryClicked() }

                    cancelAction.text = getString(viewModel.titleResId)
                    cancelAction.setOnClickListener { onCancelClicked() }

                    fragmentReloadErrorHelpButton.setOnClickListener { showHowToReadHelp() }
                    fragmentReloadErrorHelpButton.setHintOnHold()
                }
            }

            is SpecialErrorFragmentBinding -> {
                with(binding as SpecialErrorFragmentBinding) {
                    // The special layout has a single action, which goes through onCancelClicked
                    // and so through handleBackNavigation.
                    startIcon.setImageDrawable(viewModel.costumeIcon)
                    subtitleText.text = getString(viewModel.errorTitleRes)
                    titleText.text = getString(viewModel.errorTitle)
                    actionButton.setOnClickListener { onCancelClicked() }
                }
            }

            is GenericErrorFragmentBinding -> {
                with(binding as GenericErrorFragmentBinding) {
                    imageOne.setImageDrawable(viewModel.costumeIcon)
                    subtitleText.text = getString(viewModel.errorTitleRes)
                    titleText.text = getString(viewModel.errorTitle)

                    retryButton.text = getString(viewModel.retryMessageRes)
                    // The retry button depends on canRetry, while the help link below depends on
                    // the separate isRetryable flag.
                    retryButton.isVisible = viewModel.canRetry
                    retryButton.setOnClickListener { onRetryClicked() }

                    warnTitle.isVisible = viewModel.isIncompatibleSe

                    cancelAction.text = getString(viewModel.titleResId)
                    cancelAction.setOnClickListener { onCancelClicked() }

                    frequentlyAskedQuestions.text = getString(viewModel.nfcErrorRes)
                    frequentlyAskedQuestions.setOnClickListener { showHowToReadHelp() }
                    frequentlyAskedQuestions.isVisible = viewModel.isRetryable

                    // The container is always shown; the cancel action inside it is still toggled
                    // by the refill collector.
                    cancelHelperContainer.isVisible = true

                    // The content and the footer are mutually exclusive: the footer shows only
                    // while the state is INITIALIZING, and the content shows in every other state.
                    viewModel.stateFlow.observe(viewLifecycleOwner) { state ->
                        initContainer.isVisible = state != LoadState.INITIALIZING
                        footerBinding.root.isVisible = state == LoadState.INITIALIZING
                    }

                    frequentlyAskedQuestions.setHintOnHold()
                }
            }
        }

        // An error event from this view model leaves the screen by navigating up.
        viewModel.errorEvent.observeEvent(viewLifecycleOwner) {
            NavigationController.navigateUp(findNavController())
        }

        // Runs after all the observers above are registered, so the events it produces are
        // observed.
        viewModel.handleErrorByMode()
    }

    /**
     * Handles retry button click
     */
    private fun onRetryClicked() {
        // The checks run in order and only the first true one acts; the retry choice is tracked
        // after every branch.
        when {
            // NFC is disabled - open settings
            viewModel.isNfcDisabled -> {
                // The flag is set before launching settings so the return through onResume
                // navigates up.
                returningFromNfcSettings = true
                startActivity(nfcManager.getNfcSettingsIntent())
            }
            // NFC agent error - start the agent intent
            viewModel.isNfcAgentError -> {
                // If no agent intent is available, nothing is launched and the flag stays
                // unchanged; only the tracking below runs.
                nfcManager.getMelrodexAgentIntent()?.let {
                    returningFromNfcSettings = true
                    startActivity(it)
                }
            }
            // SDK not initialized - try to rebind
            viewModel.isSdkNotInitialized -> viewModel.rebindSdk()
            // Invalid card - pop to root
            viewModel.isInvalidCard -> popToRoot()
            // Default - navigate up
            else -> NavigationController.navigateUp(findNavController())
        }
        viewModel.trackChoice(AnalyticsEvent.VN_RETRY.key)
    }

    /**
     * Handles cancel button click
     */
    private fun onCancelClicked() {
        handleBackNavigation()
        // Navigation runs first, and the cancel choice is tracked afterwards.
        viewModel.trackChoice(AnalyticsEvent.VN_CANCEL.key)
    }

    /**
     * Shows dialog to confirm payment cancellation
     */
    private fun showCancelConfirmation() {
        // With no attached context no dialog is shown. Confirming opens the cancel-payment screen
        // for the operation's external order id; a missing operation or id goes to cancelFailed
        // instead.
        context?.showBrandedDialogOrDefault(
            imageRes = DrawableIds.cancelDialogIcon,
            title = getString(ResourceIds2.cancelDialogTitle),
            body = getString(StringIds2.cancelDialogMessage),
            secondaryActionRes = StringIds2.cancelDialogCancelLabel,
            primaryActionRes = StringIds2.cancelDialogConfirmLabel,
            positiveBlock = {
                val extOrderId = viewModel.getOperation()?.extOrderId
                if (extOrderId != null) {
                    navigate(CancelPaymentFragment.newInstance(extOrderId))
                } else cancelFailed()
            },
        )
    }

    /**
     * Opens the help page for the current error
     */
    private fun showHowToReadHelp() {
        context?.run {
            // An errorKey equal to CARD_INVALID_TYPE_ERROR selects the which-pass help source; any
            // other key, null included, selects the how-to-read source.
            val url = ContactUsUrlBuilder.buildUrl(
                context = this,
                contactUsSource =
                if (viewModel.errorKey == "CARD_INVALID_TYPE_ERROR") ContactUsSource.WHICH_PASS_CAN_TOPPED_ON_PHONE else ContactUsSource.HOW_TO_READ_PASS,
            )
            viewModel.openBrowser.openLink(this, url)
        }
        // The help choice is tracked even when there is no context and no link was opened.
        viewModel.trackChoice(AnalyticsEvent.VN_MORE_INFO.key)
    }

    companion object {
        /**
         * Creates a new instance with options
         */
        fun newInstance(options: ErrorScreenArgs): GenericErrorFragment {
            return GenericErrorFragment().apply {
                // The key must match the one read by the options argument delegate, or options
                // resolves to null and the screen falls back to the unknown error.
                arguments = bundleOf("intent_options_args" to options)
            }
        }
    }
}
