/*
 * Routes ticketing failures from a BaseViewModel to the screens and actions that fit each failure
 * type. Each failure ends in one of four ways: an error screen, overridable error handling, a
 * single automatic retry, or a prompt about a pending operation. The observer is attached in
 * onActivityCreated only when the subclass's viewModel is a BaseViewModel, so other view models
 * get no failure handling here. The shared SdkViewModel supplies the selected support and the tag
 * manager used for navigation and analytics. Subclasses change the behaviour through onDie,
 * onDieAndRetry, handleError, showErrorView or shouldHandleErrors.
 */
package com.`is`.android.billetique.nfc.common.fragments

import android.os.Bundle
import androidx.lifecycle.ViewModel
import app.alerts3.showBrandedDialog
import app.core.result.EventObserver
import com.calberio.sdktagmanager.events.SolrarenEvents
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.tags.BaseTag
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.extensions.deepLinkCaller
import com.`is`.android.billetique.nfc.common.extensions.displayErrorView
import com.`is`.android.billetique.nfc.common.extensions.removeDynamicLinkWatcher
import com.`is`.android.billetique.nfc.common.viewmodel.BaseViewModel
import com.`is`.android.billetique.nfc.common.viewmodel.SdkViewModel
import com.`is`.android.billetique.nfc.models.errors.TicketingError
import com.`is`.android.billetique.nfc.models.errors.TicketingFailure
import com.`is`.android.billetique.nfc.models.errors.toError
import com.`is`.android.billetique.nfc.models.events.FailureType
import com.`is`.android.billetique.nfc.models.routes.PopMode
import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.FailureCode
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.ticketing.errors.FragmentErrorOptions
import app.cardreader2.RefillOrigin
import app.cardreader2.CardReaderFragment
import app.pending.ui.PendingOperationFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

abstract class SdkCoreFragment<VM : ViewModel> : EticketingNavigationFragment() {
    /**
     * Obtained through Koin's sharedViewModel, so fragments of the same activity see the same
     * instance and the same selected support.
     */
    val sdkViewModel: SdkViewModel by sharedViewModel()
    private val MAXRETRYCOUNT = 1
    private val WAITING_TIME_BEFORE_RETRY = 5

    /**
     * When a subclass sets this to false, handleError shows nothing; DIE_EXIT failures still reach
     * the error view because they skip handleError.
     */
    open val shouldHandleErrors = true
    private var retryCounter = 0

    /**
     * Set only for DIE and DIE_RETRY failures, before their handlers run, so overrides can read
     * it.
     */
    var lastFailure: TicketingFailure? = null

