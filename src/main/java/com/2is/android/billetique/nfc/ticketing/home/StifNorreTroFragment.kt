/*
 * Drives the ticketing home screen. On start it checks the OS level, device trust, NFC
 * availability, NFC state and permissions. It registers its observers and starts the SDK view
 * model only when all of those checks pass. SDK state changes rebuild the view-stub sections and
 * initialize or start NorreTroViewModel. Status events then choose between the initialized and
 * not-initialized panels, select the stored support and load contracts, which flow through a
 * filter into ContractsAdapter. SDK callbacks become dialogs, navigation or denial screens, while
 * the handler lambdas bound into every inflated layout route the screen's buttons.
 */
package com.`2is`.android.billetique.nfc.ticketing.home

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.TicketingHost
import com.calberio.core.util.isDeviceTrusted

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import account.AccountFragment
import ticketing.firstlaunch.SupportSelectionFragment
import aftersales.ContactFragment
import aftersales.DataDetailsFragment
import alerts.showInfoDialog
import alertviews.createBuySucceedView
import alertviews.createTicketingAlertView
import app.autoclear.autoCleared
import bindings.FragmentStifTicketingHomeBinding
import bindings.TicketingCardNotInitializedBinding
import bindings.TicketingSeBinding
import bindings.TicketingSeNotInitializedBinding
import callbacks.OperationType
import callbacks.PaymentResult
import callbacks.PaymentStatus
import callbacks.RefillResult
import callbacks.SdkError
import com.`is`.android.billetique.nfc.models.events.UpdateDone
import catalog.ProductCatalogFragment
import dialogs.alert
import errors.AccessError
import errors.accessErrorOf
import app.core.result.EventObserver
import app.core.result.observeEvent
import fragments.TicketingViewModelFragment
import help.HelpSection
import app.ticketing.intervals.clearOfferDeepLink
import helpers.errorMessageRes
import helpers.getBooleanFromProtectedFile
import helpers.hasPermissions
import helpers.isStifTicketingHelpServiceShowUseDemat
import helpers.openHelp
import helpers.saveBooleanFromProtectedFile
import helpers.saveStifTicketingHelpServiceShowUseDemat
import helpers.saveTicketingHelpServiceShowUseDemat
import helpers.showDenial
import issues.stifTicketingHomeLaunchIssueDetection
import logging.Logger2 as Logger
import messages.MessageLength
import navigation.ToolbarMode
import navigoinfo.AltetroInfoFragment
import nl.NlFragment
import onboarding.NfcActivationFragment
import pending.PendingOrigin
import pending.PendingResultFragment
import app.pending.ui.PendingOperationFragment
import app.lorvilin.ui.PermissionsFragment
import reader.ReadCardFragment
import reader.ReadMode
import reader.ReaderHost
import reflection.classForName
import reflection.navigateByName
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import screens.ErrorPosition
import screens.TransitionMode
import sdk.SdkState
import com.`is`.android.billetique.nfc.models.supports.SupportState
import supportinfo.SupportInfoFragment
import supports.SupportType
import ticketing.R
import token.TokenCanceledFragment
import tracking.ActionTag
import tracking.RefreshReason
import tracking.TagScreen
import utils.animateIn
import utils.argumentsOf
import utils.getBooleanResource
import utils.getStringFromProtectedFile
import utils.getUrlSpanHtml
import design.R as DesignR
import theme.R as ThemeR

/**
 * Ticketing screen entry point
 *
 * Handles initialization flow and display appropriate screen if nfc is disabled or didn't know about the device
 */
@Keep
class StifNorreTroFragment : TicketingViewModelFragment<NorreTroViewModel>() {

    /**
     * Assigned in onCreateView; every inflate helper and displaySupport reads it, so none of them
     * may run before the view exists.
     */
    private lateinit var binding: FragmentStifTicketingHomeBinding

    override val viewModel: NorreTroViewModel by viewModel()

    /**
     * Kept false; failures reaching this screen go through denyAccess, showDenial and
     * showErrorView below instead.
     */
    override val shouldHandleErrors: Boolean
        get() = false

    override fun provideTitle(): Int {
        return R.string.ticketing_home_title
    }

    override val needsRemoteConfig: Boolean
        get() = true
    override val remoteConfigTag: String
        get() = "ticketing"

    private var alertDialogPagerAdapter: AsyncListDifferDelegationAdapter<String> by autoCleared()

