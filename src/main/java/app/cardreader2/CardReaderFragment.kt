/*
 * Drives the screen that waits for an NFC card, reads it, and moves on to the next screen chosen
 * by the RefillOrigin mode stored in the arguments. The lazy fields read back the arguments
 * written by newInstance, and back handling, titles, wording, error mode, navigation and tracking
 * all branch on that mode. Tags arrive in onTagDiscovered and go to the view model. Its
 * uiStateFlow and navigationEvents then drive the views: Reading shows the in-progress view, Error
 * shows the error view, and Success or a navigation event calls navigateAfterRead. A card
 * animation with a 10-second timeout runs while waiting. NFC found off on resume, or while
 * resumed, sends the user to the NFC prompt.
 */
package app.cardreader2

import sav.dysrce.read.SavDysRceReadContentFragment
import analytics.event.addExtras
import android.animation.ObjectAnimator
import android.content.Context
import android.nfc.Tag
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.`is`.android.billetique.nfc.common.fragments.AnimationOrientation
import app.nfc.ui.BaseTicketingFragment
import app.nfc.ui.navigate
import com.`is`.android.billetique.nfc.ticketing.altetro.cardreader.CardReaderHelperFragment
import com.`is`.android.billetique.nfc.ticketing.altetro.cardreader.INfcAdapter
import app.nfc.ui.AnimationParams
import obbeza.redirect.ObbezaRedirectFragment
import app.mobility.route.NlRoute
import app.navigation.NavigationMode
import com.calberio.design.compose.ui.themedComposeView
import dialog.createDialogFromFragment
import common.R as CommonR
import message.compose.MessageView
import cardcontent.CardContentFragment
import cardcontent.ContractState
import app.ui.binding5.ScrollCardBinding
import app.alerts3.showBrandedDialogOrDefault
import app.ticketing.error.TicketingError
import app.tracking2.ValueEvent
import app.util.applyNavBarPadding
import app.util.bundleOf
import app.util.getAttrColor
import kotlinx.coroutines.launch
import app.core.result.EventObserver
import app.core.result.observeEvent
import app.lanlalin.NlLoadSubscriptionFragment
import logging.AppLogger
import app.bottombar.NavigationController
import app.bottombar.ToolbarConfig
import ticket.nfc.NfcUnavailableFragment
import ticket.nfc.StateListener
import app.checkout.OfferListFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.pending.ui.PendingOperationFragment
import progress.LordaVoStep
import progress.HorizontalProgressIndicatorCard
import progress.ProgressStep
import progress.RematNaStep
import nfc.ticketing.errors.ErrorCause
import nfc.ticketing.errors.ErrorMode
import ticketing.writeoffers.WriteOfferFragment
import resources.R as ResourcesR
import app.tracking.demat.DematEvent
import app.nl.begin.NlBeginFragment
import contract.nl.LanlaLinType
import app.mobility.support.SupportType
import theme.AppTheme
import ticketing.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import transaction.TransactionDetailFragment
import app.lordavo.transfer.LordaVoTransferFragment
import androidx.compose.ui.Alignment
import kotlinx.coroutines.flow.distinctUntilChanged

class CardReaderFragment : BaseTicketingFragment<CardReaderViewModel>(), NfcTagListener, StateListener {

    override val viewModel: CardReaderViewModel by viewModel()
    private lateinit var binding: ScrollCardBinding
    private var cardAnimator: ObjectAnimator? = null
    /**
     * Holds the single pending timeoutRunnable; startCardAnimation posts it and stopCardTimers
     * removes it.
     */
    private val handler = Handler()

    // Shows a timeout error when no card has been detected in time
    private val timeoutRunnable = Runnable {
        activity?.runOnUiThread {
            showErrorView(TicketingError("TIMEOUT", "TAG_NOT_FOUND"))
        }
    }
    /**
     * Set when the NFC prompt is opened and cleared only by an onResume that finds NFC on;
     * showNfcPrompt uses it to tell a first prompt apart from a return with NFC still off.
     */
    private var navigatingToNfcPrompt = false
    /**
     * False while the install-success dialog is up, so onResume does not start the animation and
     * timeout behind it; the dialog's dismiss listener sets it back to true.
     */
    private var animateOnResume = true

