/*
 * Shows a two-tab screen of bills and travel proofs, swapping one list view between two delegate
 * adapters according to the view model's mode. onViewCreated builds both adapters, wires
 * swipe-to-refresh and the two tab buttons, subscribes to the view model's loading, list and
 * download-status streams, then reopens whichever tab the mode names. Tab switches and refreshes
 * only ask the view model to load; the data comes back through the observed streams, which replace
 * the matching adapter's items. Row callbacks download documents, mark them consulted, expand
 * months or open the contest and regularisation screens, and several actions also send analytics
 * events.
 */
package app.bills.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import analytics.AnalyticsEventName
import androidx.constraintlayout.widget.ConstraintLayout
import app.autoclear.newAutoCleared
import documents.DocumentType
import app.bills.ui.BillListItem.BillItem
import app.bills.ui.BillListItem.BillsOfMonthItem
import app.bills.ui.ReceiptListItem.ReceiptItem
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.billetique.nfc.databinding.NlBillsFragmentBinding
import com.`is`.android.billetique.nfc.ticketing.nl.bills.regul.RegulBillFragment
import app.invoice.contest.NlGalmeRoContestFragment
import app.core.result.observeEvent
import analytics.event.ClickEvent
import app.bottombar.NavigationController
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.ResourceIds
import analytics.EventTracker
import app.nfc.ui.BaseNavigationFragment
import app.util.applyNavBarPadding
import app.util.formatMonthYear

class BillsFragment : BaseNavigationFragment(){
    /**
     * Binding and both adapters are assigned in onCreateView and onViewCreated, so every other
     * method here must only run after those.
     */
    private var binding  by newAutoCleared<NlBillsFragmentBinding>()
    private var billsAdapter  by newAutoCleared<AsyncListDifferDelegationAdapter<BillListItem>>()
    private var receiptsAdapter  by newAutoCleared<AsyncListDifferDelegationAdapter<ReceiptListItem>>()

    /**
     * Resolved lazily through Koin and scoped to this fragment, so the mode it holds survives view
     * re-creation.
     */
    private val viewModel  by viewModel<NlBillsViewModel>()

    override fun provideTitle(): Int = ResourceIds.billsTitle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout = NlBillsFragmentBinding.inflate(inflater, container, false).apply { binding = this }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called each time the view is created, not only on the first visit.
        viewModel.saveLastBillsOpen()

        binding.swipeRefreshLayout.applyNavBarPadding()
        // The adapter callback names do not match the handlers. onDownloadBill (a month row)
        // calls onMonthSelected, which downloads; onSelectBill (a single bill) only marks it consulted.
        billsAdapter = billsDelegate(
            onDownloadBill = ::onMonthSelected,
            onSelectBill = ::onBillSelected,
            onContestBill = ::navigateToBill,
            onRegulUnPaid = ::navigateToRegularisation,
            onConsultMonth = ::onBillsMonthChanged,
        )
        // A proof's download callback goes to onCardSelected, its consult callback to
        // onReportSelected.
        receiptsAdapter = createAdapter(
            onDownloadProof = ::onCardSelected,
            onConsultProof = ::onReportSelected,
        )

        with(binding) {
            swipeRefreshLayout.setOnRefreshListener { onRefresh() }
            primaryButton.setOnClickListener(::onBillsTabClick)
            secondaryButton.setOnClickListener(::onProofsTabClick)
        }
        // Observers are registered before the first load request below.
        bindViewModel(viewModel)

        // Reopens the tab stored in the view model with forceRefresh false, unlike a swipe
        // refresh, which passes true.
        refreshCurrentTab(false)