    /**
     * Read once from the arguments; null when there are no arguments or no "INTENT_TAG_SCREEN"
     * key, and then onViewCreated tracks no intent screen.
     */
    private val tagScreen: String? by lazy {
        arguments?.getString("INTENT_TAG_SCREEN")
    }

    /**
     * After the base login handling, the account screen is always pushed.
     */
    override fun handleUserLogIn() {
        super.handleUserLogIn()

        navigate(AccountFragment())
    }

    /**
     * Observes SE status events
     */
    private val statusEventObserver = EventObserver<Unit> {
        // Rebuilds the demat panel first so it matches the current initialization state. Only
        // after that can displaySupport find an inflated nfcCardContainer.
        inflateDemat()

        with(viewModel) {
            if (isSeInitialized()) {
                // manage activation process (card)
                viewModel.selectSupport(getSelectedSupport())
                displaySupport()
                // Calls the fragment's own loadContracts, which may open the catalog instead when
                // the offer deep-link flag is stored.
                loadContracts()
            } else if (isAccessDenied()) {
                denyAccess(viewModel.accessError())
            }
        }
    }

    /**
     * Observe contracts
     */
    private val contractsObserver = EventObserver<SupportState> {
        // handle activated contracts refresh
        val ctx = context ?: return@EventObserver
        // Keeps contract order and drops SHUT contracts that are no longer active. For example,
        // three contracts where one is SHUT and inactive give two UI models.
        val contracts = it.contracts().asSequence().mapNotNull {
            // Skip obsolete SHUT contracts
            if (it.type == ContractState.SHUT && it.isActive(ctx).not()) {
                return@mapNotNull null
            }
            ContractUiModel(it, ctx)
        }.toList()

        adapter.updateContracts(contracts)
        // The help banner is offered only when at least one contract survives the filter and the
        // stored stif help flag reads false.
        if (contracts.isNotEmpty() && !requireContext().isStifTicketingHelpServiceShowUseDemat) {
            requireContext().saveTicketingHelpServiceShowUseDemat()
            inflateHelpUseDemat()
        }
    }

    /**
     * The lambdas are positional and must follow NorreTroHandler's parameter order: buy on
     * the selected support, buy on a Altetro pass, find points of sale, help, Altetro info, reload
     * contracts, data details.
     */
    val handler: NorreTroHandler = NorreTroHandler(
        {
            // The entry point is set before branching so that whichever screen opens next sees
            // DEMAT_RECHARGE_SE.
            viewModel.setEntryPoint(EntryPoint.DEMAT_RECHARGE_SE)
            if (viewModel.isSeInitialized()) {
                // User has a card (or activate a virtual card)
                viewModel.selectSupport(getSelectedSupport())

                // The pending flag is compared with true, so a null value (not yet loaded) counts
                // as no pending operation and leads to the catalog.
                if (viewModel.hasPendingOperation().value == true) {
                    showPending()
                } else {
                    showBuy()
                }
            } else if (!viewModel.isCompatible() && viewModel.hasNfcIssue()) {
                // The NFC alert is shown only when the device is incompatible and also has an NFC
                // issue; any other uninitialized case goes to support selection.
                showAlert()
            } else {
                navigate(SupportSelectionFragment())
            }

            // Tracked after the branch, so every tap is recorded whichever screen was chosen.
            viewModel.tracker().trackAction {
                actionNav = "bouton_acheter"
            }
        },
        {
            viewModel.tracker().trackScreen(ActionTag.BUY_ON_MY_ALTETRO_PASS.tag()) { }
            viewModel.setEntryPoint(EntryPoint.DEMAT_RECHARGE)
            // Any earlier purchase is cleared before a new Altetro pass flow starts.
            viewModel.clearPurchase()
            // Three outcomes: the card reader when its config is enabled, the external-card
            // initialization flow when neither NFC nor the SDK is blocked, otherwise the NFC
            // alert.
            if (viewModel.altetroReaderConfig().isEnabled()) {
                navigate(ReadCardFragment.newInstance(mode = ReadMode.READ_CONTENT))
            } else if (!viewModel.isNfcBlocked() && !viewModel.isSdkBlocked()) {
                navigate(initializationFlow(SupportType.EXTERNAL_CARD))
            } else {
                showAlert()
            }
        },
        {
            viewModel.tracker().trackAction { }
            // The target fragment is created by class name at runtime. newInstance fails if the
            // class is absent, and the cast fails if it is not a Fragment. The arguments filter
            // the proximity list to points of sale.
            findNavController().navigateWithArguments(
                classForName("com.calberio.pribevio.ui.home.HomeFragment").newInstance() as Fragment,
                argumentsOf(
                    "arg_home_fragment_proximity_category_filter" to "POINTOFSALE",
                    "args_home_fragment_tag_screen" to TagScreen.BUY_FIND_AFTERSALES.value
                )
            )
        },
        { openHelp(HelpSection.SERVICE) },
        { navigate(AltetroInfoFragment()) },
        { viewModel.loadContracts() },
        { navigate(DataDetailsFragment()) }
    )

