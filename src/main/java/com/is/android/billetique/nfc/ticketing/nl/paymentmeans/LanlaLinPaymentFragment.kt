/*
 * Shows the payment means a user can pick for a subscription, lets them pick, add or pay with one,
 * and asks whether to save or cancel the subscription when they try to leave. The view model
 * drives the screen through LiveData streams observed in observeViewModel and
 * observeContractEvents; each stream maps to a handler that toggles the loading, empty and list
 * containers, enables the pay button, navigates, or shows a toast or error dialog. The binding and
 * adapter are created in onCreateView and onViewCreated, so every handler depends on those having
 * run first.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.autoclear.newAutoCleared
import app.nfc.ui.BaseNavigationFragment
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.billetique.nfc.databinding.LanlaLinPaymentFragmentBinding
import nl.tallalix.NlConfirmSubscriptionFragment
import app.recycler.spacing.VerticalSpaceDecoration
import app.alerts3.showBrandedDialogOrDefault
import app.alerts3.showBrandedDialog
import app.resources4.DrawableIds
import app.core.result.observeEvent
import app.ticket.binding.bindHeaderDelegate
import app.bottombar.ToolbarConfig
import nfcresources.DimenIds
import nfcresources.ResourceIds
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.tracking2.TrackingScreen
import nl.dortazo.LanlaLinDelegate
import nl.dortazo.OnboardingStep
import nl.dortazo.resolveFlow
import nl.dortazo.showSaveSubscriptionDialog
import analytics.EventTracker
import analytics.event.ClickEvent
import uiresources.StringIds
import hint.clipToRoundedOutline
import app.util.applyNavBarPadding
import app.util.dpToPx
import app.util.getDimenPixelOffset

class LanlaLinPaymentFragment : BaseNavigationFragment() {

    override fun provideTitle() =
        ResourceIds.your_payment_ma

    /**
     * The toolbar's navigation arrow is routed to onBackPressed, so it opens the same
     * save-or-cancel dialog as the system back action. If the base class returns null, there is no
     * toolbar and no listener is set.
     */
    override fun hasToolbar(): ToolbarConfig? {
        return super.hasToolbar()?.apply {
            navigationClickListener = View.OnClickListener { onBackPressed() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ScrollView {
        // The binding is stored in the auto-cleared field before the root is returned, because
        // onViewCreated and every observer reach the views only through that field.
        val bindingScrollSpinner = LanlaLinPaymentFragmentBinding.inflate(inflater, container, false)
        binding = bindingScrollSpinner

        return bindingScrollSpinner.root
    }

    /**
     * Showing the dialog does not leave the screen. The screen closes only when the save or cancel
     * result reports success, via onPaymentOutcome or onSoldeNixOutcome.
     */
    override fun onBackPressed(): Boolean {
        context?.showSaveSubscriptionDialog({ confirmLeave() }, { cancelLeave() })
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rootContainer.applyNavBarPadding()
        // The adapter must exist before it is attached to the list and before observers can push
        // items into it in onPaymentMeansChanged.
        adapter = soldeNixCheckableAdapterDelegate { onSoldeNixSelected(it) }
        binding.listView.adapter = adapter
        binding.listView.addItemDecoration(VerticalSpaceDecoration(view.context.dpToPx(16)))

        // The step is set before the header is bound from the view model's delegate.
        viewModel.step = OnboardingStep.PAYMENT_INFO

        binding.nlHeader.bindHeaderDelegate(viewModel.getDelegate())
        binding.emptyContainer.clipToRoundedOutline(getDimenPixelOffset(DimenIds.slot8))
        binding.infoBlock.clipToRoundedOutline(getDimenPixelOffset(DimenIds.slot8))
        binding.paymentMeansContainer.clipToRoundedOutline(getDimenPixelOffset(DimenIds.slot8))
        binding.buttonPrimary.setOnClickListener { onAddSoldeNixClick(it) }
        binding.buttonSecondary.setOnClickListener { onSubscriptionClick(it) }
        // The close button triggers payment, while the retry and action buttons both just pop the
        // back stack.
        binding.closeButton.setOnClickListener { onPayClick(it) }
        binding.retryButton.setOnClickListener { onBackClick(it) }
        binding.buttonAction.setOnClickListener { onCancelClick(it) }
        // Observers are registered before loadPaymentMeans starts, so the loading, list and error
        // streams are watched from the first load onward.
        observeViewModel(viewModel)
        viewModel.loadPaymentMeans()
    }

    fun observeViewModel(viewModel: NLSubcriptionPaymentViewModel) {
        viewModel.refreshingLive.observe(viewLifecycleOwner) { isLoading ->
            onLoadingChanged(isLoading)
        }
        viewModel.paymentMeans.observe(viewLifecycleOwner) { paymentMeans ->
            onPaymentMeansChanged(paymentMeans)
        }
        // The emitted value is passed straight through as the pay button's enabled state: true
        // enables the close button and false disables it.
        viewModel.paymentMeansLoading.observe(viewLifecycleOwner) { isLoading ->
            onSubmitEnabledChanged(isLoading)
        }
        viewModel.sealContractResult.observeEvent(viewLifecycleOwner) {
            onNavigateRequested(it)
        }
        viewModel.errorEventLive.observeEvent(viewLifecycleOwner) {
            onErrorReceived(it)
        }
        // The view model itself is passed here as the LanlaLinDelegate, so its loading, save
        // and cancel streams drive the same views as the payment means streams.
        observeContractEvents(viewModel)
    }

    private fun confirmLeave() {
        // The save runs in the view model's scope rather than the fragment's, so it is not
        // cancelled by the fragment's view being destroyed while the dialog result is pending.
        viewModel.saveSubscription(viewModel.viewModelScope)
    }

    private fun cancelLeave() {
        viewModel.cancelSubscription(viewModel.viewModelScope)
    }

    private fun onSoldeNixSelected(payment: SoldeNixItem): Unit {
        viewModel.selectSoldeNix(payment)
    }

    private fun onAddSoldeNixClick(it: View): Unit {
        // The add-payment button and the subscription button resolve the same flow from the
        // feature flag and AddSoldeNixFlow.SUBSCRIPTION, so both lead to the same destination.
        this@LanlaLinPaymentFragment.findNavController().navigateTo(resolveFlow(viewModel.isFeatureEnabled(), AddSoldeNixFlow.SUBSCRIPTION)
        )
    }

    private fun onSubscriptionClick(it: View): Unit {
        this@LanlaLinPaymentFragment.findNavController().navigateTo(resolveFlow(viewModel.isFeatureEnabled(), AddSoldeNixFlow.SUBSCRIPTION)
        )
    }

    private fun onPayClick(it: View): Unit {
        // Validation is requested first, then tracking; the tracker block receives the
        // EventTracker as its receiver and hands it to trackPayment.
        viewModel.validateSoldeNix()
        viewModel.getSdkTagManager().track(
            TrackingScreen.PAIEMENT_SOUSCRIPTION_NL.value
        ) { trackPayment(this) }
    }

    private fun trackPayment(tracker: EventTracker) {
        // The batch event and the Matomo click name both use the same screen value,
        // PAIEMENT_SOUSCRIPTION_NL.
        tracker.trackBatchEvent(TrackingScreen.PAIEMENT_SOUSCRIPTION_NL.value)
        tracker.configureMatomo {
            trackMatomoPayment(
                this
            )
        }
    }

    private fun trackMatomoPayment(matomo: ClickEvent): Unit {
        matomo.setClickName(TrackingScreen.PAIEMENT_SOUSCRIPTION_NL.value)
    }

    private fun onBackClick(it: View): Unit {
        findNavController().navigateBack()
    }

    private fun onCancelClick(it: View): Unit {
        findNavController().navigateBack()
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        // Loading only hides the containers; when loading ends, they stay hidden until
        // onPaymentMeansChanged or updateLoadingState decides which one to show. For example, true
        // hides both containers and shows the progress; false then hides only the progress and
        // text.
        if (isLoading) {
            binding.paymentMeansContainer.isGone = true
            binding.emptyContainer.isGone = true
        }
        binding.loadingText.isVisible = isLoading
        binding.lanlaLinProgress.isVisible = isLoading
    }

    private fun onPaymentMeansChanged(paymentMeans: List<SoldeNixItem>) {
        // An empty list shows the empty container and hides the list container; one or more items
        // do the reverse.
        adapter.items = paymentMeans
        binding.emptyContainer.isVisible = paymentMeans.isEmpty()
        binding.paymentMeansContainer.isVisible = paymentMeans.isNotEmpty()
    }

    private fun onSubmitEnabledChanged(canSubmit: Boolean) {
        binding.closeButton.isEnabled = canSubmit
    }

    private fun onNavigateRequested(event: Unit): Unit {
         // The sealed-contract event carries no data and only pushes the confirmation screen.
         findNavController().navigateTo(NlConfirmSubscriptionFragment()
        )
    }

    private fun onErrorReceived(error: PaymentMeansError): Unit {
        error?.let { showError(it) }
    }

    private fun observeContractEvents(delegate: LanlaLinDelegate) {
        delegate.loading.observe(viewLifecycleOwner) { isLoading ->
            onLoadingEvent(isLoading)
        }
        delegate.saveResult.observeEvent(viewLifecycleOwner) { success ->
            onPaymentOutcome(success)
        }
        delegate.cancelResult.observeEvent(viewLifecycleOwner) { success ->
            onSoldeNixOutcome(success)
        }
    }

    private fun onLoadingEvent(isLoading: Boolean) {
        updateLoadingState(isLoading)
    }

    private fun updateLoadingState(isLoading: Boolean) {
        if (isLoading) {
            binding.paymentMeansContainer.isGone = true
            binding.emptyContainer.isGone = true
        } else {
            // The container choice is rebuilt from the current list value. If the value is null or
            // empty, the empty container is shown and the list is hidden; if it has items, the
            // list is shown instead.
            val isEmpty = viewModel.paymentMeans.value.isNullOrEmpty()
            binding.emptyContainer.isVisible = isEmpty
            binding.paymentMeansContainer.isVisible = !isEmpty
        }
        // The progress indicator and the loading text follow the same flag even though one is set
        // through isGone and the other through isVisible.
        binding.lanlaLinProgress.isGone = !isLoading
        binding.loadingText.isVisible = isLoading
    }

    private fun onPaymentOutcome(success: Boolean): Unit {
        // If the fragment has no context, nothing happens: there is no navigation and no toast.
        context?.let {
            val messageId: Int
            if (success) {
                // Navigation back happens before the toast, but the toast uses the context
                // captured above, so the message still shows after the screen closes.
                findNavController().navigateBack()
                messageId = ResourceIds.you_subscribed_succesfully_nl
            } else {
                messageId = ResourceIds.error_between_you_your_ma_nl
            }
            Toast.makeText(it, messageId, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onSoldeNixOutcome(success: Boolean): Unit {
        context?.let {
            val messageId: Int
            if (success) {
                // This follows the same pattern as the save outcome: success leaves the screen and
                // confirms the deletion, while failure keeps the user here with an error toast.
                findNavController().navigateBack()
                messageId = ResourceIds.the_ma_was_deleted_nl
            } else {
                messageId = ResourceIds.error_while_deleting_ma_nl
            }
            Toast.makeText(it, messageId, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onRetryError(error: PaymentMeansError) {
        // The retry button hands the error back to the view model, which decides how to retry.
        viewModel.handleError(error)
    }

    private fun onErrorAction(error: PaymentMeansError, lanlaLinPaymentFragment: LanlaLinPaymentFragment): Unit {
        // Cancelling from the error dialog depends on the error. A failed load leaves the screen
        // because there is nothing to show, while a failed validation re-shows the payment means
        // container so the user can choose again.
        when (error) {
            PaymentMeansError.LOAD_PAYMENT_MEANS -> {
                lanlaLinPaymentFragment.findNavController().navigateBack()
            }
            PaymentMeansError.VALIDATE_PAYMENT_MEAN -> {
                lanlaLinPaymentFragment.binding.paymentMeansContainer.isVisible = true
                Unit
            }
        }
    }
    
    /**
     * The same dialog text is used for every error; only the retry and cancel actions depend on
     * which error was passed in. Nothing is shown if the fragment has no context.
     */
    fun showError(error: PaymentMeansError) {
        context?.let {
            it.showBrandedDialog(
                imageRes = DrawableIds.ic_generic_error,
                title = getString(ResourceIds.payment_means_error_title),
                body = getString(ResourceIds.payment_means_error_message),
                secondaryActionRes = StringIds.cancel,
                primaryActionRes = StringIds.retry,
                positiveBlock = {
                    onRetryError(error)
                },
                negativeBlock = { onErrorAction(error, this@LanlaLinPaymentFragment) }
            )
        }
    }

    /**
     * The view model is resolved lazily through Koin on first access, which here happens in
     * onViewCreated or on a back or toolbar press.
     */
    val viewModel: NLSubcriptionPaymentViewModel by viewModel()

    /**
     * This is assigned in onCreateView and read by every view handler, so the handlers expect the
     * view to exist when they run.
     */
    var binding by newAutoCleared<LanlaLinPaymentFragmentBinding>()

    /**
     * This is created in onViewCreated and fed by onPaymentMeansChanged; each selected item is
     * forwarded to the view model through onSoldeNixSelected.
     */
    private var adapter by newAutoCleared<AsyncListDifferDelegationAdapter<SoldeNixItem>>()

}