    /**
     * Null when no title was passed; provideTitle then falls back to a title chosen by mode.
     */
    val titleRes: Int? by lazy { arguments?.get("intent_title") as Int? }
    /**
     * When set, onViewCreated shows this text as a message in composeForm; when null, that view is
     * hidden.
     */
    val readCardReasonRes: Int? by lazy { arguments?.get("intent_read_card_reason_res") as Int? }
    /**
     * Throws when the fragment has no arguments; newInstance always writes this key, so the cast
     * holds for fragments it builds.
     */
    val isFromSav: Boolean by lazy {
        val arguments = arguments ?: throw IllegalStateException("No arguments given to the fragment")
        arguments.get("intent-from-sav") as Boolean
    }
    /**
     * Defaults to READ_CONTENT when the key is missing; a stored name that matches no RefillOrigin
     * constant makes valueOf throw on first access.
     */
    private val actionMode: RefillOrigin by lazy {
        RefillOrigin.valueOf(arguments?.getString("intent-action-mode") ?: "READ_CONTENT")
    }
    /**
     * Defaults to REPLACE; only navigateWithMode reads it.
     */
    val navMode: NavigationMode by lazy {
        NavigationMode.valueOf(arguments?.getString("intent-nav-mode") ?: "REPLACE")
    }

    companion object {
        /**
         * Enum values are stored by name so the lazy fields can restore them with valueOf;
         * intent-from-init is read once, in onCreate.
         */
        fun newInstance(
            titleRes: Int? = null,
            readCardReasonRes: Int? = null,
            isFromInit: Boolean = false,
            isFromSav: Boolean = false,
            action: RefillOrigin,
            navMode: NavigationMode = NavigationMode.REPLACE,
            progressStep: ProgressStep? = null
        ): CardReaderFragment = CardReaderFragment().apply {
            arguments = bundleOf(
                "intent-from-init" to isFromInit,
                "intent-from-sav" to isFromSav,
                "intent-action-mode" to action.name,
                "intent-nav-mode" to navMode.name,
                "intent-progress-step" to progressStep,
                "intent_title" to titleRes,
                "intent_read_card_reason_res" to readCardReasonRes
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scanning starts as soon as the fragment is created; onResume repeats this whenever NFC
        // is on.
        prepareReader()
        // The flag is removed so that a recreated fragment, which gets the same arguments back,
        // does not show the install dialog again; the animation is held back until that dialog is
        // dismissed.
        if (arguments?.getBoolean("intent-from-init") == true) {
            arguments?.remove("intent-from-init")
            showInstallSuccess()
            animateOnResume = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScrollCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.installContent.applyNavBarPadding()
        setupHeader(binding.headerContainer)
        // Wording depends on the mode; see waitingDescription.
        binding.fragmentReloadWaitingDescription.text = waitingDescription()
        binding.installationWarningTitle.text = getString(viewModel.getTitleResId())
        binding.cardDetectionHelpButton.text = getString(viewModel.getSubtitleResId())
        binding.cardDetectionHelpButton.setOnClickListener {
            navigate(CardReaderHelperFragment())
        }
        val readFailed = viewModel.readingFlow
        val state = Lifecycle.State.STARTED
        // The reload-error help button is shown only while readingFlow is true, and the flow is
        // collected only while the fragment is at least STARTED.
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                readFailed.collect { show ->
                    binding.fragmentReloadErrorHelpButton.visibility = if (show) View.VISIBLE else View.GONE
                }
            }
        }
        binding.fragmentReloadErrorHelpButton.setOnClickListener { showReloadErrorHelpDialog() }
        val reasonRes = readCardReasonRes
        if (reasonRes != null) {
            binding.composeForm.setContent {
                AppTheme {
                    MessageView(
                        stringResource(reasonRes),
                        subtitle = stringResource(R.string.card_reader_reason_subtitle)
                    )
                }
            }
        } else {
            binding.composeForm.visibility = View.GONE
        }
        // A navigation event routes with preRead false, while a Success state passes true; only
        // the CardContentFragment branches use the flag.
        viewModel.navigationEvents.observeEvent(viewLifecycleOwner) { navigateAfterRead(false) }
        val readEvents = viewModel.uiStateFlow
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(state) {
                // Reading stops the animation and timeout and swaps the waiting views for the
                // in-progress content; Error passes its error to showErrorView.
                readEvents.collect { event ->
                    when (event) {
                        CardReaderViewModel.UiState.Reading -> resetToIdleView()
                        CardReaderViewModel.UiState.Success -> navigateAfterRead(true)
                        is CardReaderViewModel.UiState.Error -> showErrorView(event.error)
                    }
                }
            }
        }
        // A cancel event from the SDK view model runs cancelFailed.
        sdkViewModel.tempCancelEvents.observe(viewLifecycleOwner, EventObserver { cancelFailed() })
        // These tracking calls run each time the view is created, not once per fragment.
        viewModel.trackModeStart(actionMode)
        viewModel.trackOnboardingOnce()
    }