    abstract val viewModel: VM

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery once the fragment's view is destroyed.
        if (viewModel is BaseViewModel) {
            (this.viewModel as BaseViewModel).errorEvent.observe(viewLifecycleOwner, sdkErrorObserver)
        }
    }

    private val sdkErrorObserver = EventObserver<TicketingFailure> {
        // Runs before the type is checked, so every failure, including ignored types, releases the
        // NFC adapter.
        releaseNfcAdapter()
        when (it.getType()) {
            // Converted with toError and sent to the open overload, bypassing shouldHandleErrors
            // and the SE communication and rooted-device checks.
            FailureType.DIE_EXIT -> showErrorView(it.toError())
            FailureType.DIE -> {
                lastFailure = it
                onDie(it)
            }
            FailureType.DIE_RETRY -> {
                lastFailure = it
                onDieAndRetry(it)
            }
            FailureType.ON_HOLD -> handlePendingOperation()
            else -> { /* no op */
            }
        }
    }

    open fun onDie(error: TicketingFailure) {
        handleError(error)
    }

    open fun onDieAndRetry(error: TicketingFailure) {
        if (viewModel is BaseViewModel) {
            // retryCounter starts at 0 and is only incremented here, so with MAXRETRYCOUNT 1 the
            // first DIE_RETRY triggers retry() and every later one on this instance goes to
            // handleError.
            if (retryCounter < MAXRETRYCOUNT) {
                retryCounter++
                (viewModel as? BaseViewModel)?.retry()
            } else handleError(error)
        } else handleError(error)
    }

    open fun handleError(error: TicketingFailure) {
        if (shouldHandleErrors) {
            showErrorView(error)
        }
    }

    fun handleMaasCallback() {
        // Does nothing when detached or when no deep link caller is found; the watcher is removed
        // before the app launch is attempted, even if launchApp returns null.
        context?.let { context ->
            context.deepLinkCaller()?.let {
                context.removeDynamicLinkWatcher()
                nfcManager.launchApp(it)?.run {
                    context.startActivity(this)
                }
            }
        }
    }

    open fun showErrorView(error: TicketingError) {
        displayErrorView(
            FragmentErrorOptions(
                ticketingError = error,
                sourceDestinationId = this.currentState,
                popMode = PopMode.PARENT
            )
        )
    }

    protected fun showErrorView(error: TicketingFailure) {
        // A detached fragment shows nothing and records nothing.
        context ?: return

        // With no Melrodex agent, a secure element communication error restarts the initialization
        // flow for the selected support instead of showing an error.
        if (!nfcManager.hasMelrodexAgent() && error.cause == CauseCode.SE_COMMUNICATION_ERROR) {
            this.navigate(initializationFlow(sdkViewModel.selectedSupport.type))
            return
        }

        when (error.failure) {
            // These failures record access denial in the shared view model and return to the root
            // instead of showing an error screen.
            FailureCode.ROOTED_DEVICE_DETECTED, FailureCode.ANDROID_VERSION_INCOMPATIBLE -> {
                sdkViewModel.accessDenied(error)
                this.popToRoot()
            }
            else -> showErrorView(TicketingError(error.failure.name, error.cause.name))
        }
    }

    protected fun handlePendingOperation() {
        // Tracked before the context check, so the popup event is sent even if the dialog cannot
        // be shown.
        tagVNEvents(Events.POPUP_PENDING_OPERATION, "")
        val activity = context ?: return
        activity.showBrandedDialog(
            imageRes = com.calberio.design.idfm.compose.R.drawable.stif_ticketing_ic_info,
            title = getString(R.string.pending_operation_title),
            body = getString(R.string.pending_operation_description),
            primaryActionRes = R.string.ticketing_button_yes,
            secondaryActionRes = R.string.ticketing_button_no,
            negativeBlock = {
                findNavController().navigateBack()
                tagVNEvents(Events.POPUP_PENDING_OPERATION_CLIC, "no")
            }, positiveBlock = {
                processPendingOperation()
                tagVNEvents(Events.POPUP_PENDING_OPERATION_CLIC, "yes")
            })
    }

    private fun tagVNEvents(events: Events, choice: String) {
        sdkViewModel.sdkTagManager.track(events.value) {
            // The popup event passes an empty choice and so carries no tag; only the click events
            // send "yes" or "no".
            if (choice.isNotEmpty()) tags = listOf(BaseTag("choice", choice))
            batch { }
        }
    }

    private fun processPendingOperation() {
        // Phone-based supports open the pending operation screen, and external cards open the card
        // reader in ATTEMPT_PENDING mode; any other type leads nowhere.
        when (sdkViewModel.selectedSupport.type) {
            TicketingSupportType.SIM,
            TicketingSupportType.ESE,
            TicketingSupportType.REMOTE_ESE,
            TicketingSupportType.HCE -> this.replace(PendingOperationFragment())
            TicketingSupportType.EXTERNAL_CARD -> this.replace(CardReaderFragment.newInstance(
                action = RefillOrigin.ATTEMPT_PENDING
            ))
            else -> { /* dead end */ }
        }
    }

    fun cancelFailed() {
        // Sent to both the matomo and solraren trackers, whereas tagVNEvents uses batch.
        sdkViewModel.sdkTagManager.track(SolrarenEvents.TICKETINGERROR_PAIEMENT_CANCELATION_ERROR.value) {
            matomo { }
            solraren { }
        }
        context?.let {
            // Shown only while attached; it offers a single close action and no follow-up.
            it.showBrandedDialog(
                imageRes = R.drawable.stif_ticketing_ic_outline_error,
                title = getString(R.string.ticketing_payment_cancelation_failed_title),
                body = getString(R.string.ticketing_payment_cancelation_failed_message),
                primaryActionRes = R.string.ticketing_button_close
            )
        }
    }
}
