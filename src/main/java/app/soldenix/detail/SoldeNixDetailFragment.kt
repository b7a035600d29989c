/*
 * Shows the details of one stored payment mean and lets the user download, replace, cancel,
 * deactivate or delete it. The Koin view model exposes loading state, a Pair of the item and an
 * optional Bill through paymentMeans, and one-shot delete and payment events. observeViewModel
 * connects each of these to a render method or a dialog method once the view exists. The cancel,
 * deactivate and delete handlers read the current item from paymentMeans.value and show a branded
 * dialog. They call view model actions such as cancelAttachment or deleteSoldeNix only from that
 * dialog's callbacks, and the results come back as events that open follow-up dialogs and
 * navigation.
 */
package app.soldenix.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Toast
import androidx.core.view.isVisible
import app.tracking2.TrackingEvent
import app.alerts3.showBrandedDialog
import app.alerts3.showDefaultErrorDialog
import app.autoclear.newAutoCleared
import app.bills.ui.BillsFragment
import app.bottombar.ToolbarConfig
import app.core.result.observeEvent
import app.icons.IconIds
import app.nfc.ui.BaseNavigationFragment
import app.payment.InvalidationReason
import app.payment.SoldeNixStatus
import app.resources3.ColorIds
import app.resources3.IdIds
import app.resources4.DrawableIds
import app.resources4.IconColorIds
import app.resources5.CommonStringIds
import app.resources6.StringIds
import app.util.applyNavBarPadding
import app.util.bundleOf
import app.util.formatFullDate
import app.util.formatWithPattern
import app.util.getColorFromFragment
import app.util.getDimenPixelOffset
import app.util.hideSoftKeyboard
import app.util.isNotBlank
import billing.Bill
import com.`is`.android.billetique.nfc.databinding.NlSoldeNixDetailFragmentBinding
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.AddSoldeNixFlow
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.NLEditSoldeNixFragment
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.SoldeNixItem
import hint.clipToRoundedOutline
import nl.dortazo.resolveFlow
import org.koin.androidx.viewmodel.ext.android.viewModel

class SoldeNixDetailFragment : BaseNavigationFragment() {

    /**
     * Resolved lazily by Koin on first access and scoped to this fragment, so its state outlives a
     * recreated view while the binding does not.
     */
    private val viewModel by viewModel<SoldeNixDetailViewModel>()

    /**
     * Assigned in onCreateView; every read in this class happens in onViewCreated, in view click
     * listeners or in observers bound to viewLifecycleOwner, so it is only read while the view
     * exists.
     */
    private var binding by newAutoCleared<NlSoldeNixDetailFragmentBinding>()

    companion object {

        // Packs the id and display name under the keys paymentId and paymentName; nothing in this
        // class reads them back, so whatever consumes them must use these exact keys.
        fun newInstance(paymentId: Int, paymentName: String): SoldeNixDetailFragment {
            return SoldeNixDetailFragment().apply {
                arguments = bundleOf(Pair("paymentId", paymentId), Pair("paymentName", paymentName))
            }
        }
    }

