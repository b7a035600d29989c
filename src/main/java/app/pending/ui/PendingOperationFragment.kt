/*
 * Runs the screen that resumes an interrupted ticketing operation and then decides where the user
 * goes next. On view creation it either leaves straight away, when a previous failure exists and
 * the view model allows a retry, or asks the view model for the pending operation and observes
 * three event streams. The pending event picks a resume call from the first operation type, and
 * the success and completion events pop to the root or redirect. The three argument flags,
 * goBackOnFinish, redirectToSavOther and progressStep, are set by newInstance and steer every exit
 * path.
 */
package app.pending.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import app.core.result.observeEvent
import app.nfc.ui.BaseTicketingFragment
import app.nfc.ui.replace
import app.pending.PendingOperation
import app.resources3.ResourceIds2
import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.FailureCode
import app.ticketing.error.PaymentFailure
import nfc.ticketing.errors.ErrorMode
import app.operation.ui.showOperationDialog
import app.alerts3.showBrandedDialogOrDefault
import app.sav.other.SavOtherRequestWarnFragment
import app.cardreader2.CardReaderFragment
import app.cardreader2.RefillOrigin
import app.resources4.DrawableIds as Resources4
import app.tracking2.ValueEvent
import app.ui.binding5.ThumbCardBinding
import app.preferences.contract.ScreenKey
import com.`is`.android.billetique.nfc.models.operations.PendingType
import ticketing.writeoffers.WriteOfferViewModel
import kotlin.reflect.KProperty
import app.stacktrace.AlertProgressStep
import app.stacktrace.DialogProgressStep
import progress.ProgressStep
import org.koin.androidx.viewmodel.ext.android.viewModel

class PendingOperationFragment : BaseTicketingFragment<WriteOfferViewModel>() {
    override val viewModel: WriteOfferViewModel by viewModel()

    /**
     * The alternate title depends only on the view model flag, and the fallback alert reuses this
     * value as its dialog title.
     */
    override fun provideTitle(): Int =
        if (viewModel.hasAlternateTitle()) {
            app.resources3.ResourceIds2.pending_operation_screen_title_alternate
        } else {
            app.resources3.ResourceIds2.pending_operation_screen_title
        }

    /**
     * Read once on first access; a fragment created without arguments behaves as if false was
     * passed.
     */
    val goBackOnFinish: Boolean by lazy {
        arguments?.getBoolean(INTENT_GO_BACK_ON_FINISH) ?: false
    }
    /**
     * This delegate reads the value as ProgressStep?, so a missing entry gives null, and null is
     * treated as neither alert nor dialog step below.
     */
    private val progressStep: ProgressStep? by ProgressStepDelegate(INTENT_PROGRESS_STEP)
    val redirectToSavOther: Boolean by lazy {
        arguments?.getBoolean(INTENT_REDIRECT_TO_SAV_OTHER) ?: false
    }

    override val currentState: ErrorMode
        get() = ErrorMode.PENDING

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ThumbCardBinding.inflate(inflater, container, false).root