        // Sends the same NL_BILL event that trackBillsScreen sends.
        viewModel.sdkTagManager.track(block = ::trackBillTap)
    }

    private fun onRefresh() {
        // Reloads only the active tab with a forced load; in any other mode nothing is requested.
        when (viewModel.getMode()) {
            DocumentType.BILL -> loadBills(true)
            DocumentType.PROOF -> loadProofs(true)
            else -> Unit
        }
    }

    private fun onBillsTabClick(view: View) {
        showBills()
    }

    private fun onProofsTabClick(view: View) {
        showProofs()
    }

    /**
     * Sets the mode as well as the adapter, so later refreshes and a re-created view return to
     * this tab; tab clicks use the default, non-forced load.
     */
    fun showBills(forceRefresh: Boolean = false) {
        binding.listView.adapter = billsAdapter
        viewModel.setMode(DocumentType.BILL)
        binding.primaryButton.isChecked = true
        loadBills(forceRefresh)
        viewModel.sdkTagManager.track(block = ::trackBillsScreen)
    }

    fun showProofs(forceRefresh: Boolean = false) {
        binding.listView.adapter = receiptsAdapter
        viewModel.setMode(DocumentType.PROOF)
        binding.secondaryButton.isChecked = true
        loadProofs(forceRefresh)
        viewModel.sdkTagManager.track(block = ::trackProofsScreen)
    }

    /**
     * In PAYMENT_MEAN mode no adapter is attached and nothing is loaded.
     */
    private fun refreshCurrentTab(forceRefresh: Boolean) {
        when (viewModel.getMode()) {
            DocumentType.BILL -> showBills(forceRefresh)
            DocumentType.PROOF -> showProofs(forceRefresh)
            DocumentType.PAYMENT_MEAN -> Unit
        }
    }

    fun loadBills(forceRefresh: Boolean) {
        viewModel.loadBills(forceRefresh)
    }

    fun loadProofs(forceRefresh: Boolean) {
        viewModel.loadTravelProofs(forceRefresh)
    }

    /**
     * Sets the event name, sends a BI event with an empty configuration block, then creates a
     * Matomo event under the same name.
     */
    private fun trackBillsScreen(tracker: EventTracker) {
        tracker.event = AnalyticsEventName.NL_BILL.value
        tracker.trackBi { }
        tracker.createMatomoEvent(AnalyticsEventName.NL_BILL.value)
    }

    private fun trackBillTap(tracker: EventTracker) {
        tracker.event = AnalyticsEventName.NL_BILL.value
        tracker.trackBi { }
        tracker.createMatomoEvent(AnalyticsEventName.NL_BILL.value)
    }

    private fun trackProofsScreen(tracker: EventTracker) {
        tracker.event = AnalyticsEventName.NL_TRAVELS_REPORTS.value
        tracker.trackBi { }
        tracker.createMatomoEvent(AnalyticsEventName.NL_TRAVELS_REPORTS.value)    }

    /**
     * Uses the tracker only to configure its Matomo click event.
     */
    private fun trackBillDownloadTap(tracker: EventTracker) {
        tracker.configureMatomo(::trackBillDownloadMatomo)
    }

    private fun trackBillDownloadMatomo(matomo: ClickEvent) {
        // The click name is copied from the ClickEvent's own event value rather than a fixed
        // constant.
        matomo.setClickName(matomo.event)
    }

    private fun trackCardTap(tracker: EventTracker) {
        // The click name is fixed to NL_CLICK_DL_TRAVEL_REPORTS, although onCardSelected tracks
        // under CLICK_NL_CARD.
        tracker.configureMatomo(::trackTravelReportsTap)
    }

    private fun trackTravelReportsTap(matomo: ClickEvent){
        matomo.setClickName(AnalyticsEventName.NL_CLICK_DL_TRAVEL_REPORTS.value)
    }

    private fun bindViewModel(vm: NlBillsViewModel) {
        with(vm){
            // Bound to viewLifecycleOwner so updates stop when the view is destroyed and never
            // touch a cleared binding.
            loading.observe(viewLifecycleOwner) { isRefreshing -> updateRefreshing(isRefreshing) }
            bills.observe(viewLifecycleOwner) { billList -> submitBills(billList) }
            proofs.observe(viewLifecycleOwner) { proofList -> submitProofs(proofList) }
            // Each download result, success or failure, becomes one short toast.
            downloadStatus.observeEvent(viewLifecycleOwner) { success -> showMessage(success) }
        }
    }

    private fun updateRefreshing(isRefreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = isRefreshing
    }

    private fun submitBills(entries: List<BillListItem>) {
        // Assigning items lets AsyncListDiffer diff against the previous list off the main thread
        // and dispatch only the changes.
        billsAdapter.items = entries
    }

    private fun submitProofs(entries: List<ReceiptListItem>) {
        receiptsAdapter.items = entries
    }

    private fun showMessage(success: Boolean) {
        // Returns silently when the fragment is detached by the time the download result arrives.
        val ctx = context ?: return
        Toast.makeText(
            ctx, if (success) getString(ResourceIds.downloadSuccessMessage) else getString(
                ResourceIds.downloadFailureMessage
            ), Toast.LENGTH_SHORT
        ).show()
    }

    private fun onMonthSelected( month: BillsOfMonthItem) {
        // The download result comes back through downloadStatus, then the click is tracked as
        // NL_CLICK_DL_BILL.
        viewModel.downloadBill(requireContext(), month)
        viewModel.sdkTagManager.track(AnalyticsEventName.NL_CLICK_DL_BILL.value){
            trackBillDownloadTap(this)
        }
    }

    private fun onBillSelected(month: BillsOfMonthItem, bill: BillItem) {
        viewModel.markBillConsulted(month, bill)
    }

    private fun navigateToBill(bill: BillItem) {
        val navController = findNavController()
        // Passes the bill's invoice reference and its billing period formatted as month and year.
        navController.navigateTo(NlGalmeRoContestFragment.newInstance(bill.invoiceReference, bill.billingPeriod.date.formatMonthYear())
        )
    }

    private fun navigateToRegularisation(bill: BillItem) {
        val navController = findNavController()
        navController.navigateTo(RegulBillFragment.newInstance(bill.invoiceReference))
    }

    private fun onBillsMonthChanged(month: BillsOfMonthItem) {
        // The toggled list comes back through the bills stream and is resubmitted to the adapter.
        viewModel.toggleMonthExpanded(month)
    }

    private fun onCardSelected(receipt: ReceiptItem) {
        viewModel.downloadProof(requireContext(), receipt)
        // Starts the proof download and tracks the click as CLICK_NL_CARD.
        viewModel.sdkTagManager.track(AnalyticsEventName.CLICK_NL_CARD.value) { trackCardTap(this) }
    }

    private fun onReportSelected(receipt: ReceiptItem) {
        // Only marks the proof consulted; no download is started.
        viewModel.markProofConsulted(receipt)
    }
}