    /**
     * The return type is narrowed to ScrollView, the root of the generated binding; attachToParent
     * is false because the fragment framework adds the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ScrollView = NlSoldeNixDetailFragmentBinding.inflate(inflater, container, false).apply {
        // Stored before root is returned so that onViewCreated and the observers can use it.
        binding = this
    }.root

    /**
     * Keeps the base toolbar config and only sets its texts; when the base returns null, null is
     * returned and no titles are set.
     */
    override fun hasToolbar(): ToolbarConfig? = super.hasToolbar()?.apply {
        title = getString(StringIds.payment_card_detail_title)
        subTitle = getString(StringIds.contract_detail_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the root for the navigation bar, and clips the info card to the dimension looked up
        // as card_corner_radius.
        binding.rootContainer.applyNavBarPadding()
        binding.infoContainer.clipToRoundedOutline(getDimenPixelOffset(IdIds.card_corner_radius))

        // Applied field by field, so a text field added to the layout needs its own call here.
        binding.paymentName.hideSoftKeyboard()
        binding.ibanValue.hideSoftKeyboard()
        binding.signingDateValue.hideSoftKeyboard()
        binding.startDateValue.hideSoftKeyboard()
        binding.rumValue.hideSoftKeyboard()
        binding.paymentStatus.hideSoftKeyboard()
        binding.contractValue.hideSoftKeyboard()
        binding.blockedMessage.hideSoftKeyboard()
        binding.invalidationDateValue.hideSoftKeyboard()
        binding.invalidationReasonValue.hideSoftKeyboard()

        // Wiring is by binding id: fourthButton starts the download, retryButton opens bills,
        // closeButton starts the contract flow and selectSoldeNix opens the cancel dialog, so
        // renaming layout ids means updating this mapping.
        binding.fourthButton.setOnClickListener { onChangeSoldeNixClick(it) }
        binding.retryButton.setOnClickListener { onNavigateClick(it) }
        binding.closeButton.setOnClickListener { onContractClick(it) }
        binding.selectSoldeNix.setOnClickListener { onCancelSoldeNixClick(it) }
        // This is only the starting state; once a payment mean is bound, the visibility is
        // overwritten by the FORTHCOMING check in bindSoldeNix.
        binding.cancelSoldeNix.isVisible = viewModel.isFeatureTwoEnabled
        binding.cancelSoldeNix.setOnClickListener { onDeactivateClick(it) }
        binding.delete.setOnClickListener { onDeleteButtonClick(it) }

        // Observers are registered last, so the first delivered value binds into views whose
        // listeners are already set.
        observeViewModel(viewModel)
    }

    private fun observeViewModel(viewModel: SoldeNixDetailViewModel) {
        with(viewModel) {
            // Every observer uses viewLifecycleOwner, so updates stop when the view is destroyed
            // and a recreated view receives the latest LiveData value again.
            loading.observe(viewLifecycleOwner, ::updateLoadingState)
            paymentMeans.observe(viewLifecycleOwner, ::bindSoldeNix)
            deleteResult.observeEvent(viewLifecycleOwner) { showToastAndNavigateBack() }
            paymentEvents.observeEvent(viewLifecycleOwner, ::showDialogForEvent)
        }
    }

    /**
     * Loading view and info card are mutually exclusive: true shows only the loading view, false
     * only the details.
     */
    private fun updateLoadingState(isLoading: Boolean) {
        binding.loading.isVisible = isLoading
        binding.infoContainer.isVisible = isLoading.not()
    }

    /**
     * A null item returns early and leaves whatever was rendered before on screen; the bill only
     * influences blockedMessage.
     */
    private fun bindSoldeNix(stateValue: Pair<SoldeNixItem?, Bill?>) {
        val (soldeNix, bill) = stateValue
        if (soldeNix == null) return

        with(binding) {
            paymentName.setText(soldeNix.name)
            ibanValue.text = soldeNix.code
            // A null date yields null text, which empties the field; the start date row follows
            // scheduledAttachment whether or not attachmentDate is set.
            signingDateValue.text = soldeNix.issueDate?.formatWithPattern("dd/MM/yyyy")
            startDate.isVisible = soldeNix.scheduledAttachment
            startDateValue.isVisible = soldeNix.scheduledAttachment
            startDateValue.text =
                soldeNix.attachmentDate?.formatWithPattern("dd/MM/yyyy")
            rumValue.text = soldeNix.soldeNixReference
            rumValue.isVisible = soldeNix.soldeNixReference != null
            rum.isVisible = soldeNix.soldeNixReference != null
            active.isVisible = soldeNix.isActive
            // Exhaustive when over SoldeNixStatus with no else, so a new status fails to compile
            // until it gets a label here and a colour below; FORTHCOMING has its own pending label
            // but shares the inactive colour.
            paymentStatus.text = when (soldeNix.status) {
                SoldeNixStatus.ACTIVE,
                SoldeNixStatus.VERIFIED -> getString(StringIds.active)
                SoldeNixStatus.FORTHCOMING -> getString(StringIds.payment_card_activation_pending)
                SoldeNixStatus.BLOCKED,
                SoldeNixStatus.CANCELLED,
                SoldeNixStatus.INVALID -> getString(StringIds.inactive)
            }
            paymentStatus.setTextColor(
                when (soldeNix.status) {
                    SoldeNixStatus.ACTIVE,
                    SoldeNixStatus.VERIFIED -> getColorFromFragment(ColorIds.active_status)
                    SoldeNixStatus.FORTHCOMING,
                    SoldeNixStatus.BLOCKED,
                    SoldeNixStatus.CANCELLED,
                    SoldeNixStatus.INVALID -> getColorFromFragment(ColorIds.inactive_status)
                }
            )
            // Label and value are shown or hidden together on the same blank check.
            contractValue.isVisible = soldeNix.contractReference.isNotBlank()
            contract.isVisible = soldeNix.contractReference.isNotBlank()
            contractValue.setText(soldeNix.contractReference)
            // Shown only for an item that is not active, not invalid and not pending; e.g. BLOCKED
            // with isActive false and isInvalid false shows it, while FORTHCOMING hides it
            // whatever the flags.
            selectSoldeNix.isVisible =
                !soldeNix.isActive &&
                    !soldeNix.isInvalid &&
                    soldeNix.status != SoldeNixStatus.FORTHCOMING
            cancelSoldeNix.isVisible = soldeNix.status == SoldeNixStatus.FORTHCOMING
            // Hidden only when the item is both active and invalid; e.g. an active, valid item
            // still shows it, and onDeleteButtonClick then answers with the forbidden dialog.
            delete.isVisible = !soldeNix.isActive || !soldeNix.isInvalid
            invalidMessage.isVisible = soldeNix.isInvalid
            // The first matching branch wins: an inactive item gets the invalid text, and an
            // active item gets the credit text only with a bill whose priceInclTax is negative;
            // e.g. -5 gives credit, while 0 or no bill falls through to the invalid text.
            blockedMessage.text = when {
                !soldeNix.isActive -> getString(StringIds.payment_card_invalid)
                bill != null && bill.priceInclTax < 0 -> getString(StringIds.payment_card_credit)
                else -> getString(StringIds.payment_card_invalid)
            }
            // The buttons for the invalid state appear only when the item is both invalid and
            // still active.
            invalidButtons.isVisible = soldeNix.isInvalid && soldeNix.isActive
            invalidationDateValue.text = soldeNix.invalidationDate?.formatWithPattern("dd/MM/yyyy")
            // With no reason, setText is not called and the previous reason text stays; the
            // exhaustive when forces every new InvalidationReason to be mapped to a string.
            soldeNix.invalidationReason?.let { invalidationReason ->
                val textId = when (invalidationReason) {
                    InvalidationReason.INCORRECT_ACCOUNT_NUMBER -> StringIds.payment_card_incorrect_iban
                    InvalidationReason.CLOSED_ACCOUNT_NUMBER -> StringIds.payment_card_closed_iban
                    InvalidationReason.BLOCKED_ACCOUNT -> StringIds.payment_card_blocked_account
                    InvalidationReason.TRANSACTION_FORBIDDEN -> StringIds.payment_card_forbidden_transactions
                    InvalidationReason.NO_MANDATE -> StringIds.payment_card_no_mandate
                    InvalidationReason.INSUFFICIENT_FUNDS -> StringIds.payment_card_insufficient_funds
                    InvalidationReason.END_CUSTOMER_DECEASED -> StringIds.payment_card_decreased_customer
                    InvalidationReason.NOT_SPECIFIED_REASON_CUSTOMER_GENERATED ->
                        StringIds.payment_card_no_reason_error
                }
                invalidationReasonValue.setText(textId)
            }
            // Runs on every paymentMeans delivery, so the same item delivered again, for example
            // to a recreated view, is tracked again.
            trackSoldeNixValidity(soldeNix.isInvalid.not())
        }
    }

    /**
     * The toast is skipped when the fragment has no context, but navigation back runs in either
     * case.
     */
    private fun showToastAndNavigateBack() {
        context?.let {
            Toast.makeText(it, StringIds.payment_card_remove_success, Toast.LENGTH_SHORT).show()
        }
        findNavController().navigateBack()
    }

    /**
     * Each branch only builds its dialog; the trailing also calls show once on whichever was
     * built, and does nothing when context was null.
     */
    private fun showDialogForEvent(soldeNixEvent: DeleteResult) {
        when (soldeNixEvent) {
            DeleteResult.Error -> {
                context?.showDefaultErrorDialog()
            }
            is DeleteResult.Success -> context?.let {
                it.showBrandedDialog(
                    imageRes = DrawableIds.ic_alert_info,
                    title = getString(StringIds.payment_card_delete_result_title),
                    body = getString(StringIds.payment_card_delete_success, soldeNixEvent.soldeNixName),
                    primaryActionRes = CommonStringIds.button_ok,
                    positiveBlock = ::navigateBack
                )
            }
            is DeleteResult.SuccessWithUnpaidBill -> context?.let {
                it.showBrandedDialog(
                    imageRes = DrawableIds.ic_alert_info,
                    title = getString(StringIds.payment_card_delete_result_title),
                    body = getString(StringIds.payment_card_delete_success_with_debt, soldeNixEvent.soldeNixName),
                    thirdActionRes = if (soldeNixEvent.isContractSuspended) StringIds.simple_payment_card_contract_subtitle else null,
                    primaryActionRes = StringIds.payment_card_delete_success_cta,
                    positiveBlock = ::navigateToNewSoldeNix
                )
            }
            // Only the negative action gets a callback, which goes back; no callbacks are passed
            // for the primary or third action.
            DeleteResult.SuccessWithoutUpdate -> context?.let {
                it.showBrandedDialog(
                    imageRes = DrawableIds.ic_alert_info,
                    title = getString(StringIds.payment_card_delete_result_title),
                    body = getString(StringIds.payment_card_delete_error),
                    primaryActionRes = IconIds.payment_card_delete_error_cta,
                    secondaryActionRes = StringIds.notifications_dialog_validate,
                    thirdActionRes = StringIds.payment_card_delete_error_neutral_cta,
                    negativeBlock = ::popBackStack
                )
            }
            // Confirming goes through navigateToBillsAfterCancel, which ends in navigateBack.
            DeleteResult.SuccessUnschedule -> context?.let {
                it.showBrandedDialog(
                    imageRes = DrawableIds.ic_alert_info,
                    title = getString(StringIds.payment_card_delete_result_title),
                    body = getString(StringIds.payment_card_delete_error),
                    primaryActionRes = IconIds.payment_card_delete_error_cta,
                    positiveBlock = ::navigateToBillsAfterCancel
                )
            }
        }.also { it?.show() }
    }

    /**
     * navigateBack, popBackStack and navigateBackOnCancel all call
     * findNavController().navigateBack(); among these helpers, only navigateToNewSoldeNix opens
     * another screen.
     */
    private fun navigateBack() = findNavController().navigateBack()

    private fun navigateToNewSoldeNix() {
        findNavController().navigateTo(BillsFragment())
    }

    private fun popBackStack() {
        findNavController().navigateBack()
    }

    private fun navigateBackOnCancel() = findNavController().navigateBack()

    private fun navigateToBillsAfterCancel() = navigateBackOnCancel()

    /**
     * requireActivity throws if the fragment is detached; the download is started before the click
     * is tracked.
     */
    fun onChangeSoldeNixClick(view: View) {
        viewModel.downloadSoldeNix(requireActivity())
        viewModel.sdkTagManager.track(TrackingEvent.NL_CLICK_DL_PAYMENT_MEAN.value) {
            this.configureMatomo {
                setClickName(TrackingEvent.NL_CLICK_DL_PAYMENT_MEAN.value)
            }
        }
    }

    fun onNavigateClick(view: View) {
        findNavController().navigateTo(BillsFragment())
    }

    /**
     * resolveFlow chooses the destination for the CONTRACT flow, with isFeatureOneEnabled passed
     * as useOpenBanking.
     */
    fun onContractClick(view: View) {
        val fragment = resolveFlow(
            useOpenBanking = viewModel.isFeatureOneEnabled,
            flow = AddSoldeNixFlow.CONTRACT,
        )
        findNavController().navigateTo(fragment)
    }

    /**
     * The flag and the item are captured when the dialog opens, so both callbacks act on that
     * snapshot even if paymentMeans changes while it is shown. With the flag on the dialog offers
     * ok, update and cancel, and with it off only ok and cancel. Nothing is shown before an item
     * has loaded.
     */
    fun onCancelSoldeNixClick(view: View) {
        val shouldNavigate = viewModel.isFeatureTwoEnabled
        val soldeNix = viewModel.paymentMeans.value?.first ?: return

        context?.let {
            it.showBrandedDialog(
                imageRes = DrawableIds.ic_payment_mean_black,
                infoIconTintRes = IconColorIds.asset,
                title = getString(StringIds.payment_card_delete_dialog),
                body = getString(StringIds.payment_card_select_dialog_body, soldeNix.name, 6, 13, 14),
                primaryActionRes = CommonStringIds.ok,
                secondaryActionRes = if (shouldNavigate) StringIds.payment_card_update_button else android.R.string.cancel,
                thirdActionRes = if (shouldNavigate) android.R.string.cancel else null,
                positiveBlock = ::onCancelConfirmed,
                negativeBlock = { deleteIfConfirmed(shouldNavigate, soldeNix) },
            )
        }?.show()
    }

    /**
     * Same view model call as onCancel, used as the positive action of the cancel dialog.
     */
    private fun onCancelConfirmed() {
        viewModel.cancelAttachment()
    }

    /**
     * Performs no deletion: true opens the edit screen for the captured item, and false does
     * nothing.
     */
    private fun deleteIfConfirmed(shouldNavigate: Boolean, soldeNix: SoldeNixItem) {
        when (shouldNavigate) {
            true -> navigateToUpdateSoldeNix(soldeNix)
            false -> Unit
        }
    }

    /**
     * Reached from cancelSoldeNix; a missing attachmentDate passes null as the first format
     * argument of the body text. Confirming calls cancelAttachment through onCancel.
     */
    fun onDeactivateClick(view: View) {
        val soldeNix = viewModel.paymentMeans.value?.first ?: return

        context?.let {
            it.showBrandedDialog(
                imageRes = DrawableIds.ic_payment_mean_black,
                infoIconTintRes = IconColorIds.asset,
                title = getString(StringIds.payment_card_deactivate),
                body = getString(StringIds.payment_card_deactivate_dialog, soldeNix.attachmentDate?.formatFullDate(), soldeNix.name),
                primaryActionRes = StringIds.payment_card_deactivate,
                secondaryActionRes = StringIds.payment_card_deactivate_cancel,
                positiveBlock = { onCancel() },
            )
        }?.show()
    }

    private fun onCancel() {
        viewModel.cancelAttachment()
    }

    /**
     * Active items cannot be deleted here: they get an information-only dialog with no callback,
     * and the also block returns after showing it. Inactive items get a confirmation whose
     * positive action calls deleteSoldeNix, and the outcome arrives through deleteResult.
     */
    fun onDeleteButtonClick(view: View) {
        val soldeNix = viewModel.paymentMeans.value?.first ?: return

        if (soldeNix.isActive) {
            context?.let {
                it.showBrandedDialog(
                    imageRes = DrawableIds.ic_action_help,
                    infoIconTintRes = IconColorIds.asset,
                    title = getString(StringIds.payment_card_delete_dialog_title),
                    body = getString(StringIds.payment_card_delete_dialog_body_forbidden),
                    primaryActionRes = android.R.string.ok,
                )
            }?.also { return it.show() }
        } else {
            context?.let {
                it.showBrandedDialog(
                    imageRes = DrawableIds.ic_action_help,
                    infoIconTintRes = IconColorIds.asset,
                    title = getString(StringIds.payment_card_delete_dialog_title),
                    body = getString(StringIds.payment_card_delete_dialog_body, soldeNix.name),
                    primaryActionRes = StringIds.payment_card_delete_dialog_button,
                    secondaryActionRes = android.R.string.cancel,
                    positiveBlock = ::confirmDelete
                )
            }?.show()
        }
    }

    private fun confirmDelete() {
        viewModel.deleteSoldeNix()
    }

    /**
     * Opens the edit screen for this item's name and listens on request key
     * update_payment_mean_result; the returned bundle is handled by onUpdateResult.
     */
    private fun navigateToUpdateSoldeNix(soldeNixItem: SoldeNixItem) {
        findNavController().navigateWithResult(NLEditSoldeNixFragment.newInstance(soldeNixItem.name)) {
            requestKey = "update_payment_mean_result"
            setResultListener { bundle -> onUpdateResult(bundle) }
        }
    }

    /**
     * Links the payment only when the result carries update_payment_mean_attachment_date; a bundle
     * without that key is ignored.
     */
    private fun onUpdateResult(bundle: Bundle) {
        bundle.getString("update_payment_mean_attachment_date")?.let {
            viewModel.linkPaymentToSubscription(it)
        }
    }

    /**
     * Tracks the display of a valid or an invalid payment mean.
     */
    private fun trackSoldeNixValidity(isSoldeNixValid: Boolean) {
        // true selects the detail-valid event and false the invalid event; the event's value
        // string is what track receives.
        val soldeNixDisplay = when (isSoldeNixValid) {
            true -> TrackingEvent.NL_PAYMENT_MEAN_DETAIL_VALID
            else -> TrackingEvent.NL_PAYMENT_MEAN_INVALID
        }
        // Both tracker configurations get empty blocks, unlike the download click tracking, which
        // sets a click name.
        viewModel.sdkTagManager.track(soldeNixDisplay.value) {
            configureMatomo { }
            configureSolraren { }
        }
    }
}
