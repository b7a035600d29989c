/*
 * Shows the user's purchase history as a paged list and lets them ask for an invoice by email. The
 * adapter's refresh load state drives four screen states through the display helpers: list,
 * loading, empty or error. Each helper shows one of these and hides the other three. Events from
 * the view model open dialogs to confirm an invoice, report a failed send or confirm a sent one.
 * Fragment results bring back a changed email address and the login outcome, and an
 * unauthenticated status sends the user to authentication.
 */
package com.`is`.android.billetique.nfc.user.purchasehistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import app.alerts3.showBrandedDialog
import com.calberio.core.util.views.ViewOutlineProvider
import com.calberio.features.Authentication
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import app.core.result.observeEvent
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.fragments.EticketingNavigationFragment
import com.`is`.android.billetique.nfc.common.widgets.TicketingViewMessage
import com.`is`.android.billetique.nfc.dal.models.errors.SaturatedServiceException
import com.`is`.android.billetique.nfc.databinding.PurchaseHistoryFragmentBinding
import app.util.bundleOf
import com.`is`.android.sharedextensions.dp2pxFromRes
import com.`is`.android.sharedextensions.getCompatDrawable
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calberio.core.R as CoreR
import com.calberio.design.idfm.compose.R as DesignR

class PurchaseHistoryFragment : EticketingNavigationFragment() {

    override fun provideTitle(): Int = R.string.ticketing_history_title

    /**
     * Koin supplies this view model, and it is also handed to the binding for the layout's
     * data-binding expressions.
     */
    internal val viewModel: PurchaseHistoryViewModel by viewModel()

    private lateinit var viewBinder: PurchaseHistoryFragmentBinding

    /**
     * Assigned in onViewCreated; the load-state collector and every loadData run read it.
     */
    internal lateinit var adapter: PurchaseHistoryAdapter

