/*
 * Shows the screen that loads pending card operations in a write-offer flow and reacts to their
 * outcome. On view creation it sets up the header and the card or tram layout, using the
 * fromSubscription argument and whether the view model reports a card. It then asks the view model
 * to load pending operations and subscribes to its events. The first pending type picks the path:
 * sales, reloads and other types go back to processOperation, inhibitions are ignored, and an
 * empty list falls back to an error. Next and retry events either open the done screen with a
 * success flag or show an alert or error view, depending on the same argument.
 */
package app.lanlalin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.card.setupCardView
import app.illustrations.R as IllustrationsR
import app.core.result.observeEvent
import app.nfc.binding.bindConfirmation
import app.ticket.binding.bindHeader
import app.nfc.databinding.ImageTextBinding
import app.nfc.databinding.NlLoadSubscriptionFragmentBinding
import nfc.ticketing.errors.ErrorMode
import app.nfc.ui.BaseTicketingFragment
import nl.tallalix.LanlaLinDoneFragment
import nl.tallalix.NlWriteOfferViewModel
import app.pending.PendingOperation
import com.`is`.android.billetique.nfc.models.operations.PendingType
import app.ticketing.R
import app.ticketing.error.PaymentFailure
import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.FailureCode
import app.tracking2.TrackingEvent
import android.content.DialogInterface
import dialog.DialogBuilder
import dialog.createDialogFromFragment
import app.autoclear.newAutoCleared
import app.util.bundleOf
import app.util.resolveColor
import org.koin.androidx.viewmodel.ext.android.viewModel

class NlLoadSubscriptionFragment : BaseTicketingFragment<NlWriteOfferViewModel>() {

    companion object {

        private const val ARG_FROM_SUBSCRIPTION = "fromSubscription"

        /**
         * The flag is stored in the arguments bundle, so it survives fragment recreation.
         */
        fun newInstance(fromSubscription: Boolean) = NlLoadSubscriptionFragment().apply {
            arguments = bundleOf(ARG_FROM_SUBSCRIPTION to fromSubscription)
        }
    }

    /**
     * Read once from arguments. Missing arguments give false, which selects the non-subscription
     * paths: a hidden header, an alert on next and an error view on retry.
     */
    val isFromSubscription: Boolean by lazy {
        arguments?.getBoolean(ARG_FROM_SUBSCRIPTION) ?: false
    }

    override val viewModel: NlWriteOfferViewModel by viewModel()

    override val currentState: ErrorMode = ErrorMode.PENDING

    override fun isATunnel() = true

    /**
     * Observers are bound to viewLifecycleOwner, so this must run once the view exists, as
     * onViewCreated does.
     */
    fun observeViewModel(vm: NlWriteOfferViewModel) {

        vm.pendingOperationEvent.observeEvent(viewLifecycleOwner, ::onPendingOperation)
        vm.nextEvent.observeEvent(viewLifecycleOwner, ::onNextClicked)
        vm.retryEvent.observeEvent(viewLifecycleOwner, ::onRetryClicked)
    }

    private fun onPendingOperation(operation: PendingOperation.Pending) {
        handlePendingOperation2(operation)
    }

    /**
     * The subscription flow ends on the done screen with true. Otherwise an alert is shown, and
     * its OK button navigates back.
     */
    private fun onNextClicked(unit: Unit) {
        if (isFromSubscription) {
            findNavController().navigateTo(LanlaLinDoneFragment.newInstance(true))
        } else {
            showAlert()
        }
    }

    private fun onRetryClicked(unit: Unit) {
        showFallbackError()
    }

    /**
     * Shared by the retry event and by an empty pending list. Subscription flows go to the done
     * screen with false, and the others show a PaymentFailure built from UNKNOWN and NO_CAUSE.
     */
    private fun showFallbackError() {
        if (isFromSubscription) {
            findNavController().navigateTo(LanlaLinDoneFragment.newInstance(false))
        } else {
            showErrorView(
                PaymentFailure(
                    failure = FailureCode.UNKNOWN,
                    cause = CauseCode.NO_CAUSE
                )
            )
        }
    }

    fun handlePendingOperation2(operation: PendingOperation.Pending) {
        // Only the first type is inspected. For example, [Inhibition, Sale] is ignored entirely,
        // while [Sale, Inhibition] processes the operation id.
        when (operation.pendingOperationTypeList.firstOrNull()) {
            null -> showFallbackError()

            PendingType.Inhibition -> {
                // Inhibition operations need no processing here
            }

            PendingType.Sale,
            PendingType.Reload,
            PendingType.Other -> {
                viewModel.processOperation(operation.operationId)
            }
        }
    }

    /**
     * Assigned in onCreateView before onViewCreated reads it.
     */
    var binding: NlLoadSubscriptionFragmentBinding by newAutoCleared()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = NlLoadSubscriptionFragmentBinding
        .inflate(inflater, container, false)
        .also { binding = it }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //region Header
        if (isFromSubscription) {
            // The header is bound only in the subscription flow and is hidden otherwise.
            binding.nlHeader.bindHeader(viewModel.headerInfo)
        } else {
            binding.nlHeader.root.isGone = true
        }
        //endregion

        //region Card
        if (viewModel.hasCard()) {
            // With a card, the card container is shown with its title and card view.
            binding.cardContainer.root.isVisible = true
            binding.cardContainer.title.text =
                getString(R.string.nl_load_card_title)
            binding.cardContainer.setupCardView()
        } else {
            // Without a card, an explanatory subtitle, a coloured container and an animated tram
            // are shown instead.
            binding.subtitle.text =
                getString(R.string.nl_where_to_find_your_subscription_explain)
            binding.container.setBackgroundColor(resolveColor(R.color.nl_container_background))
            binding.container.isVisible = true
            binding.tramImage.tramImage.animateTram()
        }
        //endregion

        viewModel.loadPendingOperations()
        // Observation starts right after the load request, within the same onViewCreated call.
        observeViewModel(viewModel)

        // The screen load is tracked once per view creation, with both tracker blocks left empty.
        viewModel.tracker.track(TrackingEvent.CHARGEMENT_FORFAIT_SOUSCRIPTION_NL.value) {
            matomo { }
            solraren { }
        }
    }

    fun showAlert() {
        val dialog = createDialogFromFragment(R.style.UDMSDialog) {
            it.buildAlertDialog()
        }
        // If no dialog is created, latestAlert becomes null.
        latestAlert = dialog?.show()
    }

    private fun DialogBuilder<DialogInterface>.buildAlertDialog() {
        val dialogBinding = ImageTextBinding.inflate(LayoutInflater.from(this@NlLoadSubscriptionFragment.context))
        dialogBinding.bindConfirmation(
            imageId = IllustrationsR.drawable.img_plain_confirmation,
            title = getString(R.string.nl_load_error_title),
            message = getString(R.string.nl_load_error_explain),
        )
        setView(dialogBinding.root)
        setPositiveButtonRes(R.string.dialog_ok) { dialog ->
            dialog.dismiss()
            // The dialog is dismissed first, then the back stack is popped to a depth of two.
            findNavController().popBackStackDepth(2)
        }
    }

    /**
     * The title follows the same flag as the header and the navigation paths.
     */
    override fun provideTitle() =
        if (isFromSubscription) R.string.nl_load_screen_title else R.string.sign_in_to_epurse
}
