/*
 * Shows the details of one subscription contract. It inflates a details layout, wires its buttons
 * to other screens, then asks the view model for the contract and draws whatever the view model's
 * live data emits. Loading, error, contract and alert streams are observed separately, so each one
 * only toggles or fills its own part of the layout. Contract rendering is split into status,
 * target status, holder and note sections, each reading nullable fields with fallbacks such as
 * "--". Alert items and buttons lead to payment, bills, loading, termination or edit screens, and
 * some actions first show a branded confirmation dialog.
 */
package ticketing.nl.contract

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.view.isVisible
import app.alerts2.FailedRefundInvoice
import app.alerts2.HomeUnattachedContract
import app.alerts2.InvalidSoldeNix
import app.alerts2.PendingContract
import app.alerts2.SuspendedUnpaidContract
import app.alerts2.TerminatedUnpaidContract
import app.alerts2.UnpaidBill
import app.alerts2.createAlertDelegate
import app.alerts3.showBrandedDialogOrDefault
import app.bills.ui.BillsFragment
import app.card.model.Operation
import app.core.result.observeEvent
import app.feature.modules.navigateToFragment
import app.nfc.ui.BaseNavigationFragment
import app.lanlalin.NlLoadSubscriptionFragment
import app.recycler.spacing.VerticalSpaceDecoration
import app.resources3.ColorIds
import app.resources3.IdIds
import app.resources3.ResourceIds
import app.resources4.DimenIds
import app.resources4.DrawableIds
import app.resources4.ThemeColorIds
import app.resources6.StringIds2
import app.ui.binding5.TicketDetailsBinding
import app.util.applyNavBarPadding
import app.util.bundleOf
import app.util.formatFullDate
import app.util.formatWithPattern
import app.util.formatWithPatternOrNull
import app.util.getColorFromFragment
import app.util.getDimenPixelOffset
import app.util.setHtmlText
import account.mobility.Civility
import contract.nl.DeliveryStatus
import contract.nl.WelsaRen
import contract.nl.SubscriptionStatus
import editinfo.EditPersonalInfoFragment
import hint.clipToRoundedOutline
import app.tracking2.AnalyticsEvent
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter as AlertAdapterDelegate
import nl.ralnodor.resign.NlTerminateContractFragment
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.NlPaymentMeansFragment
import com.`is`.android.billetique.nfc.ticketing.nl.sav.infosedit.NlSavInfosEditFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import sav.selectpass.SavSelectPassFragment
import app.alerts.model.AlertItem

/**
 * binding and alertAdapter are lateinit and are only assigned in onCreateView and onViewCreated,
 * so every other method here must run after those two.
 */
class ContractFragment : BaseNavigationFragment() {

    private lateinit var binding: TicketDetailsBinding
    /**
     * Assigned in onViewCreated before the alert list receives it; showAlerts depends on that
     * order.
     */
    private lateinit var alertAdapter: AlertAdapterDelegate<AlertItem>
    /**
     * Resolved lazily through Koin on first access, which happens in onViewCreated.
     */
    private val viewModel by viewModel<WelsaRenViewModel>()

