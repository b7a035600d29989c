/*
 * Base screen for ticketing flows that turns SDK failure events into retries, error screens or a
 * pending-operation dialog. Events are observed only when the view model is an SdkErrorHandler;
 * each one releases the NFC adapter and is routed by its die action. handleError leads to
 * showErrorView, which may restart initialization, pop to root, or open an error screen. The
 * pending dialog tracks its display and the user's choice, then replaces the screen according to
 * the support type.
 */
package app.nfc.ui

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import app.alerts3.showBrandedDialogOrDefault
import app.cardreader2.CardReaderFragment
import app.cardreader2.RefillOrigin
import app.core.result.NullSafeEventObserver
import app.mobility.support.SupportType
import app.nfc.support.SdkViewModel
import app.nfc.support.SdkErrorHandler
import app.resources3.ResourceIds
import app.resources4.DrawableIds
import app.ticketing.error.PaymentFailure
import app.ticketing.error.TicketingError
import app.ticketing.error.toTicketingError
import app.ticketing.intervals.TicketingPrefs
import app.params.StringParam
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.ValueEvent
import com.`is`.android.billetique.nfc.models.events.FailureType
import errornavigation.showErrorScreen
import errornavigation.NavigationTarget
import nfc.ticketing.errors.ErrorScreenArgs
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import user.UserViewModel
import app.pending.ui.PendingOperationFragment
import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.FailureCode

/**
 * SDK error events reach this screen only when viewModel implements SdkErrorHandler.
 */
abstract class BaseTicketingFragment<VM : ViewModel> : BaseNavigationFragment() {

    abstract val viewModel: VM

    /**
     * Counts retries already requested on this fragment instance; with MAXRETRYCOUNT at 1, the
     * first DIE_RETRY failure retries and the next one is reported.
     */
    private var retryCounter: Int = 0
    private val MAXRETRYCOUNT = 1
    private val WAITING_TIME_BEFORE_RETRY = 5
    /**
     * When false, handleError shows nothing, though DIE_EXIT still opens the error screen.
     */
    open val shouldHandleErrors: Boolean = true

    /**
     * Set only for DIE and DIE_RETRY events.
     */
    var lastFailure: PaymentFailure? = null

    internal val sdkViewModel: SdkViewModel by sharedViewModel()

    /** The signed-in user, shared by the activity's screens. */
    val userViewModel: UserViewModel by activityViewModel()

