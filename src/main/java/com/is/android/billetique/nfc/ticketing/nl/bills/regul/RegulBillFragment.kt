/*
 * Runs the bill regularisation screen. It inflates a view binding, wires a retry button, and
 * reacts to one-shot events from a Koin-provided view model by opening branded dialogs or by
 * switching which layout is visible. Each event opens its own dialog. The dialog buttons either
 * call back into the view model (retry) or change the navigation stack: go back one, pop two
 * entries, push the payment-means screen, or start the card flow. The view model holds all state.
 * The fragment only observes it through the view lifecycle, so observers end when the view is
 * destroyed.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.bills.regul

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.alerts3.showBrandedDialog
import app.alerts3.showBrandedDialogOrDefault
import app.autoclear.newAutoCleared
import app.bills.regul.RegulDistributionViewModel
import app.core.result.observeEvent
import app.nfc.ui.BaseNavigationFragment
import app.resources3.IdIds
import app.resources3.ResourceIds2
import app.resources4.DrawableIds
import app.resources6.StringIds2
import app.util.bundleOf
import app.util.getDimenPixelOffset
import com.`is`.android.billetique.nfc.databinding.NlRegulDistributionFragmentBinding
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.NlPaymentMeansFragment
import hint.clipToRoundedOutline
import nl.dortazo.createCardFlow
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.tracking2.TrackingEvent

class RegulBillFragment : BaseNavigationFragment() {

    private val viewModel: RegulDistributionViewModel by viewModel()

    /**
     * Auto-cleared holder assigned in onCreateView; it is read in onViewCreated and the dialog
     * callbacks, so it must only be touched while the view exists.
     */
    private var binding: NlRegulDistributionFragmentBinding by newAutoCleared()

    override fun provideTitle(): Int = ResourceIds2.regulDistributionTitle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout {
        // attachToParent is false because the fragment machinery adds the returned root to the
        // container itself.
        val inflated = NlRegulDistributionFragmentBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clips the container to a rounded outline whose radius is a pixel offset read from a
        // dimension resource.
        binding.container.clipToRoundedOutline(this@RegulBillFragment.getDimenPixelOffset(IdIds.idSlot8))
        binding.toolbarBinding.tramImage.animateTram()
        binding.contentBinding.retryButton.setOnClickListener { viewModel.retry() }
        // The event carries a Boolean that is passed straight through as isBlocked and decides
        // which buttons the dialog shows.
        viewModel.blockedEvent.observeEvent(
            viewLifecycleOwner,
            ::showSoldeNixChoiceDialog,
        )
        viewModel.cancelledEvent.observeEvent(viewLifecycleOwner) { showRegulCompletedDialog() }
        viewModel.pendingFetchEvent.observeEvent(viewLifecycleOwner) { showRetryDialog() }
        viewModel.writeOfferEvent.observeEvent(viewLifecycleOwner, ::showSoldeNixDialog)
        viewModel.operationFailedEvent.observeEvent(viewLifecycleOwner) { showErrorDialog() }
        // A contract fetch hides the loading container and reveals the content layout that holds
        // the retry button.
        viewModel.contractFetchEvent.observeEvent(viewLifecycleOwner) {
            binding.container.visibility = View.GONE
            binding.contentBinding.root.visibility = View.VISIBLE
        }
        // Sent each time the view is created, to two trackers with empty configuration blocks.
        viewModel.sdkTagManager.track(TrackingEvent.NL_REGUL_UNPAID_OK.value) {
            matomo { }
            solraren { }
        }
    }

    /**
     * The context is null-checked, so nothing is shown if the fragment is detached. The third
     * action appears only when isBlocked is true.
     */
    private fun showSoldeNixChoiceDialog(isBlocked: Boolean) {
        context?.showBrandedDialog(
            imageRes = DrawableIds.dialogIcon,
            title = getString(ResourceIds2.regulDialogTitle),
            body = getString(ResourceIds2.regulDialogMessage),
            primaryActionRes = ResourceIds2.regulDialogAction,
            thirdActionRes = if (isBlocked) ResourceIds2.soldeNixBlockedAction else null,
            positiveBlock = { onSoldeNixChoiceClick(isBlocked) },
        )?.show()
    }

    /**
     * The positive button retries through the view model and the negative button goes back one
     * screen. The third action is labelled but has no block here.
     */
    private fun showRetryDialog() {
        context?.showBrandedDialog(
            imageRes = DrawableIds.dialogIcon,
            title = getString(ResourceIds2.regulDialogTitle),
            body = getString(ResourceIds2.regulDialogMessage),
            primaryActionRes = StringIds2.retryAction,
            secondaryActionRes = ResourceIds2.retryDialogNegativeAction,
            thirdActionRes = ResourceIds2.retryDialogSecondaryAction,
            positiveBlock = { viewModel.retry() },
            negativeBlock = { findNavController().navigateBack() },
        )?.show()
    }

    /**
     * Same layout as the choice dialog, but the positive button is routed through
     * onPaymentMeansOptionAction.
     */
    private fun showSoldeNixDialog(isBlocked: Boolean) {
        context?.showBrandedDialog(
            imageRes = DrawableIds.dialogIcon,
            title = getString(ResourceIds2.regulDialogTitle),
            body = getString(ResourceIds2.regulDialogMessage),
            primaryActionRes = ResourceIds2.regulDialogAction,
            thirdActionRes = if (isBlocked) ResourceIds2.soldeNixBlockedAction else null,
            positiveBlock = { onPaymentMeansOptionAction(isBlocked) },
        )?.show()
    }

    /**
     * The positive button starts the card flow, while the negative button pops two back-stack
     * entries.
     */
    private fun showRegulCompletedDialog() {
        context?.showBrandedDialogOrDefault(
            imageRes = DrawableIds.dialogIcon,
            title = getString(ResourceIds2.regulDialogTitle),
            body = getString(ResourceIds2.regulCompletedMessage),
            primaryActionRes = ResourceIds2.regulCompletedAction,
            secondaryActionRes = ResourceIds2.backAction,
            positiveBlock = ::navigateToPaymentSuccess,
            negativeBlock = { findNavController().popBackStackDepth(2) },
        )?.show()
    }

    /**
     * Both buttons pop two entries, so either choice leaves this screen and the one before it.
     */
    private fun showErrorDialog() {
        context?.showBrandedDialogOrDefault(
            imageRes = DrawableIds.errorIcon,
            title = getString(ResourceIds2.errorDialogTitle),
            body = getString(ResourceIds2.errorDialogMessage),
            primaryActionRes = ResourceIds2.errorDialogAction,
            secondaryActionRes = ResourceIds2.backAction,
            positiveBlock = { findNavController().popBackStackDepth(2) },
            negativeBlock = { findNavController().popBackStackDepth(2) },
        )?.show()
    }

    /**
     * navigateBack runs first, so this screen is removed before the card flow is pushed. The view
     * model's feature flag is passed to createCardFlow.
     */
    private fun navigateToPaymentSuccess() {
        findNavController().navigateBack()
        findNavController().navigateTo(requireContext().createCardFlow(viewModel.isFeatureEnabled()))
    }

    /**
     * Example: with isBlocked true, the payment-means screen is pushed on top of this one. With
     * false, two back-stack entries are popped.
     */
    private fun onSoldeNixChoiceClick(isBlocked: Boolean) {
        if (isBlocked) {
            findNavController().navigateTo(NlPaymentMeansFragment())
        } else {
            findNavController().popBackStackDepth(2)
        }
    }

    private fun onPaymentMeansOptionAction(isBlocked: Boolean) {
        if (isBlocked) {
            findNavController().navigateTo(NlPaymentMeansFragment())
        } else {
            findNavController().popBackStackDepth(2)
        }
    }

    companion object {
        /**
         * The bill id is stored under the "billId" key in the arguments bundle, which Android
         * restores when the fragment is recreated.
         */
        fun newInstance(billId: String) = RegulBillFragment().apply {
            arguments = bundleOf(
                "billId" to billId,
            )
        }
    }
}