    /**
     * Holds the coroutine from the latest loadData call, so a retry cancels the earlier collection
     * before the new one starts and only one collector submits pages to the adapter.
     */
    private var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The email-change screen returns its address under "requestEmailKey". A result with no
        // "email" string is ignored, and any other result sends the invoice at once. The listener
        // is tied to the fragment rather than its view.
        setFragmentResultListener("requestEmailKey") { _, result ->
            val email = result.getString("email")
                ?: return@setFragmentResultListener
            viewModel.sendInvoice(email)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinder = PurchaseHistoryFragmentBinding.inflate(inflater, container, false)
        // Set before the root is returned so binding expressions resolve against this view model.
        viewBinder.viewModel = viewModel
        return viewBinder.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadData()
        // Each row's callback passes its item to the view model, which decides what to ask the
        // user.
        adapter = PurchaseHistoryAdapter {
            viewModel.onClickSendInvoice(it)
        }
        viewBinder.rvPurchaseHistory.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launch {
            // Only the refresh state changes the screen, and append or prepend errors leave it as
            // it is. A refresh that ends in NoDataException shows the empty text rather than an
            // empty list.
            adapter.loadStateFlow.collectLatest { loadState ->
                when (loadState.refresh) {
                    is LoadState.NotLoading -> displayHistory()
                    LoadState.Loading -> displayLoading(getString(R.string.ticketing_loading))
                    is LoadState.Error -> {
                        // The refresh value is read again and cast because the when subject is a
                        // property of another type and cannot be smart-cast.
                        when ((loadState.refresh as LoadState.Error).error) {
                            is NoDataException -> displayEmpty()
                            is NetworkCallException -> {
                                // A network failure keeps the default retry button, which calls
                                // loadData again.
                                displayError(
                                    TicketingViewMessage(
                                        icon = getCompatDrawable(R.drawable.stif_ticketing_ic_no_network),
                                        title = getString(R.string.ticketing_network_error_title),
                                        message = getString(R.string.ticketing_network_error_description)
                                    )
                                )
                            }
                            is SaturatedServiceException -> {
                                // For a saturated service the button reads OK and leaves this
                                // screen instead of retrying.
                                displayError(
                                    TicketingViewMessage(
                                        icon = getCompatDrawable(R.drawable.stif_ticketing_ic_smartphone),
                                        title = getString(R.string.TOO_MANY_REQUESTS_SHORT),
                                        message = getString(R.string.TOO_MANY_REQUESTS_LONG)
                                    ), android.R.string.ok
                                ) {
                                    findNavController().popBack()
                                }
                            }
                            else -> {
                                // Any other error gets the generic text, with a retry that reloads
                                // the history.
                                displayError(
                                    TicketingViewMessage(
                                        icon = getCompatDrawable(R.drawable.stif_ticketing_ic_smartphone),
                                        title = getString(R.string.ticketing_generic_error_title),
                                        message = getString(R.string.ticketing_generic_error_description)
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }

        // The event is a triple of title, body and email address. Yes sends the invoice to that
        // address. No opens the email-change screen, whose answer returns through the
        // "requestEmailKey" listener.
        viewModel.confirmInvoice.observeEvent(viewLifecycleOwner) {
            context?.showBrandedDialog(
                imageRes = DesignR.drawable.stif_ticketing_ic_info,
                title = it.first,
                body = it.second,
                primaryActionRes = R.string.ticketing_button_yes,
                secondaryActionRes = R.string.ticketing_button_no,
                positiveBlock = {
                    viewModel.sendInvoice(it.third)
                },
                negativeBlock = {
                    findNavController().navigateTo(ChangeInvoiceEmailFragment.newInstance())
                }
            )
        }

        // A failed send only needs acknowledging, so the dialog has a single OK action.
        viewModel.invoiceSentError.observeEvent(viewLifecycleOwner) {
            context?.showBrandedDialog(
                imageRes = R.drawable.stif_ticketing_ic_outline_error,
                title = this@PurchaseHistoryFragment.getString(R.string.ticketing_generic_error_title),
                body = this@PurchaseHistoryFragment.getString(R.string.ticketing_invoice_send_error),
                primaryActionRes = R.string.ticketing_button_ok
            )
        }

        // The event value is put into the title text, so the sent-to detail appears in the
        // heading.
        viewModel.emailSetEvent.observeEvent(viewLifecycleOwner) {
            context?.showBrandedDialog(
                imageRes = R.drawable.stif_ticketing_ic_outline_success_mail,
                title = this@PurchaseHistoryFragment.getString(R.string.ticketing_invoice_email_sent, it),
                body = this@PurchaseHistoryFragment.getString(R.string.ticketing_invoice_email_sent_description),
                primaryActionRes = R.string.ticketing_button_close
            )
        }

        // While an invoice is being sent the loading view covers the list. When loading turns
        // false the list is shown again, whatever state paging is in.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                displayLoading(getString(R.string.ticketing_invoice_wait))
            } else {
                displayHistory()
            }
        }

        // Clipping must be on for the outline provider's rounded corners to trim the error card's
        // content. The radius comes from a dimension resource converted to pixels.
        viewBinder.genericError.container.clipToOutline = true
        viewBinder.genericError.container.apply {
            outlineProvider = ViewOutlineProvider.corneredBounds(
                this@PurchaseHistoryFragment.dp2pxFromRes(R.dimen.ticketing_card_corner_radius)
            )
        }

        // Registered against the same key that is passed to the authentication screen below. Any
        // login result returns to the root of the navigation stack.
        setFragmentResultListener("REQUEST_LOGIN") { _, _ ->
            findNavController().popBackToRootFragment()
        }

        // Only an unauthenticated status does anything. The REQUEST_LOGIN flag in the bundle pairs
        // the authentication screen with the listener above.
        viewModel.userStatus.observeEvent(viewLifecycleOwner) { isUserAuthenticated ->
            if (!isUserAuthenticated) {
                findNavController().navigate(
                    Authentication.getMainClass(requireContext()),
                    bundleOf("REQUEST_LOGIN" to true)
                )
            }
        }
    }

    /**
     * Shows the list container and hides the progress, empty and error views.
     */
    internal fun displayHistory() {
        viewBinder.progressGroup.isGone = true
        viewBinder.noHistoryText.isGone = true
        viewBinder.purchaseHistoryContainer.isVisible = true
        viewBinder.genericError.root.isGone = true
    }

    /**
     * The message changes with the cause: page loading or waiting for an invoice.
     */
    internal fun displayLoading(message: String) {
        viewBinder.progressGroup.isVisible = true
        viewBinder.progressText.text = message
        viewBinder.noHistoryText.isGone = true
        viewBinder.purchaseHistoryContainer.isGone = true
        viewBinder.genericError.root.isGone = true
    }

    /**
     * Used only when the refresh fails with NoDataException.
     */
    internal fun displayEmpty() {
        viewBinder.progressGroup.isGone = true
        viewBinder.purchaseHistoryContainer.isGone = true
        viewBinder.genericError.root.isGone = true
        viewBinder.noHistoryText.isVisible = true
    }

    /**
     * With no arguments the button reads "retry" and reloads the history. Callers that pass a
     * label and handler can replace that, as the saturated-service case does.
     */
    @Suppress("SameParameterValue")
    internal fun displayError(
        message: TicketingViewMessage,
        @StringRes retry: Int = CoreR.string.retry,
        retryHandler: () -> Unit = { this.loadData() }
    ) {
        viewBinder.progressGroup.isGone = true
        viewBinder.noHistoryText.isGone = true
        viewBinder.purchaseHistoryContainer.isGone = true
        viewBinder.genericError.root.isVisible = true
        // Icon, title and description all come from the given message, so one layout serves every
        // error kind.
        viewBinder.genericError.image.setImageDrawable(message.icon)
        viewBinder.genericError.genericErrorHeader.text = message.title
        viewBinder.genericError.genericErrorDescription.text = message.message
        with(viewBinder) {
            genericError.retryButton.text = getString(retry)
            // The click listener is set again on each call, so the button runs the handler from
            // the latest call.
            genericError.retryButton.setOnClickListener { retryHandler() }
        }
    }

    /**
     * Each PagingData emitted by the view model is submitted to the adapter. collectLatest cancels
     * a pending submitData when a newer stream arrives. The new job then replaces, and cancels,
     * any job kept from an earlier call.
     */
    internal fun loadData() = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
        viewModel.history.collectLatest {
            adapter.submitData(it)
        }
    }.also { loadJob?.cancel(); loadJob = it }

    /**
     * Empty override; this screen does nothing when the profile is viewed.
     */
    override fun onViewProfile() {
    }
}