    override fun isATunnel(): Boolean = true

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The retry path leaves the screen before any observer is registered, so none of the
        // events below are handled in that case.
        if (lastFailure != null && viewModel.shouldRetryPendingAttempt()) {
            if (goBackOnFinish) {
                popToRoot()
            } else {
                replace(
                    CardReaderFragment.newInstance(
                        isFromSav = redirectToSavOther,
                        action = RefillOrigin.ATTEMPT_PENDING
                    )
                )
            }
        } else {
            // Observers are tied to viewLifecycleOwner, so they stop delivering once this
            // fragment's view is destroyed.
            viewModel.retrievePending(false)
            observeViewModel(viewModel)
            viewModel.tracker.track(ValueEvent.OPERATION_PROGRESS.value) {
                trackBatchDefault { }
            }
        }
    }

    fun observeViewModel(viewModel: WriteOfferViewModel) {
        // On success, goBackOnFinish sends the REQUEST_GO_BACK result before popping; otherwise a
        // Success or FinalSuccess screen event is posted instead.
        viewModel.navigateSuccess.observeEvent(viewLifecycleOwner) {
            if (goBackOnFinish) {
                setFragmentResult(REQUEST_GO_BACK, bundleOf())
                popToRoot()
            } else {
                sdkViewModel.postTypeEvent(
                    if (viewModel.isFinal()) ScreenKey.FinalSuccess else ScreenKey.Success
                )
                popToRoot()
            }
        }
        viewModel.navigateCompletion.observeEvent(viewLifecycleOwner) {
            releaseNfcAdapter()
            // Only an AlertProgressStep or DialogProgressStep shows the alert; any other step,
            // including null, navigates away directly.
            if (progressStep !is AlertProgressStep && progressStep !is DialogProgressStep) {
                // The checks run in order, so redirectToSavOther wins when both it and
                // goBackOnFinish are true.
                if (redirectToSavOther) {
                    findNavController().navigateTo(
                        SavOtherRequestWarnFragment.newInstance(true, true)
                    )
                } else if (goBackOnFinish) {
                    setFragmentResult(REQUEST_GO_BACK, bundleOf())
                    popToRoot()
                } else {
                    sdkViewModel.postTypeEvent(ScreenKey.Completion)
                    popToRoot()
                }
            } else {
                showAlert()
            }
        }
        viewModel.pendingLiveData.observeEvent(
            viewLifecycleOwner
        ) {
            handlePendingOperation(
                it
            )
        }
    }

    fun handlePendingOperation(
        pendingOperation: PendingOperation
    ) {
        when (pendingOperation) {
            is PendingOperation.Pending -> {
                // Only the first listed type matters: for [Inhibition, Sale] resumeInhibition is
                // called and Sale is ignored.
                when (
                    pendingOperation.pendingOperationTypeList.firstOrNull()
                ) {
                    PendingType.Sale, PendingType.Reload -> {
                        viewModel.resumeOperation(pendingOperation.operationId)
                    }
                    PendingType.Inhibition -> {
                        viewModel.resumeInhibition(
                            pendingOperation.operationId
                        )
                    }
                    // An empty type list gives null here and shows the unknown error without
                    // resuming anything.
                    null -> {
                        showUnknownError()
                    }
                    else -> {
                        viewModel.resumeOperation(pendingOperation.operationId)
                    }
                }
            }
            PendingOperation.NoPending -> {
                showUnknownError()
            }
        }
    }

    fun showUnknownError() {
        showErrorView(PaymentFailure(FailureCode.UNKNOWN, CauseCode.NO_CAUSE))
    }

    private fun showAlert() {
        val failure = viewModel.failureState.value
        if (failure != null) {
            // The dialog is kept in latestAlert so that its callback can dismiss it before
            // leaving.
            latestAlert = context?.showOperationDialog(
                failure
            ) {
                dismissAlertAndGoBack()
            }
        } else {
            // Without a recorded failure, a generic pending-operation dialog is shown, and its
            // button sends REQUEST_GO_BACK and pops to the root.
            context?.showBrandedDialogOrDefault(
                imageRes = Resources4.pending_operation_alert_image,
                title = getString(provideTitle()),
                body = getString(
                    app.resources3.ResourceIds2.pending_operation_alert_message
                ),
                primaryActionRes = app.resources3.ResourceIds2.pending_operation_alert_button,
                positiveBlock = { goBack() }
            )
        }
    }

    private fun dismissAlertAndGoBack() {
        latestAlert?.dismiss()
        setFragmentResult(
            REQUEST_GO_BACK, bundleOf()
        )
        popToRoot()
    }

    private fun goBack() {
        setFragmentResult(
            REQUEST_GO_BACK, bundleOf()
        )
        popToRoot()
    }

    // Reads the progress step from the fragment arguments on first access.
    private class ProgressStepDelegate(private val key: String?) {
        /**
         * Called once, when the property is declared; the lazy wrapper defers the bundle lookup
         * until first use, after arguments have been set. The key is never null here, so the
         * property-name fallback is not used; thisRef must be a Fragment or the cast throws.
         */
        operator fun provideDelegate(
            thisRef: Any,
            property: KProperty<*>
        ): Lazy<ProgressStep?> = lazy {
            (thisRef as Fragment).arguments?.get(key ?: property.name) as ProgressStep?
        }
    }

    companion object {
        private const val INTENT_GO_BACK_ON_FINISH = "intent_go_back_on_finish"
        private const val INTENT_REDIRECT_TO_SAV_OTHER = "intent_redirect_to_sav_other"
        private const val INTENT_PROGRESS_STEP = "intent-progress-step"

        /**
         * Sent with an empty bundle, so a listener only learns that the flow finished.
         */
        private const val REQUEST_GO_BACK = "REQUEST_GO_BACK"

        /**
         * All three values go into the arguments bundle, so they are available again when the
         * fragment is recreated from its saved state.
         */
        fun newInstance(
            goBackOnFinish: Boolean = false,
            redirectToSavOther: Boolean = false,
            progressStep: ProgressStep? = null
        ): PendingOperationFragment = PendingOperationFragment().apply {
            arguments = bundleOf(
                INTENT_GO_BACK_ON_FINISH to goBackOnFinish,
                INTENT_REDIRECT_TO_SAV_OTHER to redirectToSavOther,
                INTENT_PROGRESS_STEP to progressStep
            )
        }
    }
}
