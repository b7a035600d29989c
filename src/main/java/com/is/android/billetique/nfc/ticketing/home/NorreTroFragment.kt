/*
 * Hosts the ticketing home screen, which is a Compose screen drawn from the view model's uiState,
 * plus a toolbar button that opens a useful-links dialog. On every start it runs a chain of device
 * checks and the first one that fails replaces the screen: Android version, tamper state, NFC
 * adapter present, NFC switched on, onboarding shown. Only when all pass are observers wired.
 * Those observers react to contract loading, SDK action and error events and the SDK load state,
 * which drives contract loading and re-initialisation. Clicks and an optional initial action from
 * the arguments all go through handleAction. Purchase and payment results arrive as SDK events and
 * become dialogs or navigation.
 */
package com.`is`.android.billetique.nfc.ticketing.home

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calberio.core.util.Action
import com.calberio.core.util.TamperChecker
import com.calberio.design.compose.ui.themedComposeView
import com.`is`.android.billetique.nfc.sav.ui.norretro.SavNorreTroFragment
import ticketing.home.components.NorreTroClickEvent
import ticketing.home.components.NorreTroScreen
import app.ticketing.state.NorreTroStates
import com.`is`.android.billetique.nfc.ticketing.nl.subscription.garvodor.MelleRoFragment
import com.`is`.android.billetique.nfc.ticketing.successbuy.HowToValidateFragment
import dialog.createDialogFromFragment
import app.tracking2.AnalyticsEvent
import app.tracking2.ValueEvent
import com.calberio.sdktagmanager.events.BatchEvents
import com.calberio.sdktagmanager.events.SolrarenEvents
import cardcontent.CardContentFragment
import cardcontent.ContractState
import com.`is`.android.billetique.nfc.ticketing.altetro.cardreader.INfcAdapter
import app.cardreader2.CardReaderFragment
import app.cardreader2.RefillOrigin
import app.alerts3.showBrandedDialogOrDefault
import dimens.Dimens
import dimens.toDp
import errornavigation.NavigationTarget
import errornavigation.showErrorScreen
import nfc.ticketing.errors.ErrorScreenArgs
import nfc.ticketing.errors.GenericErrorFragment
import app.util.bundleOf
import app.util.getColorCompat
import app.util.getStringPref
import app.feature.modules.loadFragmentClass
import app.feature.modules.navigateToFragment
import ticketing.firstlaunch.FirstLaunchTicketsFragment
import nfc.migration.onboarding.HceMigrationOnboardingFragment
import app.lifecycle.observeNotNull
import app.core.result.observeEvent
import bottomnav.BottomNavIds
import app.bottombar.ToolbarConfig
import ticket.nfc.NfcUnavailableFragment
import app.checkout.OfferListFragment
import onboarding.OnBoardingFragment
import operationviews.operationDoneView
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ticketing.intervals.clearOfferDeepLink
import com.`is`.android.billetique.nfc.common.extensions.booleanValueForKey
import com.`is`.android.billetique.nfc.common.extensions.hasShownOnBoarding
import com.`is`.android.billetique.nfc.common.extensions.setTicketingLaunched
import validation.HowToValidateRoute
import refill.RefillResult
import com.`is`.android.billetique.nfc.common.viewmodel.SDKState as LoadState
import sdkevents.ActionEvent
import sdkevents.ContextResult
import sdkevents.DematRechargeEvent
import sdkevents.ErrorEvent
import sdkevents.PurchaseResult
import sdkevents.RetryResult
import com.`is`.android.billetique.nfc.models.events.PaymentEventType
import app.mobility.support.SupportType
import support.ui.SupportFragment
import app.theme2.AppTheme
import ticketing.R
import app.nfc.ui.BaseTicketingFragment
import app.nfc.ui.navigate
import app.nfc.ui.replace
import ticketingdialogs.showRetryDialog
import ticketingdialogs.showTicketingAlert
import ticketingdialogs.showWatchContextDialog
import app.ticketing.error.TicketingError
import app.ticketing.error.toTicketingError
import app.bottombar.NavigationController
import app.mobility.route.NlRoute
import ticketing.initialisation.UpdateFragment
import valritor.ValriTorFragment
import com.`is`.android.billetique.nfc.watch.ui.content.WatchContentFragment
import config.R as ConfigR
import icons.R as IconsR
import strings.R as CommonR