    override fun provideTitle(): Int {
        return ResourceIds.welsaRenTitle
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ScrollView {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = TicketDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rootContainer.applyNavBarPadding()

        // A click on an alert item goes to the AlertItem overload of onContractActionClick, not
        // the View overload used by secondaryButton.
        alertAdapter = createAlertDelegate { onContractActionClick(it) }
        // The same corner radius rounds every card below, so they stay visually consistent.
        val cornerRadius = getDimenPixelOffset(IdIds.idSlot8)
        binding.header.clipToRoundedOutline(cornerRadius)
        binding.holder.clipToRoundedOutline(cornerRadius)
        binding.contract.clipToRoundedOutline(cornerRadius)
        binding.soldeNix.clipToRoundedOutline(cornerRadius)
        binding.manageContract.clipToRoundedOutline(cornerRadius)
        binding.alertContainer.adapter = alertAdapter
        binding.alertContainer.addItemDecoration(
            VerticalSpaceDecoration(resources.getDimensionPixelSize(DimenIds.alertSpacing))
        )
        // Kotlin picks the overload from the argument type: it is a View, so this starts a
        // contract download.
        binding.secondaryButton.setOnClickListener { onContractActionClick(it) }
        binding.retryButton.setOnClickListener { onEditInfosClick(it) }
        binding.actionButton.setOnClickListener { onDocumentClick(it) }
        binding.logoImage.setOnClickListener { onPaymentMeansClick(it) }
        // This no-op listener is replaced in showData once a contract arrives, by one that opens
        // the termination screen.
        binding.divider6.setOnClickListener { onNoopClick(it) }
        binding.itemRow.retry.setOnClickListener { onDismissClick(it) }
        // Observers attach before the request starts; LiveData delivers values once the view
        // lifecycle is started.
        observeViewModel(viewModel)
        viewModel.getContract()

        // The same event value is sent to both trackers inside one track block.
        viewModel.getSdkTagManager().track {
            val event = AnalyticsEvent.NL_CONTRACT
            createMatomoEvent(event.value)
            createSolrarenEvent(event.value)
        }
    }

    private fun openContractHtml() {
        // When isMM12Web is true, a web view fragment is opened by its class name string, with a
        // title, the URL from getPersonalInfosUrl and a request flag as arguments; otherwise the
        // native edit screen is pushed.
        if (viewModel.isMM12Web()) {
            findNavController().navigateToFragment(
                fragmentName = "com.is.android.views.base.BaseContentWebViewFragment",
                args = bundleOf(
                    "INTENT_TITLE" to ResourceIds.contractDocumentTitle,
                    "INTENT_HTML" to viewModel.getPersonalInfosUrl(),
                    "HAS_REQUEST" to true
                )
            )
        } else {
            findNavController().navigateWithResult(EditPersonalInfoFragment())
        }
    }

    private fun observeViewModel(viewModel: WelsaRenViewModel) {
        // These three are plain observers, so they replay their latest value when the view is
        // recreated. contractsResult goes through observeEvent so that it is consumed as a
        // one-shot event.
        viewModel.isLoading.observe(viewLifecycleOwner) { showLoading(it) }
        viewModel.error.observe(viewLifecycleOwner) { showError(it) }
        viewModel.contract.observe(viewLifecycleOwner) { showData(it) }
        viewModel.contractsResult.observeEvent(viewLifecycleOwner, ::showAlerts)
    }

    private fun showLoading(isVisible: Boolean) {
        binding.loading.isVisible = isVisible
    }

    private fun showError(error: Throwable) {
        // Reveals the retry row with rounded corners; its retry control calls onDismissClick,
        // which hides the row again and reloads.
        binding.itemRow.container.clipToRoundedOutline(getDimenPixelOffset(IdIds.idSlot8))
        binding.itemRow.root.isVisible = true
    }

    private fun showData(contract: WelsaRen) {
        // The container is only made visible once a contract has arrived, so the sections stay
        // hidden while the request is loading or has failed.
        binding.contractContainer.isVisible = true

        bindContractDetails(binding, contract)
        bindPersonDetails(binding, contract)
        bindNote(binding, contract)

        // Both listeners are rebound on each contract emission so that their closures capture the
        // latest contract.
        binding.primaryButton.setOnClickListener { onContractDetailClick(contract, it) }
        binding.divider6.setOnClickListener { onTicketClick(contract, it) }

        // Only ACTIVE shows the manage card; for example, VALIDATED or SUSPENDED hides it.
        binding.manageContract.isVisible = contract.status.status == SubscriptionStatus.ACTIVE
    }

    private fun onContractDetailClick(contract: WelsaRen, view: View) {
        // The id is converted to a String for this screen, while the termination screen receives
        // it unchanged.
        findNavController().navigateWithResult(
            WelsaRenFragment.newInstance(contract.contractId.toString())
        )
    }

    private fun onTicketClick(contract: WelsaRen, view: View) {
        findNavController().navigateWithResult(
            NlTerminateContractFragment.newInstance(contract.contractId)
        )
    }

    private fun showAlerts(contractAlerts: List<AlertItem>) {
        // setItems hands the list to the async differ, so the rows update after the diff
        // completes.
        alertAdapter.setItems(contractAlerts)
        binding.alertContainer.isVisible = true
    }

    private fun onContractActionClick(alert: AlertItem) {
        // Several alert types share a destination: the unpaid variants and UnpaidBill open bills,
        // while InvalidSoldeNix and FailedRefundInvoice open payment means.
        when (alert) {
            is InvalidSoldeNix -> {
                findNavController().navigateWithResult(NlPaymentMeansFragment())
            }
            is PendingContract -> {
                findNavController().navigateWithResult(NlLoadSubscriptionFragment())
            }
            is SuspendedUnpaidContract -> {
                findNavController().navigateWithResult(BillsFragment())
            }
            is TerminatedUnpaidContract -> {
                findNavController().navigateWithResult(BillsFragment())
            }
            is FailedRefundInvoice -> {
                findNavController().navigateWithResult(NlPaymentMeansFragment())
            }
            is HomeUnattachedContract -> {
                // Only the positive action continues, to openInfoDialog; the dialog is given no
                // negative block.
                requireContext().showBrandedDialogOrDefault(
                    imageRes = DrawableIds.homeUnattachedIcon,
                    title = getString(ResourceIds.homeUnattachedTitle),
                    body = getString(ResourceIds.homeUnattachedDescription),
                    primaryActionRes = ResourceIds.homeUnattachedConfirm,
                    secondaryActionRes = ResourceIds.homeUnattachedCancel,
                    positiveBlock = { openInfoDialog() }
                ).show()
            }
            is UnpaidBill -> {
                findNavController().navigateWithResult(BillsFragment())
            }
        }
    }

    private fun openInfoDialog() {
        // The pass selection screen is filtered to the SavDeviceRecovery operation.
        findNavController().navigateWithResult(
            SavSelectPassFragment.newInstance(
                title = getString(ResourceIds.savSelectPassSubtitle),
                filter = Operation.SavDeviceRecovery
            )
        )
    }

    private fun onContractActionClick(view: View) {
        // The download is given the hosting activity rather than the fragment.
        viewModel.downloadContract(requireActivity())
    }

    private fun onEditInfosClick(view: View) {
        // The event is tracked before the dialog appears, so it counts even if the user cancels.
        viewModel.getSdkTagManager().track {
            val event = AnalyticsEvent.NL_PERSONAL_INFO_UPDATE
            createMatomoEvent(event.value)
            createSolrarenEvent(event.value)
        }
        // Only the confirm action navigates; the negative block is empty.
        requireContext().showBrandedDialogOrDefault(
            imageRes = DrawableIds.editInfosIcon,
            title = getString(ResourceIds.editInfosDialogTitle),
            body = getString(ResourceIds.editInfosDialogDescription),
            primaryActionRes = ResourceIds.editInfosDialogConfirm,
            secondaryActionRes = StringIds2.dialogSecondaryButton,
            positiveBlock = { navigateToEditInfos() },
            negativeBlock = {},
        ).show()
    }

    private fun navigateToEditInfos() {
        findNavController().navigateWithResult(NlSavInfosEditFragment())
    }


    private fun onDocumentClick(view: View) {
        openContractHtml()
    }

    private fun onPaymentMeansClick(view: View) {
        findNavController().navigateWithResult(NlPaymentMeansFragment())
    }

    private fun onNoopClick(view: View) {
    }

    private fun onDismissClick(view: View) {
        // The row is hidden before the reload, and getContract gets true here, unlike the first
        // load in onViewCreated.
        binding.itemRow.root.isVisible = false
        viewModel.getContract(true)
    }

    private fun bindContractDetails(
        binding: TicketDetailsBinding,
        contract: WelsaRen,
    ) {
        val subStatus = contract.status.status
        // Both whens list every status without an else branch, so a new SubscriptionStatus value
        // must be handled here before this compiles.
        binding.noteText3.text = when (subStatus) {
            SubscriptionStatus.ACTIVE -> getString(ResourceIds.contractStatusActive)
            SubscriptionStatus.VALIDATED -> getString(ResourceIds.contractStatusValidated)
            SubscriptionStatus.CANCELLED -> {
                // For CANCELLED with a lastStatusUpdateDate, the dated text is shown; with no
                // date, the plain cancelled text is shown.
                contract.lastStatusUpdateDate?.let {
                    getString(ResourceIds.contractStatusCancelledOn, it.formatFullDate())
                } ?: getString(ResourceIds.contractStatusCancelled)
            }
            SubscriptionStatus.SUSPENDED -> getString(ResourceIds.contractStatusSuspended)
            SubscriptionStatus.INITIALIZED -> getString(ResourceIds.contractStatusInitialized)
        }
        binding.noteText3.setTextColor(
            when (subStatus) {
                SubscriptionStatus.ACTIVE, SubscriptionStatus.VALIDATED ->
                    getColorFromFragment(ColorIds.colorSlot15)
                SubscriptionStatus.CANCELLED, SubscriptionStatus.SUSPENDED ->
                    getColorFromFragment(ColorIds.colorSlot19)
                SubscriptionStatus.INITIALIZED ->
                    getColorFromFragment(ColorIds.colorSlot15)
            }
        )

        bindTargetStatus(binding, contract)

        binding.lineText.text = contract.contractId.toString()
        // A null activation date, or a null result from formatting, falls back to "--".
        binding.subtitleText.text = contract.activationDate?.formatWithPatternOrNull("dd/MM/yyyy") ?: "--"
        // UNKNOWN and a null delivery status both show "--".
        binding.dateText.text = when (contract.deliveryStatus) {
            DeliveryStatus.DELIVERED -> getString(ResourceIds.deliveryStatusDelivered)
            DeliveryStatus.PENDING_OPERATION -> getString(ResourceIds.deliveryStatusPendingOperation)
            DeliveryStatus.PENDING_REFUND -> getString(ResourceIds.deliveryStatusPendingRefund)
            DeliveryStatus.REFUND -> getString(ResourceIds.deliveryStatusRefund)
            DeliveryStatus.UNKNOWN, null -> "--"
        }
        // A null cardId shows the missing-card text instead.
        binding.amountText.text = contract.cardId ?: getString(ResourceIds.cardIdMissing)
    }

    private fun bindTargetStatus(
        binding: TicketDetailsBinding,
        contract: WelsaRen,
    ) {
        // The return inside run exits bindTargetStatus, so a null target status hides the banner
        // and binds nothing else.
        val targetContractStatus = contract.targetContractStatus ?: run {
            binding.nlTargetStatus.isVisible = false
            return
        }
        // Example: a target status of ACTIVE hides the banner, while SUSPENDED shows the suspended
        // text with the formatted target date.
        if (targetContractStatus.targetStatus !in listOf(
                SubscriptionStatus.SUSPENDED, SubscriptionStatus.CANCELLED
            )
        ) {
            binding.nlTargetStatus.isVisible = false
            return
        }

        val stringRes = if (targetContractStatus.targetStatus == SubscriptionStatus.SUSPENDED) {
            ResourceIds.targetStatusSuspended
        } else {
            ResourceIds.targetStatusCancelled
        }
        binding.nlTargetStatus.isVisible = true
        // The string is rendered as HTML, with the full-format target date filled into it.
        binding.nlTargetStatus.setHtmlText(
            getString(stringRes, targetContractStatus.targetDate.formatFullDate())
        )
    }

    private fun bindPersonDetails(
        binding: TicketDetailsBinding,
        contract: WelsaRen,
    ) {
        // When account is null, none of these views are set, so they keep whatever text they held
        // before.
        contract.account?.let { account ->
            binding.infoText6.text = getString(
                when (account.civility) {
                    Civility.MR -> ResourceIds.civilityMr
                    Civility.MS -> ResourceIds.civilityMs
                    Civility.OTHER -> ResourceIds.civilityOther
                }
            )
            binding.detailText2.text = account.lastName
            binding.detailText1.text = account.firstName
            // Unlike activationDate, birthDate is formatted without a null fallback.
            binding.infoText3.text = account.birthDate.formatWithPattern("dd/MM/yyyy")
            binding.detailText5.text = account.mobileNumber

            // A null postal address leaves all four address views untouched.
            account.postalAddress?.let {
                binding.infoText2.text = it.street
                // The complement is optional and falls back to "--", while street, postal code and
                // city are set directly.
                binding.feeLabelText.text = it.complement ?: "--"
                binding.detailText7.text = it.postalCode
                binding.infoText5.text = it.city
            }
        }
    }

    private fun bindNote(
        binding: TicketDetailsBinding,
        contract: WelsaRen,
    ) {
        // A null soldeNix clears the note text to an empty string.
        binding.hintText1.text = contract.soldeNix?.name ?: ""
    }
}