    /**
     * The view model reads the action from the arguments. With NFC off, the prompt replaces
     * the animation and reader preparation.
     */
    override fun onResume() {
        super.onResume()
        // Returning here leaves navigatingToNfcPrompt set. If the user comes back from the prompt
        // with NFC still off, the next resume calls showNfcPrompt again, and that call leaves the
        // reader.
        if (!nfcManager.isNfcEnabled()) {
            showNfcPrompt()
            return
        }
        if (animateOnResume) startCardAnimation()
        // Cleared only here, once NFC is found on, so a later prompt counts as a first prompt
        // again.
        navigatingToNfcPrompt = false
        prepareReader()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the pending timeout so it cannot run against a view that no longer exists.
        stopCardTimers()
    }

    /**
     * Every branch returns false; the mode decides what leaving looks like. The two transfer-check
     * modes offer continue or quit. The load and deactivate modes offer only continue. The two
     * remat check modes offer stay or quit, with their own message. Tunnel modes go through
     * onTunnelBack, and every other mode navigates back directly.
     */
    override fun onBackPressed(): Boolean {
        if (listOf(
                RefillOrigin.DEMAT_NA_TRANSFER_CHECK_PASS,
                RefillOrigin.DEMAT_NA_TRANSFER_CHECK_ELIBILITY
            ).contains(actionMode)
        ) {
            val context = context
            if (context != null) {
                context.showBrandedDialogOrDefault(
                    imageRes = ResourcesR.drawable.ic_alert,
                    title = getString(R.string.card_reader_exit_title),
                    body = getString(R.string.card_reader_exit_message),
                    primaryActionRes = R.string.card_reader_continue,
                    secondaryActionRes = R.string.card_reader_quit,
                    positiveBlock = { },
                    negativeBlock = { findNavController().navigateBack() }
                )
            }
            return false
        }
        if (listOf(
                RefillOrigin.REMAT_NA_LOAD_CONTRACT,
                RefillOrigin.DEMAT_NA_TRANSFER_DEACTIVATE_PASS
            ).contains(actionMode)
        ) {
            val context = context
            if (context != null) {
                // No secondary action is given, so this dialog has no quit choice and the user
                // stays on the reader.
                context.showBrandedDialogOrDefault(
                    imageRes = ResourcesR.drawable.ic_alert,
                    title = getString(R.string.card_reader_exit_title),
                    body = getString(R.string.card_reader_exit_message),
                    primaryActionRes = R.string.card_reader_continue,
                    positiveBlock = { }
                )
            }
            return false
        }
        if (listOf(
                RefillOrigin.REMAT_NA_CHECK_PENDING,
                RefillOrigin.REMAT_NA_CHECK_PASS
            ).contains(actionMode)
        ) {
            val context = context
            if (context != null) {
                context.showBrandedDialogOrDefault(
                    imageRes = ResourcesR.drawable.ic_alert,
                    title = getString(R.string.card_reader_exit_title),
                    body = getString(R.string.card_reader_exit_check_message),
                    primaryActionRes = R.string.card_reader_stay,
                    secondaryActionRes = R.string.card_reader_quit,
                    positiveBlock = { },
                    negativeBlock = { findNavController().navigateBack() }
                )
            }
            return false
        }
        if (isATunnel()) {
            onTunnelBack()
            return false
        }
        findNavController().navigateBack()
        return false
    }