    /**
     * The adapter is released before the switch, so even unhandled event kinds end NFC use.
     */
    private val sdkErrorObserver = NullSafeEventObserver<PaymentFailure> { event ->
        releaseNfcAdapter()
        when (event.dieAction) {
            // DIE_EXIT bypasses handleError and shouldHandleErrors.
            FailureType.DIE_EXIT -> showErrorView(event.toTicketingError())
            FailureType.DIE -> {
                lastFailure = event
                onDie(event)
            }
            FailureType.DIE_RETRY -> {
                lastFailure = event
                onDieAndRetry(event)
            }
            // ON_HOLD shows the pending-operation dialog with its default texts.
            FailureType.ON_HOLD -> handlePendingOperation()
            else -> {}
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Bound to viewLifecycleOwner, so the subscription follows the view's lifecycle rather
        // than the fragment's.
        if (viewModel is SdkErrorHandler) {
            (viewModel as SdkErrorHandler).errorEvents.observe(
                viewLifecycleOwner,
                sdkErrorObserver
            )
        }
    }

    open fun handleError(error: PaymentFailure) {
        if (shouldHandleErrors) {
            showErrorView(error)
        }
    }

    /**
     * The stored link is cleared before it is resolved, so it is consumed once even when no intent
     * resolves; without a context or a stored link nothing happens.
     */
    fun handleMaasCallback() {
        context?.let {
            TicketingPrefs.getDynamicDeepLink(it)?.let { deepLink ->
                TicketingPrefs.clearDynamicDeepLink(it)
                nfcManager.intentForDeepLink(deepLink)?.let { intent ->
                    it.startActivity(intent)
                }
            }
        }
    }

    open fun showErrorView(error: TicketingError) {
        val currentState = currentState
        val navMode = NavigationTarget.PARENT

        showErrorScreen(
            ErrorScreenArgs(
                failure = error,
                state = currentState,
                navMode = navMode
            )
        )
    }

    /**
     * Example: retryCounter 0 becomes 1 and retry() is called; the next DIE_RETRY sees 1, which is
     * not below 1, and goes to handleError. Without an SdkErrorHandler the error is reported at
     * once.
     */
    open fun onDieAndRetry(error: PaymentFailure) {
        if (viewModel is SdkErrorHandler) {
            // Retry up to MAXRETRYCOUNT times before reporting the error
            if (retryCounter < MAXRETRYCOUNT) {
                retryCounter++
                (viewModel as? SdkErrorHandler)?.retry()
                return
            }
            handleError(error)
            return
        }
        handleError(error)
    }

    open fun onDie(error: PaymentFailure) {
        handleError(error)
    }

    /**
     * Tracks the failed cancel, then shows a one-action dialog; with no context only the tracking
     * runs.
     */
    fun cancelFailed() {
        sdkViewModel.sdkTagManager.trackWithEvent(ContactUsAltetroRefillEvent.ACHAT_PAIEMENT_ANNUL_KO.value) {
            configureMatomo { }
            configureSolraren { }
        }
        context?.showBrandedDialogOrDefault(
            imageRes = DrawableIds.cancelFailedIcon,
            title = getString(ResourceIds.cancelFailedTitle),
            body = getString(ResourceIds.cancelFailedMessage),
            primaryActionRes = ResourceIds.cancelFailedButton
        )
    }

    fun showErrorView(error: PaymentFailure) {
        if (context == null) {
            return
        }

        // Without an initialized NFC manager, an SE communication error restarts the initialization flow
        if (!sdkViewModel.isInitialized() && error.cause == CauseCode.SE_COMMUNICATION_ERROR) {
            navigate(initializationFlow(sdkViewModel.pendingRequest.type))
            return
        }

        // Rooted devices and incompatible Android versions are posted to the shared SDK view model
        // and the stack is popped to root; other failures become a TicketingError built from the
        // failure and cause names.
        when (error.failure) {
            FailureCode.ROOTED_DEVICE_DETECTED,
            FailureCode.ANDROID_VERSION_INCOMPATIBLE -> {
                sdkViewModel.postError2(error)
                popToRoot()
            }
            else -> showErrorView(TicketingError(error.failure.name, error.cause.name))
        }
    }

    fun trackPopopDisplay() {
        sdkViewModel.sdkTagManager.track {
            trackBatchEvent(ValueEvent.POPUP_PENDING_OPERATION.value) { }
            val event = ContactUsAltetroRefillEvent.ACHAT_OPERATION_ATTENTE
            createSolrarenEvent(event.value) { }
            createMatomoEvent(event.value) { }
        }
    }

    /**
     * isFromSav only matters on the EXTERNAL_CARD path.
     */
    fun handlePendingOperation(
        @StringRes titleRes: Int = ResourceIds.pendingOperationTitle,
        @StringRes bodyRes: Int = ResourceIds.pendingOperationMessage,
        @StringRes primaryActionRes: Int = ResourceIds.pendingOperationConfirm,
        @StringRes secondaryActionRes: Int = ResourceIds.pendingOperationCancel,
        isFromSav: Boolean = false
    ) {
        trackPopopDisplay()
        // Confirm resumes the pending operation and cancel navigates back; each choice is tracked
        // as yes or no after its action runs.
        context?.showBrandedDialogOrDefault(
            imageRes = DrawableIds.pendingOperationIcon,
            title = getString(titleRes),
            body = getString(bodyRes),
            primaryActionRes = primaryActionRes,
            secondaryActionRes = secondaryActionRes,
            positiveBlock = {
                processPendingOperation(isFromSav)
                trackPendingChoice("yes")
            },
            negativeBlock = {
                findNavController().navigateBack()
                trackPendingChoice("no")
            }
        )
    }

    /**
     * SIM, ESE, REMOTE_ESE and HCE resume through PendingOperationFragment; EXTERNAL_CARD opens
     * the card reader with the ATTEMPT_PENDING origin.
     */
    private fun processPendingOperation(isFromSav: Boolean) {
        when (sdkViewModel.pendingRequest.type) {
            SupportType.SIM, SupportType.ESE, SupportType.REMOTE_ESE, SupportType.HCE -> {
                replace(PendingOperationFragment())
            }
            SupportType.EXTERNAL_CARD -> {
                replace(
                    CardReaderFragment.newInstance(
                        isFromSav = isFromSav,
                        action = RefillOrigin.ATTEMPT_PENDING
                    )
                )
            }
        }
    }

    /**
     * Sends the click event carrying the choice as a user property.
     */
    private fun trackPendingChoice(choice: String) {
        sdkViewModel.sdkTagManager.trackWithEvent(ValueEvent.POPUP_PENDING_OPERATION_CLIC.value) {
            setUserProperties(listOf(StringParam("choice", choice)))
            trackBatchDefault { }
        }
    }
}