    /**
     * Created once per fragment instance in onCreate, so it outlives view recreation and is
     * rebound to each new binding in onCreateView.
     */
    private lateinit var adapter: ContractsAdapter

    /**
     * Holds the view lifecycle owner the observers were last registered with. initObservers
     * compares by identity, so repeated onStart calls on one view register once, and a recreated
     * view registers again.
     */
    private var observedViewOwner: LifecycleOwner? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must happen before onCreateView, which binds this adapter into the layout.
        adapter = ContractsAdapter(this)

        (activity as? TicketingHost)?.onTicketingShown()

        // Sets the stif help flag each time the fragment is created.
        context?.saveStifTicketingHelpServiceShowUseDemat()

        // Any result under "REQUEST_SUPPORT" shows the new-support dialog; the result bundle is
        // ignored.
        setFragmentResultListener("REQUEST_SUPPORT") { _, _ ->
            showNewSupportSelected()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStifTicketingHomeBinding.inflate(inflater, container, false)
        with(binding) {
            // The fragment is the binding's lifecycle owner so LiveData expressions in the layout
            // update while the view is alive.
            lifecycleOwner = this@StifNorreTroFragment
            viewModel = this@StifNorreTroFragment.viewModel
            handler = this@StifNorreTroFragment.handler
            adapter = this@StifNorreTroFragment.adapter
            sdkViewModel = this@StifNorreTroFragment.sdkViewModel
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        ((activity as? ReaderHost)?.onTicketingResumed())
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so coming back from NFC settings or the permissions screen repeats
        // the checks and can reach initObservers.
        context?.let {
            checkPermissions(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar is switched to home mode before the content sections are inflated.
        findNavController().setToolbarMode(ToolbarMode.HOME)

        // Inflated here, before onStart registers the observers, so the stubs the observers touch
        // already exist.
        inflateContent()

        // The warning is raised only when it has not been displayed yet and the view model says it
        // should be.
        if (!viewModel.isWarningDisplayed() && viewModel.shouldDisplayWarning()) {
            // Display warning if needed
            viewModel.displayWarning()
        }

        tagScreen?.let {
            viewModel.tracker().trackScreen(it) {
                screenNav = "intent"
            }
        }
    }

    /*
     * -----   Buy specific -----
     */

    private fun alertBuySucceed(operationType: OperationType) {
        // The view model is notified before any dialog is built, so it runs even if alert returns
        // null.
        viewModel.onBuySucceed()

        val listBuy = getBuySucceedAlertItem(operationType)
        val alertBuilder = alert(ThemeR.style.AlertDialog) {
            // The close callback reads latestAlert when tapped, which is after the assignment
            // below has stored the shown dialog.
            customView = createBuySucceedView(this@StifNorreTroFragment.context, listBuy) {
                latestAlert?.dismiss()
            }
        }
        latestAlert = alertBuilder?.show()
    }

    /**
     * Builds the lines of the success dialog. Demat on HCE gives HceRefreshTime then HceUsage,
     * Demat on EXTERNAL_CARD or REMOTE_ESE gives an empty list, and CardPaid gives AntennaReminder
     * alone.
     */
    private fun getBuySucceedAlertItem(operationType: OperationType): List<BuySucceedAlertItem> {
        return buildList {
            when (operationType) {
                OperationType.Demat -> {
                    when (viewModel.selectedSupport().type()) {
                        SupportType.SIM -> {
                            add(BuySucceedAlertItem.SimTerms)
                        }

                        SupportType.ESE -> {
                            add(BuySucceedAlertItem.EseTerms)
                        }

                        SupportType.HCE -> {
                            add(BuySucceedAlertItem.HceRefreshTime)
                            add(BuySucceedAlertItem.HceUsage)
                        }

                        else -> {
                            // nothing
                        }
                    }
                }

                OperationType.CardPaid -> {
                    add(BuySucceedAlertItem.AntennaReminder)
                }

                OperationType.AltetroPass -> {
                    add(BuySucceedAlertItem.OtherRechargeInfo)
                }

                else -> {
                    // nothing
                }
            }
        }
    }

    private fun alertRefillSucceed(refillCallback: RefillResult) {
        val type = refillCallback.operation()

        // Demat, CardPaid and AltetroPass show the purchase dialog and refresh contracts; the other
        // types do not refresh here.
        if (type == OperationType.Demat || type == OperationType.CardPaid) {
            alertBuySucceed(refillCallback.operation())
            viewModel.refresh(RefreshReason.BUY_TICKET_DEMAT)
            popupTags(TagScreen.POPUP_SUCCESS)
        } else if (type == OperationType.AltetroPass) {
            alertBuySucceed(refillCallback.operation())
            viewModel.refresh(RefreshReason.BUY_TICKET_DEMAT)
            popupTags(TagScreen.POPUP_SUCCESS)
        } else if (type == OperationType.AltetroCard) {
            displayTicketingAlert()
            popupTags(TagScreen.POPUP_OPERATION_DONE)
        } else if (type == OperationType.Pending) {
            navigate(PendingResultFragment.newInstance(PendingOrigin.AFTER_PENDING))
            popupTags(TagScreen.POPUP_OPERATION_DONE)
        } else if (type == OperationType.CanceledToken) {
            displayDefaultInfo()
            navigate(TokenCanceledFragment())
            popupTags(TagScreen.POPUP_OPERATION_DONE)
        }
    }

    private fun handlePurchaseCallback(refillCallback: RefillResult) {
        // The ticketing help flag is saved before dispatching, so it is stored whatever the
        // operation type.
        requireContext().saveTicketingHelpServiceShowUseDemat()
        alertRefillSucceed(refillCallback)
    }

    /**
     * Only two statuses produce UI. CANCEL_TEMP's OK returns to the root, and PAYMENT_CANCELED is
     * tracked and shows a dialog with no action. Without a context nothing happens.
     */
    private fun alertPaymentResult(response: PaymentResult) {
        val ctx = context ?: return

        when (response.status()) {
            PaymentStatus.CANCEL_TEMP -> {
                ctx.showInfoDialog(
                    iconRes = R.drawable.ic_alert_error,
                    title = getString(R.string.payment_cancel_temp_title),
                    message = getString(R.string.payment_cancel_temp_message),
                    positiveButtonRes = R.string.action_ok,
                    onPositive = { backToRoot() })
            }

            PaymentStatus.PAYMENT_CANCELED -> {
                viewModel.tracker().trackAction {
                    actionNav = "achat_annule"
                }

                ctx.showInfoDialog(
                    iconRes = R.drawable.ic_alert_info,
                    title = getString(R.string.payment_canceled_title),
                    message = getString(R.string.payment_canceled_message),
                    positiveButtonRes = R.string.action_ok
                )
            }

            else -> {
                // Nothing todo
            }
        }
    }

    private fun showBuy() {
        navigate(ProductCatalogFragment.newInstance(false, context = requireContext()))
    }

    /**
     * When the stored "INTENT_OFFER_DEEP_LINK" flag is true, clearOfferDeepLink is called and the
     * catalog opens in place of a contract load.
     */
    private fun loadContracts() {
        val ctx = context
        if (ctx != null && ctx.getBooleanFromProtectedFile("INTENT_OFFER_DEEP_LINK")) {
            context?.clearOfferDeepLink()
            findNavController().navigate(ProductCatalogFragment.newInstance(false, context = requireContext()))
        } else {
            viewModel.loadContracts()
        }
    }

    private fun popupTags(tag: TagScreen) {
        viewModel.tracker().trackScreen(tag.value) { }
    }

    /*
     * -----   General -----
     */
    private fun getSelectedSupport(): SupportType {
        // Fallback chain: the stored name, then the view model's default support, then SIM.
        // valueOf throws IllegalArgumentException when the stored string matches no SupportType
        // constant.
        val stringSelectedSupport = requireContext().getStringFromProtectedFile("selected_support", null)
            ?: viewModel.defaultSupport()?.name ?: SupportType.SIM.name
        return SupportType.valueOf(stringSelectedSupport)
    }

    // region Open nfc settings alert
    private fun showAlert() {
        // Priority order: retry, then NFC service update, then Melrodex update, then a plain alert.
        when {
            viewModel.shouldRetry() -> alertAndRetry()
            viewModel.needsUpdate() -> alertAndUpdate()
            viewModel.needsMelrodexUpdate() -> alertAndUpdateMelrodex()
            else -> justAlert()
        }
    }

    /**
     * Offers contact as the positive action and installation help as the negative one.
     */
    private fun alertAndRetry() {
        showDialog(
            R.string.contact_us,
            { navigate(ContactFragment()) },
            R.string.installation_help,
            { openHelp(HelpSection.INSTALLATION) }
        )
    }

    private fun alertAndUpdate() {
        showDialog(
            R.string.update_nfc_service,
            { startActivity(nfcManager.updateIntent()) },
            R.string.installation_help,
            { openHelp(HelpSection.INSTALLATION) })
    }

    private fun alertAndUpdateMelrodex() {
        showDialog(
            R.string.update_melrodex,
            { startActivity(nfcManager.melrodexIntent()) },
            R.string.installation_help,
            { openHelp(HelpSection.INSTALLATION) })
    }

    private fun justAlert() {
        showDialog(R.string.installation_help, { openHelp(HelpSection.INSTALLATION) })
    }

    /**
     * The dialog message always comes from the current access error in its long form. The primary
     * action maps to the positive button and the secondary to the negative one.
     */
    private fun showDialog(
        primaryActionRes: Int,
        primaryBlock: () -> Unit = {},
        secondaryActionRes: Int? = null,
        secondaryBlock: () -> Unit = {}
    ) {
        val ctx = context ?: return

        ctx.showInfoDialog(
            iconRes = R.drawable.ic_alert_error,
            title = getString(R.string.error_title),
            message = getString(ctx.errorMessageRes(viewModel.accessError(), MessageLength.LONG)),
            positiveButtonRes = primaryActionRes,
            negativeButtonRes = secondaryActionRes,
            onPositive = primaryBlock,
            onNegative = secondaryBlock
        )
    }

    // endregion

    private fun showPending() {
        navigate(PendingOperationFragment())
    }

    private fun denyAccess(typedError: AccessError) {
        // Always uses the TOP position with a REPLACE transition; the NO_NETWORK state uses
        // NAVIGATE instead.
        showDenial(typedError, currentState, ErrorPosition.TOP, TransitionMode.REPLACE)
    }

    private fun alertUpdateDone() {
        val ctx = context ?: return
        ctx.showInfoDialog(
            iconRes = R.drawable.ic_alert_info,
            title = getString(R.string.information_title),
            message = getString(R.string.update_done_message),
            positiveButtonRes = R.string.action_understood
        )
    }

    private fun displayDefaultInfo() {
        val ctx = context ?: return
        ctx.showInfoDialog(
            iconRes = R.drawable.ic_alert_info,
            title = getString(R.string.operation_done_title),
            message = getString(R.string.token_canceled_message),
            positiveButtonRes = R.string.action_continue
        )
    }

    /**
     * Shows the custom ticketing alert when the view model has one; otherwise a plain refresh
     * dialog is shown. The !! relies on ticketingAlert() still returning non-null on its second
     * read.
     */
    private fun displayTicketingAlert() {
        if (viewModel.ticketingAlert() != null) {
            val alertBuilder = alert(R.style.TicketingAlertDialog) {
                customView = createTicketingAlertView(
                    this@StifNorreTroFragment.context,
                    viewModel.ticketingAlert()!!
                ) {
                    latestAlert?.dismiss()
                }
            }
            latestAlert = alertBuilder?.show()
        } else {
            context?.showInfoDialog(
                iconRes = R.drawable.ic_alert_info,
                title = getString(R.string.operation_done_title),
                message = getString(R.string.ticketing_refresh_message),
                positiveButtonRes = R.string.action_ok
            )
        }
    }

    /*
     * -----   Manage flow and states -----
     */

    // region States and Flow

    /**
     * Verifies the device requirements before starting the ticketing flow
     */
    private fun checkPermissions(context: Context) {
        // The first failing check wins. For example, an outdated OS on a rooted device reports
        // ANDROID_VERSION_INCOMPATIBLE. The minimum level comes from resources rather than a
        // constant.
        if (Build.VERSION.SDK_INT < context.resources.getInteger(R.integer.min_sdk_version)) {
            denyAccess(AccessError("ANDROID_VERSION_INCOMPATIBLE", "ANDROID_VERSION"))
        } else if (!isDeviceTrusted()) {
            denyAccess(AccessError("ROOTED_DEVICE_DETECTED", "NO_CAUSE"))
        } else if (!nfcManager.isNfcAvailable()) {
            denyAccess(AccessError("NFC_UNAVAILABLE", "NFC_UNAVAILABLE"))
        } else if (!nfcManager.isNfcEnabled()) {
            // navigate to nfc onboarding screen
            replace(NfcActivationFragment.newInstance(false, true))
        } else if (this.context?.hasPermissions() == false) {
            // should navigate to permission screen
            navigate(PermissionsFragment())
        } else {
            // Reached only when every requirement passes; this is the one place observers and the
            // SDK start.
            initObservers()
        }
    }

    /**
     * Runs from onViewCreated and again on the INITIALIZING and AVAILABLE states. Each stub helper
     * checks isInflated before inflating, so repeated calls do not inflate twice.
     */
    private fun inflateContent() {
        with(binding) {
            deniedInfo.root.isVisible = true
            ecUnavailable.root.isVisible = false
        }

        inflateDemat()

        inflateEc()

        inflateOptionalFeatures()
    }

    private fun inflateDemat() {
        if (viewModel.isSeInitialized()) {
            inflateSe()
        } else {
            inflateSeNotInit()
        }
    }

    /**
     * The listener is set before inflating so the binding gets the lifecycle owner, view model,
     * handler and adapter. It fires only on the real inflation, so later calls just hide the other
     * panel.
     */
    private fun inflateSe() {
        inflateHelpUseDemat()

        binding.deniedInfo.nfcCardContainer.setOnInflateListener { _, view ->
            DataBindingUtil.bind<TicketingSeBinding>(view)?.also {
                it.lifecycleOwner = this@StifNorreTroFragment
                it.viewModel = viewModel
                it.handler = handler
                it.adapter = adapter
            }
        }

        binding.deniedInfo.seNotInitInfo.root?.isVisible = false

        if (!binding.deniedInfo.nfcCardContainer.isInflated) {
            binding.deniedInfo.nfcCardContainer.viewStub?.inflate()
        }
    }

    /**
     * Mirrors inflateSe: it binds the not-initialized layout on first inflation and hides the card
     * container.
     */
    private fun inflateSeNotInit() {
        binding.deniedInfo.seNotInitInfo.setOnInflateListener { _, view ->
            DataBindingUtil.bind<TicketingSeNotInitializedBinding>(view)?.also {
                it.lifecycleOwner = this@StifNorreTroFragment
                it.viewModel = viewModel
                it.handler = handler
                it.seNotInitialized.animateIn()
            }
        }

        binding.deniedInfo.nfcCardContainer.root?.isVisible = false

        if (!binding.deniedInfo.seNotInitInfo.isInflated) {
            binding.deniedInfo.seNotInitInfo.viewStub?.inflate()
        }
    }

    /**
     * Inflated on every content pass, whatever the initialization state.
     */
    private fun inflateEc() {
        binding.deniedInfo.seUnavailableInfo.setOnInflateListener { _, view ->
            DataBindingUtil.bind<TicketingCardNotInitializedBinding>(view)?.also {
                it.lifecycleOwner = this@StifNorreTroFragment
                it.viewModel = viewModel
                it.handler = handler

                it.cardNotInitialized.animateIn()
            }
        }

        if (!binding.deniedInfo.seUnavailableInfo.isInflated) {
            binding.deniedInfo.seUnavailableInfo.viewStub?.inflate()
        }
    }

    private fun inflateOptionalFeatures() {
        // A missing context reads both flags as false. allOptionsDisabled appears only when both
        // are false. For example, nl_enabled true and other_services_enabled false hide it and
        // show the nl section. The watch is not part of this test.
        val beingMuted = context?.getBooleanResource(R.bool.nl_enabled) ?: false
        val serviceAroundMeEnabled = context?.getBooleanResource(R.bool.other_services_enabled) ?: false

        binding.deniedInfo.allOptionsDisabled.root.isVisible = !serviceAroundMeEnabled && !beingMuted
        inflateNl(beingMuted)
        inflateWatch()
        inflateOtherServices(serviceAroundMeEnabled)
    }


    /**
     * The header and container follow the flag even when it is false, so a disabled flag hides a
     * section inflated earlier.
     */
    private fun inflateNl(beingMuted: Boolean) {
        binding.deniedInfo.nlHeader.isVisible = beingMuted
        binding.deniedInfo.nlContainer.isVisible = beingMuted
        if (beingMuted) {
            if (!binding.deniedInfo.nlLoaded.isInflated) {
                binding.deniedInfo.nlLoaded.viewStub?.inflate()
            }

            binding.deniedInfo.nlContainer.setOnClickListener {
                viewModel.setEntryPoint(EntryPoint.NL)
                findNavController().navigate(NlFragment())
            }
        }
    }

    /**
     * The services screen is reached by class-name navigation; the tap is tracked after
     * navigating.
     */
    private fun inflateOtherServices(enabled: Boolean) {
        binding.deniedInfo.otherServicesHeader.isVisible = enabled
        binding.deniedInfo.otherServicesContainer.isVisible = enabled
        if (enabled) {
            binding.deniedInfo.otherServicesLoad.setOnInflateListener { _, view ->
                view.animateIn()
            }

            if (!binding.deniedInfo.otherServicesLoad.isInflated) {
                binding.deniedInfo.otherServicesLoad.viewStub?.inflate()
            }

            binding.deniedInfo.otherServicesContainer.setOnClickListener {
                findNavController().navigateByName("com.app.idfm.maas.ui.RocketServicesFragment")
                viewModel.tracker().trackAction {
                    actionNav = "acces_other_services"
                }
            }
        }
    }

    private fun initObservers() {
        // Returns early when the current view's owner was already registered, which avoids
        // duplicate observers on each onStart.
        if (observedViewOwner === viewLifecycleOwner) {
            return
        }
        observedViewOwner = viewLifecycleOwner

        viewModel.statusEvents().observe(viewLifecycleOwner, statusEventObserver)

        viewModel.supportEvents().observe(viewLifecycleOwner, contractsObserver)

        // Re-enables the watch container, which its click listener disabled while connecting.
        viewModel.watchNotFoundEvents().observeEvent(viewLifecycleOwner) {
            launchWatchNotFoundAlert()
            binding.deniedInfo.watchContainer.isEnabled = true
        }

        // Also re-enables the watch container before navigating to the event's destination.
        viewModel.navigationEvents().observeEvent(viewLifecycleOwner) {
            binding.deniedInfo.watchContainer.isEnabled = true

            navigate(it)
        }

        sdkViewModel.callbacks().observeEvent(viewLifecycleOwner) {
            when (it) {
                is PaymentResult -> alertPaymentResult(it)
                is RefillResult -> handlePurchaseCallback(it)
                is SdkError -> {
                    // The back stack is popped before the denial screen is shown for the SDK
                    // error.
                    findNavController().popBackStack()
                    denyAccess(accessErrorOf(it.error()))
                }

                is UpdateDone -> {
                    // Clears the update-in-progress flag before the update-done dialog is shown.
                    viewModel.updateInProgress().value = false
                    alertUpdateDone()
                }

                else -> {
                }
            }
        }

        sdkViewModel.errors().observeEvent(viewLifecycleOwner) {
            showErrorView(it)
        }

        // INITIALIZING and AVAILABLE both rebuild the content. The first initializes the view
        // model; the second starts the SDK and runs issue detection. UNAVAILABLE hides the
        // unavailable panel and restarts the SDK; other states are ignored.
        sdkViewModel.state().observe(viewLifecycleOwner) {
            when (it) {
                SdkState.INITIALIZING -> {
                    inflateContent()
                    viewModel.initialize()
                }

                SdkState.AVAILABLE -> {
                    inflateContent()
                    viewModel.startSdk()
                    requireContext().stifTicketingHomeLaunchIssueDetection()
                }

                SdkState.NO_NETWORK -> {
                    val error = AccessError("SDK_NOT_INITIALIZED", "UNAVAILABLE_NETWORK")
                    showDenial(error, currentState, ErrorPosition.TOP, TransitionMode.NAVIGATE)
                }

                SdkState.UNAVAILABLE -> {
                    binding.ecUnavailable.root.isVisible = false
                    sdkViewModel.start(requireContext())
                }

                else -> {
                }
            }
        }
        // Started only after every observer is registered, so the first state and callbacks are
        // handled.
        sdkViewModel.start(requireContext())
    }

    private fun launchWatchNotFoundAlert() {
        val ctx = context ?: return
        ctx.showInfoDialog(
            iconRes = DesignR.drawable.ic_watch,
            title = getString(R.string.watch_not_found_title),
            message = getString(R.string.watch_not_found_message),
            positiveButtonRes = R.string.action_understood
        )
    }

    /*
     * --- Watch specific ---
     */
    private fun inflateWatch() {
        // Runs in the view lifecycle scope. isWatchFound() is read once, so the section reflects
        // the value found at launch.
        viewLifecycleOwner.lifecycleScope.launch {
            Logger.debug("is watch enabled : ${context?.getBooleanResource(R.bool.watch_enabled)}")
            Logger.debug("is watch found : ${viewModel.isWatchFound().value}")

            val watchEnabled = (context?.getBooleanResource(R.bool.watch_enabled) ?: false) &&
                    viewModel.isWatchFound().value

            binding.deniedInfo.watchContainer.isVisible = watchEnabled

            if (watchEnabled) {
                binding.deniedInfo.watchStub.setOnInflateListener { _, view ->
                    view.animateIn()
                }

                if (!binding.deniedInfo.watchStub.isInflated) {
                    binding.deniedInfo.watchStub.viewStub?.inflate()
                    // Tracked only on first inflation, not on each content pass.
                    sdkViewModel.tracker().trackAction { }
                }

                binding.deniedInfo.watchContainer.setOnClickListener {
                    // The container is disabled to block repeat taps until a watch-not-found or
                    // navigation event enables it again.
                    binding.deniedInfo.watchContainer.isEnabled = false
                    viewModel.setEntryPoint(EntryPoint.DEMAT_RECHARGE_REMOTE_ESE)
                    viewModel.onWatchSelected()
                    viewModel.connectWatch()
                }
            }
        }
    }

    /*
     * --- Simple support select ---
     */
    private fun showNewSupportSelected() {
        val ctx = context ?: return

        ctx.showInfoDialog(
            iconRes = R.drawable.ic_alert_info,
            title = getString(R.string.information_title),
            message = getString(R.string.new_support_selected_message),
            positiveButtonRes = R.string.action_understood
        )
    }

    private fun displaySupport() {
        // The support info is shown only when the card container is inflated and support info is
        // enabled; otherwise any existing info container is hidden.
        if (binding.deniedInfo.nfcCardContainer.isInflated && viewModel.isSupportInfoEnabled()) {
            val supportInfoText =
                binding.deniedInfo.nfcCardContainer.root?.findViewById<TextView>(R.id.support_info_text)

            val infoContainer =
                binding.deniedInfo.nfcCardContainer.root?.findViewById<ConstraintLayout>(R.id.support_info_container)

            infoContainer?.setOnClickListener {
                findNavController().navigate(SupportInfoFragment())
            }

            infoContainer?.isVisible = true

            supportInfoText?.apply {
                // Exhaustive over the five SupportType values; EXTERNAL_CARD shows empty text.
                text = when (viewModel.selectedSupport().type()) {
                    SupportType.EXTERNAL_CARD -> ""
                    SupportType.SIM -> getString(R.string.support_sim)
                    SupportType.ESE -> getString(R.string.support_ese)
                    SupportType.HCE -> getString(R.string.support_hce)
                    SupportType.REMOTE_ESE -> getString(R.string.support_remote_ese)
                }
            }
        } else {
            binding.deniedInfo.nfcCardContainer.root?.findViewById<ConstraintLayout>(R.id.support_info_container)
                ?.isVisible = false
        }

    }

    // endregion

    /*
     *---- section nfc activation tips -----
     */
    private fun inflateHelpUseDemat() {
        // Returns early when help is not configured, leaving the container's visibility as it was.
        if (!viewModel.isHelpUseDematConfigured()) {
            // do not inflate the content if we don't have the config
            return
        }
        // The help is shown only when the stif help flag is set and the user has not closed it.
        // Tapping close stores "ticketing_help_use_ticket_closed", so later passes keep it hidden.
        val shouldDisplay = requireContext().isStifTicketingHelpServiceShowUseDemat &&
                !requireContext().getBooleanFromProtectedFile("ticketing_help_use_ticket_closed")

        binding.deniedInfo.helpUseTicketContainer.isVisible = shouldDisplay

        if (shouldDisplay) {
            binding.deniedInfo.helpUseDematInflate.setOnInflateListener { _, view ->
                view.findViewById<TextView>(R.id.help_use_ticket_text)?.text =
                    (getString(R.string.help_use_ticket_message)).getUrlSpanHtml()

                view.findViewById<ImageButton>(R.id.help_use_ticket_close)?.setOnClickListener {
                    binding.deniedInfo.helpUseTicketContainer.isVisible = false
                    requireContext().saveBooleanFromProtectedFile("ticketing_help_use_ticket_closed", true)
                }
            }

            if (!binding.deniedInfo.helpUseDematInflate.isInflated) {
                binding.deniedInfo.helpUseDematInflate.viewStub?.inflate()
            }
        }
    }
}