    override fun onTagDiscovered(tag: Tag) {
        // Any dialog still open from an earlier attempt is dismissed before the new tag is
        // handled.
        latestAlert?.dismiss()
        vibrateOnTag()
        if (viewModel.isCardCheckRequired()) {
            if (viewModel.isTagSupported(tag)) {
                showWrongTicketingError()
                return
            }
            viewModel.onTagLost(tag)
        }
        // For every tag that reaches this point, onTagScanned runs before readCard; the result
        // comes back through uiStateFlow.
        viewModel.onTagScanned(tag)
        viewModel.readCard(tag)
    }

    /**
     * The state value itself is not used; what matters is whether NFC is off while the fragment is
     * resumed.
     */
    override fun onStateChanged(state: Int) {
        if (isResumed && !nfcManager.isNfcEnabled()) {
            showNfcPrompt()
        }
    }

    /**
     * ATTEMPT_PENDING maps to PENDING, REFILL maps to REFILL, and every other mode maps to NORMAL.
     */
    override val currentState: ErrorMode
        get() = when (actionMode) {
            RefillOrigin.ATTEMPT_PENDING -> ErrorMode.PENDING
            RefillOrigin.REFILL -> ErrorMode.REFILL
            else -> ErrorMode.NORMAL
        }

    /**
     * Returns null when the base fragment has no toolbar. The close icon appears only in tunnel
     * modes. The click goes through onBackPressed, so the toolbar shows the same exit dialogs as
     * the back key.
     */
    override fun hasToolbar(): ToolbarConfig? {
        val navigationIcon = if (isATunnel()) ResourcesR.drawable.ic_close else null
        val toolbar = super.hasToolbar() ?: return null
        toolbar.bgColor = getAttrColor(R.attr.toolbarBackgroundColor)
        toolbar.elevation = 0f
        toolbar.navigationIcon = navigationIcon
        toolbar.navigationClickListener = View.OnClickListener { onBackPressed() }
        return toolbar
    }

    /**
     * An explicit titleRes always wins. Otherwise the after-sales, bike, subscription and
     * pass-transfer modes get fixed titles, and any other mode uses the base title.
     */
    override fun provideTitle(): Int {
        val title = titleRes
        if (title != null) return title
        return when (actionMode) {
            RefillOrigin.DYS_RCE,
            RefillOrigin.SAV_REQUEST_INVOICE,
            RefillOrigin.SAV_OTHER -> R.string.card_reader_title_after_sales
            RefillOrigin.OBBEZA_PURCHASE -> R.string.card_reader_title_bike
            RefillOrigin.NL_SUBSCRIPTION -> R.string.card_reader_title_subscription
            RefillOrigin.NL_SUBSCRIPTION_LOAD_OPERATION -> R.string.card_reader_title_subscription
            RefillOrigin.DEMAT_NA_TRANSFER_CHECK_PASS,
            RefillOrigin.DEMAT_NA_TRANSFER_CHECK_ELIBILITY,
            RefillOrigin.DEMAT_NA_TRANSFER_DEACTIVATE_PASS,
            RefillOrigin.REMAT_NA_CHECK_PENDING,
            RefillOrigin.REMAT_NA_LOAD_CONTRACT -> R.string.card_reader_title_pass_transfer
            else -> super.provideTitle()
        }
    }

    /**
     * When onCreate has set animateOnResume to false, closing this dialog is where the animation
     * and timeout first start; the dismiss listener also restores resume-time animation. If
     * createDialogFromFragment returns null, latestAlert becomes null.
     */
    override fun showInstallSuccess() {
        val alert = createDialogFromFragment(R.style.SuccessAlertDialog) {
            it.setView(buildSuccessView())
            it.setOnDismissListener {
                animateOnResume = true
                startCardAnimation()
            }
        }
        latestAlert = alert?.show()
    }

