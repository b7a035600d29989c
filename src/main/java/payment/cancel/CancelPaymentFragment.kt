/*
 * Shows a card layout while a payment cancellation runs and returns to the root once it is
 * resolved. On view creation it sends the in-progress tracking events, reads the operation id from
 * the arguments, asks the view model to cancel it and observes the view model's result. SUCCEED
 * reports PAYMENT_CANCELED. FAILED, or a missing id, reports CANCEL_TEMP. Both paths end in
 * backToRoot.
 */
package payment.cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.result.NullSafeEventObserver
import app.nfc.ui.BaseTicketingFragment
import app.resources.R
import sdkevents.ActionType
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.ValueEvent
import app.binding.CardItemBinding
import app.util.bundleOf
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val OPERATION_ARGS = "OPERATION_ARGS"

class CancelPaymentFragment : BaseTicketingFragment<PaymentCancelViewModel>() {
    companion object {
        /**
         * The id is stored under OPERATION_ARGS and read back lazily by operationId, so build the
         * fragment through this factory.
         */
        fun newInstance(operationId: String) = CancelPaymentFragment().apply {
            arguments = bundleOf(OPERATION_ARGS to operationId)
        }
    }

    override val viewModel: PaymentCancelViewModel by viewModel()

    /**
     * This is null when the fragment has no arguments or the key is absent; onViewCreated then
     * exits through cancelAndExit without any request.
     */
    private val operationId: String? by lazy {
        arguments?.getString(OPERATION_ARGS)
    }

    override fun isATunnel() = true

    override fun provideTitle() = R.string.payment_cancel_title

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return CardItemBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.sdkTagManager.track {
            trackBatchValue(ValueEvent.TICKETING_CANCEL_BUY_IN_PROGRESS, block = {})
            createSolrarenEvent(ContactUsAltetroRefillEvent.ACHAT_PAIEMENT_ANNUL_EN_COURS.value) {}

            createMatomoEvent(ContactUsAltetroRefillEvent.ACHAT_PAIEMENT_ANNUL_EN_COURS.value) {}
        }
        // The cancel is requested before observing; the view model ignores repeat calls, so a
        // recreated view only re-attaches the observer.
        operationId?.let {
            viewModel.cancelPayment(it)
            // The observer is bound to viewLifecycleOwner, so it is removed together with the
            // view.
            viewModel.result.observe(viewLifecycleOwner, NullSafeEventObserver { result -> handleResult(result) })
        } ?: run {
            cancelAndExit()
        }
    }

    private fun handleResult(it: CancelOutcome) {
        when (it) {
            CancelOutcome.SUCCEED -> {
                sdkViewModel.handleAction(ActionType.PAYMENT_CANCELED)
                backToRoot()
            }
            CancelOutcome.FAILED -> cancelAndExit()
        }
    }

    /**
     * This is shared by a failed cancel and a missing operation id.
     */
    private fun cancelAndExit() {
        sdkViewModel.handleAction(ActionType.CANCEL_TEMP)
        backToRoot()
    }
}