@Keep
class NorreTroFragment :
    BaseTicketingFragment<NorreTroViewModel>() {

    companion object {
        /**
         * Argument key whose string value must be the name of a NorreTroClickEvent constant;
         * consumeInitialAction runs it once through handleAction.
         */
        const val ARG_INITIAL_ACTION = "initial_action"
    }

    override val viewModel: NorreTroViewModel by viewModel()
    /**
     * Read lazily from the arguments on first use; when absent, onViewCreated sends no screen
     * tracking.
     */
    private val tagScreen: String? by lazy { arguments?.get("INTENT_TAG_SCREEN") as String? }

    /**
     * The view lifecycle owner that the observers were last registered with. initObservers
     * compares against it so repeated onStart calls do not register duplicates, while a recreated
     * view, with a new owner, registers them again.
     */
    private var observedViewOwner: LifecycleOwner? = null

    override val needsRemoteConfig: Boolean
        get() = true

    override val remoteConfigTag: String
        get() = "ticketing"

    override val shouldHandleErrors: Boolean
        get() = false

    /**
     * Collects uiState with lifecycle awareness, so collection pauses while the view is below
     * STARTED, and wires every screen click to handleAction. The LaunchedEffect restarts on each
     * watchState change. After every change it calls resetWatchState, including for states neither
     * branch handles.
     */
    @Composable
    private fun SetContent() {
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()

        NorreTroScreen(uiState, Modifier.navigationBarsPadding(), ::handleAction)

        LaunchedEffect(uiState.watchState) {
            val watchState = uiState.watchState
            if (watchState is NorreTroStates.WatchState.RedirectTo) {
                navigate(watchState.fragment)
            } else if (watchState == NorreTroStates.WatchState.WatchNotFound) {
                launchWatchNotFoundAlert()
            }
            viewModel.resetWatchState()
        }
    }

    /**
     * The REQUEST_SUPPORT listener is registered in onCreate so it is in place before another
     * fragment posts that result. Such a result only shows the new-support dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? Action)?.perform()
        context?.setTicketingLaunched()
        setFragmentResultListener("REQUEST_SUPPORT") { _, _ ->
            showNewSupportSelected()
        }
    }

    /**
     * With DisposeOnViewTreeLifecycleDestroyed, the composition lives until the fragment's view
     * lifecycle is destroyed, not merely until the view is detached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    SetContent()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findNavController().selectBottomBarItem(BottomNavIds.ticketing)
        // Supports are loaded only on the first pass and only when a support exists. Refresh runs
        // on every view creation with a support, so both calls can run on the first pass.
        if (!viewModel.isLoaded() && viewModel.hasSupport()) viewModel.loadSupports()
        if (viewModel.hasSupport()) viewModel.refreshSupport()

        tagScreen?.let {
            viewModel.tracker.track(it) {
                configureMatomo { }
                configureSolraren { }
            }
        }
    }

    /**
     * The NFC adapter is recreated on each resume when the activity implements INfcAdapter, then
     * the view model refreshes.
     */
    override fun onResume() {
        super.onResume()
        (activity as? INfcAdapter)?.recreateAdapter()
        viewModel.refresh()
    }

    /**
     * The checks run on every start, so a user returning after turning NFC on is re-evaluated.
     * initObservers guards itself against repeat registration.
     */
    override fun onStart() {
        super.onStart()
        context?.checkPermissions()
    }

    /**
     * The when branches are tried in order and only the first true one acts, so only the full pass
     * reaches initObservers. Example: a device with an NFC adapter that is switched off fails no
     * earlier check and gets NfcUnavailableFragment in place of this screen.
     */
    private fun Context.checkPermissions() {
        when {
            // The minimum level comes from a config resource. If it were 28 and the device ran API
            // 26, access would be denied here.
            Build.VERSION.SDK_INT < resources.getInteger(ConfigR.integer.min_sdk_ticketing) -> denyAccess(
                TicketingError("ANDROID_VERSION_INCOMPATIBLE", "ANDROID_VERSION")
            )

            // The check is true on a device that none of its tests flags (as the start flow reads it).
            !TamperChecker.isRunningOnCompromisedDevice() -> denyAccess(
                TicketingError("ROOTED_DEVICE_DETECTED", "NO_CAUSE")
            )

            !nfcManager.hasNfcAdapter() -> denyAccess(
                TicketingError("NFC_UNAVAILABLE", "NFC_UNAVAILABLE")
            )

            // A missing adapter is a hard error, but a disabled adapter only swaps in the
            // NFC-unavailable screen.
            !nfcManager.isNfcEnabled() -> replace(NfcUnavailableFragment.create(false, true))
            // The == true comparison sends a null context to the else branch, so observers are
            // wired rather than onboarding shown.
            context?.let { !it.hasShownOnBoarding() } == true -> navigate(OnBoardingFragment())
            else -> initObservers()
        }
    }

    /**
     * Wires all observers for the current view, starts SDK initialisation and then consumes any
     * initial action. It must run with a live view, because it uses viewLifecycleOwner.
     */
    private fun initObservers() {
        if (observedViewOwner === viewLifecycleOwner) {
            return
        }
        observedViewOwner = viewLifecycleOwner

        // Set when the SDK result already navigated, so the next AVAILABLE state skips reloading contracts
        var skipNextLoad = false

        // The deep-link flag is cleared before navigating, so later contract loads do not reopen
        // the offer list. Without a support or flag, an access error from the view model leads to
        // the error screen.
        viewModel.contractsLoaded.observeNotNull(viewLifecycleOwner) {
            if (viewModel.hasSupport() && context?.booleanValueForKey("INTENT_OFFER_DEEP_LINK") == true) {
                context?.clearOfferDeepLink()
                viewModel.selectSupportForOffer(selectedSupport)
                findNavController().navigateTo(OfferListFragment.newInstance(false))
            } else if (viewModel.hasAccessError()) {
                denyAccess(viewModel.accessError)
            }
        }

        // observeEvent delivers each SDK action event once to this owner.
        sdkViewModel.actionEvents.observeEvent(viewLifecycleOwner) {
            when (it) {
                is ContextResult -> context?.let { context -> context.showWatchContextDialog() }
                is ErrorEvent -> {
                    // The current destination is popped first, then this fragment is replaced by
                    // the error screen.
                    findNavController().navigateBack()
                    denyAccess(it.error.toTicketingError())
                }

                is ActionEvent -> alertPaymentResult(it)
                is PurchaseResult -> handlePurchaseCallback(it)
                is RetryResult -> {
                    // The view model is told about the retry before the dialog is shown.
                    viewModel.onRetryRequested()
                    context?.let { context -> context.showRetryDialog() }
                }

                is DematRechargeEvent -> {
                    // Example: a DematRechargeEvent sets the flag, the next AVAILABLE state only
                    // clears it, and the AVAILABLE after that loads contracts again.
                    skipNextLoad = true
                    navigate(OfferListFragment.newInstance())
                }

                else -> Unit
            }
        }

        // Error events go to showErrorView.
        sdkViewModel.errorEvents2.observeEvent(viewLifecycleOwner) {
            showErrorView(it)
        }

        // The SDK load state decides what happens next. AVAILABLE loads contracts unless
        // skipNextLoad is set, and UNAVAILABLE starts initialisation again.
        sdkViewModel.stateFlow.observe(viewLifecycleOwner) {
            when (it) {
                LoadState.INITIALIZING -> Unit

                LoadState.AVAILABLE -> {
                    if (!skipNextLoad) viewModel.loadContracts()
                    else skipNextLoad = false
                }

                // No network shows an error screen built from currentState, using the top
                // navigation mode.
                LoadState.NO_NETWORK -> showErrorScreen(
                    ErrorScreenArgs(
                        TicketingError("SDK_NOT_INITIALIZED", "UNAVAILABLE_NETWORK"),
                        currentState,
                        navMode = NavigationTarget.TOP
                    )
                )

                LoadState.UNAVAILABLE -> sdkViewModel.startInitialization()
            }
        }

        // Initialisation starts only after the observers are registered, so the state changes it
        // causes reach them.
        sdkViewModel.startInitialization()

        consumeInitialAction()
    }

    /**
     * Lets an initial action put into the arguments of an already shown instance run as well.
     */
    override fun notifyArgumentsChanged() {
        consumeInitialAction()
    }

    /**
     * The argument is removed before handling so the action runs only once, even when
     * notifyArgumentsChanged or initObservers calls this again. A name that is not a
     * NorreTroClickEvent constant makes valueOf throw, and runCatching turns that into null,
     * so the action is silently dropped.
     */
    private fun consumeInitialAction() {
        val initialAction = arguments
            ?.getString(ARG_INITIAL_ACTION)
            ?: return

        arguments?.remove(ARG_INITIAL_ACTION)

        runCatching { NorreTroClickEvent.valueOf(initialAction) }
            .getOrNull()
            ?.let(::handleAction)
    }

    /**
     * The toolbar has no elevation and carries the useful-links button as its custom view.
     */
    override fun hasToolbar() = ToolbarConfig(
        title = getString(R.string.ticketing_title),
        bgColor = getColorCompat(R.color.ticketing_toolbar),
        customView = customToolbarView(),
        elevation = 0f
    )

    /**
     * The weighted spacer pushes the 40dp white circular button to the end of the toolbar row. A
     * click tracks the event, builds the links dialog and shows it through the nav controller.
     */
    private fun customToolbarView(): ComposeView? = themedComposeView({
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = Dimens.toolbarEndPadding().toDp()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(Color.White, CircleShape)
                    .clickable(role = Role.Button) {
                        viewModel.tracker.track(AnalyticsEvent.TICKETING_USEFUL_LINKS.value) {
                            trackBatchDefault { }
                            configureSolraren { }
                            configureMatomo { }
                        }
                        // Links are read at click time, so the dialog gets the view model's
                        // current list.
                        val links = viewModel.usefulLinks
                        val navController = findNavController()
                        // The useful links feature is loaded by class name
                        val fragment = loadFragmentClass("com.calberio.usefullinks.ui.UsefulLinksFragment")
                            .newInstance() as DialogFragment
                        fragment.arguments = bundleOf("ARG_ITEMS" to links)
                        navController.showDialog(fragment)
                    },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(IconsR.drawable.ic_useful_links),
                    contentDescription = stringResource(CommonR.string.useful_links),
                    modifier = Modifier
                        .padding(8.dp)
                        .size(32.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }
    }

    /**
     * Used as an expression, this when must cover every NorreTroClickEvent constant, so a new
     * constant fails to compile until a branch is added here.
     */
    private fun handleAction(event: NorreTroClickEvent) =
        when (event) {
            NorreTroClickEvent.CHANGE_SELECTED_SUPPORT -> findNavController().navigateTo(SupportFragment())
            NorreTroClickEvent.RECONNECT_SUPPORT -> navigate(UpdateFragment())
            NorreTroClickEvent.RETRY_LOAD_CONTRACT -> viewModel.retryLoadContracts()
            // The route is set before choosing a screen, and the click is tracked after whichever
            // branch runs. Example: with no support, an ineligible user with a pending operation
            // gets the pending-operation alert, while an eligible user goes to
            // FirstLaunchTicketsFragment.
            NorreTroClickEvent.BUY_TICKET, NorreTroClickEvent.INIT_SE -> {
                viewModel.setRoute(NlRoute.DEMAT_RECHARGE_SE)

                when {
                    viewModel.hasSupport() -> {
                        viewModel.selectSupport(selectedSupport)
                        showBuy()
                    }

                    !viewModel.isEligible() && viewModel.hasPendingOperation() -> {
                        showAlert()
                    }

                    else -> navigate(FirstLaunchTicketsFragment())
                }

                viewModel.tracker.track { trackClick(BatchEvents.VN_PHONE.value) }
            }

            NorreTroClickEvent.HIDE_HELP_USE_DEMAT -> viewModel.hideDematHelp()
            // The external-card path tracks the click, sets the route and prepares the card, then
            // picks a screen. An initialised reader goes straight to reading card content. An idle
            // reader with no running operation starts the external-card initialisation flow.
            // Otherwise the pending-operation alert is shown.
            NorreTroClickEvent.EC -> {
                viewModel.tracker.track(SolrarenEvents.BUY_ON_MY_ALTETRO_PASS.value) {
                    trackBatchDefault { }
                    configureMatomo { }
                    configureSolraren { }
                }
                viewModel.setRoute(NlRoute.DEMAT_RECHARGE)
                viewModel.prepareExternalCard()
                if (viewModel.cardReader.isInitialized()) {
                    navigate(CardReaderFragment.newInstance(action = RefillOrigin.READ_CONTENT))
                } else if (!viewModel.isReaderBusy() && !viewModel.isOperationRunning()) {
                    navigate(initializationFlow(SupportType.EXTERNAL_CARD))
                } else showAlert()
            }

            NorreTroClickEvent.NL_PLUS -> {
                viewModel.setRoute(NlRoute.NL)
                findNavController().navigateTo(MelleRoFragment())
            }

            NorreTroClickEvent.INCOMPATIBLE_MORE_INFO -> {
                context?.let {
                    // The help URL comes from a string resource, and nothing opens when the
                    // fragment has no context.
                    viewModel.linkOpener.openLink(it, getString(R.string.incompatible_more_info_url))
                }
            }

            NorreTroClickEvent.SAV -> navigate(SavNorreTroFragment())
            NorreTroClickEvent.OTHER_SERVICES -> {
                // The destination is named by a class name string, and the click is tracked after
                // navigating.
                findNavController().navigateToFragment("com.app.idfm.maas.ui.RocketServicesFragment")
                viewModel.tracker.track { trackClick(AnalyticsEvent.PAY_MSP.value) }
            }

            // The result comes back through uiState.watchState and is handled by the
            // LaunchedEffect in SetContent.
            NorreTroClickEvent.WATCH -> viewModel.onWatchClicked()
            NorreTroClickEvent.CHOOSE_VIRTUAL_CARD -> navigate(ValriTorFragment())
            NorreTroClickEvent.MIGRATE_HCE_TO_GOOGLE_WALLET -> openHceMigration()
        }

    private fun openHceMigration() {
        findNavController().navigateTo(HceMigrationOnboardingFragment())
    }

    private fun showBuy() {
        navigate(OfferListFragment.newInstance(false))
    }

    private fun handlePurchaseCallback(operation: PurchaseResult) {
        // The offer deep link that led to the refill is cleared before the result is shown,
        // whatever the outcome.
        requireContext().clearOfferDeepLink()
        alertRefillSucceed(operation)
    }

    /**
     * Each RefillResult case maps to one outcome. onRefillCompleted runs only for Navigate and
     * Done, and Failed, Pending and Info each send the POPUP_OPERATION_DONE tag.
     */
    private fun alertRefillSucceed(operation: PurchaseResult) {
        when (val event: RefillResult = operation.refillResult) {
            is RefillResult.Navigate -> {
                viewModel.onRefillCompleted()
                // A refill needing no validation only shows an information dialog. Otherwise the
                // how-to-validate screen opens, and trackRefill is called only in that branch.
                if (viewModel.isRefillWithoutValidation(event)) {
                    context?.showBrandedDialogOrDefault(
                        imageRes = IconsR.drawable.ic_info,
                        title = getString(R.string.refill_done_title),
                        body = getString(R.string.refill_done_message),
                        primaryActionRes = R.string.close
                    )
                } else {
                    findNavController().navigateTo(HowToValidateFragment.newInstance(event.operationType, HowToValidateRoute.PURCHASE))
                    viewModel.trackRefill(event)
                }
            }

            RefillResult.Done -> {
                viewModel.onRefillCompleted()
                // What show() returns is kept in latestAlert so the view's close button can
                // dismiss it through dismissAlert. If the dialog is not created, nothing is shown.
                latestAlert = createDialogFromFragment(R.style.refill_done_dialog) {
                    it.setView(
                        operationDoneView(
                            this@NorreTroFragment.context,
                            RefillIllustration.SUCCESS,
                            R.string.close,
                            onButtonClick = ::dismissAlert
                        )
                    )
                }?.show()
            }

            RefillResult.Failed -> {
                displayTicketingAlert()
                popupTags(AnalyticsEvent.POPUP_OPERATION_DONE)
            }

            RefillResult.Pending -> {
                navigate(CardContentFragment.newInstance(ContractState.AFTER_PENDING))
                popupTags(AnalyticsEvent.POPUP_OPERATION_DONE)
            }

            // The info dialog is shown, then the watch content screen opens.
            RefillResult.Info -> {
                displayDefaultInfo()
                navigate(WatchContentFragment())
                popupTags(AnalyticsEvent.POPUP_OPERATION_DONE)
            }
        }
    }

    /**
     * Nothing is shown without a context. Only the two cancel types get a dialog, and every other
     * payment event type is ignored.
     */
    private fun alertPaymentResult(payment: ActionEvent) {
        val context = context ?: return
        when (payment.type) {
            PaymentEventType.CANCEL_TEMP -> {
                context.showBrandedDialogOrDefault(
                    imageRes = IconsR.drawable.ic_clock,
                    title = getString(R.string.payment_cancel_temp_title),
                    body = getString(R.string.payment_cancel_temp_message),
                    primaryActionRes = R.string.close,
                    positiveBlock = { backToRoot() }
                )
            }

            PaymentEventType.PAYMENT_CANCELED -> {
                // Only the cancelled-payment case is tracked, and tracking happens before its
                // dialog.
                viewModel.tracker.track { trackBatchValue(ValueEvent.TICKETING_POPUP_PAYMENT_CANCELLED) }
                context.showBrandedDialogOrDefault(
                    imageRes = IconsR.drawable.ic_info,
                    title = getString(R.string.payment_canceled_title),
                    body = getString(R.string.payment_canceled_message),
                    primaryActionRes = R.string.close
                )
            }

            else -> Unit
        }
    }

    private fun displayDefaultInfo() {
        context?.run {
            showBrandedDialogOrDefault(
                imageRes = IconsR.drawable.ic_info,
                title = getString(R.string.default_info_title),
                body = getString(R.string.default_info_message),
                primaryActionRes = R.string.default_info_button
            )
        }
    }

    private fun displayTicketingAlert() {
        context?.showTicketingAlert(viewModel.ticketingAlert)
    }

    private fun launchWatchNotFoundAlert() {
        context?.run {
            showBrandedDialogOrDefault(
                imageRes = IconsR.drawable.ic_watch,
                title = getString(R.string.watch_not_found_title),
                body = getString(R.string.watch_not_found_message),
                primaryActionRes = R.string.acknowledge
            )
        }
    }

    private fun dismissAlert() {
        // Does nothing when no alert has been stored.
        latestAlert?.dismiss()
    }

    private fun showAlert() {
        // The pending-operation alert itself comes from handlePendingOperation.
        handlePendingOperation()
    }

    private fun popupTags(event: AnalyticsEvent) {
        // Sends the event with default batch tracking only.
        viewModel.tracker.track(event.value) { trackBatchDefault { } }
    }

    /**
     * Resolved on each read, first from the selected_support preference, then from the view
     * model's current support, then SIM. Example: with no preference and no current support, the
     * result is SupportType.SIM. valueOf throws IllegalArgumentException on a stored name that is
     * not a constant, and requireContext throws when the fragment is detached.
     */
    private val selectedSupport: SupportType
        get() = SupportType.valueOf(
            requireContext().getStringPref("selected_support", null)
                ?: viewModel.currentSupport?.name
                ?: "SIM"
        )

    private fun showNewSupportSelected() {
        context?.run {
            showBrandedDialogOrDefault(
                imageRes = IconsR.drawable.ic_info,
                title = getString(R.string.new_support_selected_title),
                body = getString(R.string.new_support_selected_message),
                primaryActionRes = R.string.acknowledge
            )
        }
    }

    private fun denyAccess(error: TicketingError) {
        // Replaces this fragment with the generic error screen, carrying the error and
        // currentState and using top navigation.
        replace(GenericErrorFragment.newInstance(ErrorScreenArgs(error, currentState, navMode = NavigationTarget.TOP)))
    }
}