    /**
     * Only REFILL and ATTEMPT_PENDING count as tunnels; they get the close icon and go through
     * onTunnelBack on back.
     */
    override fun isATunnel(): Boolean =
        actionMode == RefillOrigin.REFILL || actionMode == RefillOrigin.ATTEMPT_PENDING

    /**
     * startScan runs before the adapter is recreated; the recreation is skipped when the activity
     * does not implement INfcAdapter.
     */
    fun prepareReader() {
        viewModel.startScan()
        (activity as? INfcAdapter)?.recreateAdapter()
    }

    fun startCardAnimation() {
        cardAnimator = animateCard(binding.cardLayout.cardImage, AnimationParams(AnimationOrientation.X, 70f, 170f))
        // Removing before posting keeps a single pending timeout and restarts the 10_000 ms
        // window. For example, a second call 4 s after the first makes the timeout error appear 10
        // s after the second call, not 6 s later.
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, 10_000L)
    }

    fun cancelCardAnimation() {
        cardAnimator?.cancel()
    }

    /**
     * Called on view destruction, when reading starts and on tunnel back.
     */
    fun stopCardTimers() {
        cancelCardAnimation()
        handler.removeCallbacks(timeoutRunnable)
    }

    fun vibrateOnTag() {
        // Does nothing when the fragment has no context or the service is not a Vibrator; the
        // pulse lasts 300 ms at default amplitude.
        val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        vibrator?.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    // A second call while the NFC prompt is pending leaves the reader instead
    fun showNfcPrompt() {
        if (navigatingToNfcPrompt) {
            findNavController().navigateBack()
            return
        }
        navigatingToNfcPrompt = true
        navigate(NfcUnavailableFragment.create(showBack = true))
    }

    fun showWrongTicketingError() {
        // The DEMAT_RECHARGE route reports DIFFERENT_CALYPSO_ID_ERROR and any other route
        // WRONG_CARD. The enum name becomes the error code, with NO_CAUSE as the cause, and is
        // shown on the UI thread like the timeout error.
        val error = if (viewModel.activeRoute == NlRoute.DEMAT_RECHARGE)
            ErrorCause.DIFFERENT_CALYPSO_ID_ERROR
        else
            ErrorCause.WRONG_CARD
        activity?.runOnUiThread {
            showErrorView(TicketingError(error.name, "NO_CAUSE"))
        }
    }

    /**
     * removeAllViews clears any earlier header, so repeated calls leave a single composed view;
     * clipping of children and padding is turned off on the container.
     */
    fun setupHeader(root: LinearLayout) {
        root.setClipChildren(false)
        root.setClipToPadding(false)
        root.removeAllViews()
        root.addView(
            themedComposeView({
                // The composition is disposed when the view tree's lifecycle is destroyed, which
                // ties it to the fragment view rather than the fragment.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            }) {
                val headerState by viewModel.state.collectAsStateWithLifecycle()
                Column(
                    modifier = Modifier.padding(
                        start = resolveSpacing(SpacingTokens.medium),
                        end = resolveSpacing(SpacingTokens.medium),
                        top = resolveSpacing(SpacingTokens.medium)
                    ),
                    verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.medium)),
                    horizontalAlignment = Alignment.Start
                ) {
                    // No progress card is drawn while the state or its progressStep is null; the
                    // header recomposes as viewModel.state changes.
                    val step = headerState?.progressStep
                    if (step != null) {
                        HorizontalProgressIndicatorCard(step.totalSteps, step.stepIndex, step.fraction, step.description)
                    }
                }
            }
        )
    }

    /**
     * Runs on the Reading state. It stops the animation and timeout, hides every waiting and help
     * view, and shows composeForm plus the in-progress content.
     */
    private fun resetToIdleView() {
        stopCardTimers()
        binding.cardView.visibility = View.GONE
        binding.cardLayout.root.visibility = View.GONE
        binding.fragmentReloadWaitingDescription.visibility = View.GONE
        binding.installationWarningTitle.visibility = View.GONE
        binding.installationWarning1.visibility = View.GONE
        binding.installationWarning2.visibility = View.GONE
        binding.cardDetectionHelpButton.visibility = View.GONE
        binding.fragmentReloadErrorHelpButton.visibility = View.GONE
        binding.composeForm.visibility = View.VISIBLE
        binding.readingContent.setContent { ReadingInProgress() }
    }

    /**
     * Contact support opens the transaction detail when the current operation has an extOrderId
     * and otherwise runs cancelFailed; no negative block is set.
     */
    private fun showReloadErrorHelpDialog() {
        val context = context
        if (context != null) {
            context.showBrandedDialogOrDefault(
                imageRes = ResourcesR.drawable.ic_alert,
                title = getString(CommonR.string.error_title),
                body = getString(R.string.card_reader_reload_error_message),
                primaryActionRes = R.string.card_reader_contact_support,
                secondaryActionRes = R.string.card_reader_retry,
                positiveBlock = {
                    val transactionId = viewModel.getOperation()?.extOrderId
                    if (transactionId != null) {
                        navigate(TransactionDetailFragment.newInstance(transactionId))
                    } else {
                        cancelFailed()
                    }
                }
            )
        }
    }

    /**
     * Without a context the dialog cannot be built, so the fragment pops to the root instead.
     */
    fun showRefillFailedDialog() {
        if (context == null) {
            popToRoot()
            return
        }
        // Retry restarts the animation and timeout. Contact support without an extOrderId goes
        // back to the root, whereas showReloadErrorHelpDialog calls cancelFailed in that case.
        val context = context
        if (context != null) {
            context.showBrandedDialogOrDefault(
                imageRes = ResourcesR.drawable.ic_alert,
                title = getString(CommonR.string.error_title),
                body = getString(R.string.card_reader_reload_error_message),
                primaryActionRes = R.string.card_reader_contact_support,
                secondaryActionRes = R.string.card_reader_retry,
                positiveBlock = {
                    val transactionId = viewModel.getOperation()?.extOrderId
                    if (transactionId != null) {
                        navigate(TransactionDetailFragment.newInstance(transactionId))
                    } else {
                        backToRoot()
                    }
                },
                negativeBlock = {
                    animateOnResume = true
                    startCardAnimation()
                }
            )
        }
    }

    /**
     * Timers stop first so no timeout fires under the dialog or while leaving. A REFILL whose
     * readingFlow is true shows the refill-failed dialog; every other case navigates back.
     */
    private fun onTunnelBack() {
        stopCardTimers()
        if (actionMode == RefillOrigin.REFILL && viewModel.readingFlow.value) {
            showRefillFailedDialog()
            return
        }
        if (actionMode == RefillOrigin.ATTEMPT_PENDING) {
            findNavController().navigateBack()
            return
        }
        findNavController().navigateBack()
    }

    /**
     * The deactivate and load-contract modes ask the user to keep the card on the reader; these
     * are the same modes whose back dialog offers no quit.
     */
    fun waitingDescription(): String {
        val descriptionRes = when (actionMode) {
            RefillOrigin.DEMAT_NA_TRANSFER_DEACTIVATE_PASS,
            RefillOrigin.REMAT_NA_LOAD_CONTRACT -> R.string.card_reader_waiting_keep_card
            else -> R.string.card_reader_waiting_description
        }
        return getString(descriptionRes)
    }

    /**
     * clearPending runs before the mode switch. Each branch opens the next screen through
     * navigateWithMode, except READ_TAG, which posts an empty REQUEST_GO_BACK fragment result and
     * goes back. trackRead runs after whichever branch is taken.
     */
    private fun navigateAfterRead(preRead: Boolean) {
        AppLogger.log("Navigating after read (preRead=$preRead)")
        findNavController().clearPending()
        val navigation = findNavController()
        when (actionMode) {
            RefillOrigin.ATTEMPT_PENDING -> {
                // isPending is true only when the current step is SCAN_PASS_TO_LOAD_PENDING or
                // SCAN_PASS_TO_CHECK_PENDING; a null state gives a null step, so isPending is
                // false.
                val isPending = viewModel.state.value?.progressStep in
                    listOf(LordaVoStep.SCAN_PASS_TO_LOAD_PENDING, RematNaStep.SCAN_PASS_TO_CHECK_PENDING)
                navigation.navigateWithMode(
                    PendingOperationFragment.newInstance(
                        isPending,
                        isFromSav,
                        viewModel.state.value?.progressStep
                    )
                )
            }
            RefillOrigin.REFILL -> navigation.navigateWithMode(WriteOfferFragment())
            RefillOrigin.DYS_RCE,
            RefillOrigin.SAV_REQUEST_INVOICE,
            RefillOrigin.SAV_OTHER -> navigation.navigateWithMode(SavDysRceReadContentFragment.newInstance(actionMode))
            RefillOrigin.OBBEZA_PURCHASE -> navigation.navigateWithMode(ObbezaRedirectFragment.newInstance(true))
            RefillOrigin.NL_SUBSCRIPTION ->
                navigation.navigateWithMode(NlBeginFragment.newInstance(LanlaLinType.CARD, false))
            RefillOrigin.NL_SUBSCRIPTION_LOAD_OPERATION ->
                navigation.navigateWithMode(NlLoadSubscriptionFragment.newInstance(true))
            RefillOrigin.DEMAT_NA_TRANSFER_CHECK_PASS,
            RefillOrigin.READ_CONTENT -> navigation.navigateWithMode(
                CardContentFragment.newInstance(
                    ContractState.BEFORE,
                    viewModel.state.value?.progressStep,
                    preRead
                )
            )
            RefillOrigin.DEMAT_NA_TRANSFER_CHECK_ELIBILITY ->
                navigation.navigateWithMode(LordaVoTransferFragment.newInstance(LordaVoStep.CHECK_TRANSFER_ELIGIBILITY))
            RefillOrigin.DEMAT_NA_TRANSFER_DEACTIVATE_PASS ->
                navigation.navigateWithMode(LordaVoTransferFragment.newInstance(LordaVoStep.DEACTIVATE_NA_IN_PASS))
            RefillOrigin.REMAT_NA_CHECK_PENDING ->
                navigation.navigateWithMode(LordaVoTransferFragment.newInstance(RematNaStep.CHECK_TRANSFER_ELIGIBILITY))
            RefillOrigin.REMAT_NA_LOAD_CONTRACT ->
                navigation.navigateWithMode(LordaVoTransferFragment.newInstance(RematNaStep.LOAD_CONTRACT_IN_PASS))
            RefillOrigin.READ_TAG -> {
                setFragmentResult("REQUEST_GO_BACK", bundleOf())
                navigation.navigateBack()
            }
            RefillOrigin.LOAD_OFFERS -> navigation.navigateWithMode(OfferListFragment.newInstance(fromExternalCard = true))
            RefillOrigin.REMAT_NA_CHECK_PASS -> navigation.navigateWithMode(
                CardContentFragment.newInstance(
                    ContractState.BEFORE,
                    viewModel.state.value?.progressStep,
                    preRead
                )
            )
        }
        trackRead()
    }

    /**
     * NAVIGATE pushes the fragment with navigateTo and REPLACE swaps it in with replaceFragment,
     * following navMode.
     */
    fun NavigationController.navigateWithMode(fragment: Fragment) {
        when (navMode) {
            NavigationMode.NAVIGATE -> this.navigateTo(fragment)
            NavigationMode.REPLACE -> this.replaceFragment(fragment)
        }
    }

    /**
     * The three DEMAT_NA_TRANSFER modes first send an extra pass-read event; every call then sends
     * DISPLAY_READ with result ok.
     */
    fun trackRead() {
        if (listOf(
                RefillOrigin.DEMAT_NA_TRANSFER_CHECK_PASS,
                RefillOrigin.DEMAT_NA_TRANSFER_CHECK_ELIBILITY,
                RefillOrigin.DEMAT_NA_TRANSFER_DEACTIVATE_PASS
            ).contains(actionMode)
        ) {
            viewModel.sdkTagManager.track(DematEvent.DEMAT_NA_LECTURE_PASSE.value) {
                trackBatchDefault { }
                configureMatomo { }
                configureSolraren { }
            }
        }
        viewModel.sdkTagManager.track {
            trackBatchEvent(ValueEvent.DISPLAY_READ.value) {
                addExtras("result" to "ok")
            }
        }
    }

}
