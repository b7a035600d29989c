package ticketing.writeoffers

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.`is`.android.billetique.nfc.ugapdomain.models.errors.UgapException
import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.FailureCode
import app.core.result.Event
import app.ticketing.error.toPaymentFailure
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import app.mobility.support.SupportType
import app.nfc.support.OfferSession
import app.operation.OperationResult
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus as DeliveryStatus
import org.koin.core.component.inject
import progress.ProgressStep
import nfc.ugapdomain.usecases.GetExternalCardContractsUseCase
import nfc.ugapdomain.usecases.SelreVikUseCase
import nfc.ugapdomain.usecases.PendingOperationUseCase
import nfc.ugapdomain.usecases.SupportOperationUseCase
import nfc.ugapdomain.usecases.WatchDelegateWrapper

class WriteOfferViewModel(
    savedStateHandle: SavedStateHandle,
    val selreVikUseCase: SelreVikUseCase,
    val watchDelegateWrapper: WatchDelegateWrapper,
    val pendingOperationUseCase: PendingOperationUseCase,
    val supportOperationUseCase: SupportOperationUseCase,
    val getExternalCardContractsUseCase: GetExternalCardContractsUseCase,
) : BaseViewModel(savedStateHandle) {

    private val offerSession: OfferSession by inject()

    /** The details of a resumed operation that ended without being delivered, for its alert. */
    val failureState = MutableLiveData<OperationResult?>()

    /** Set once writing has started, so the screen starts it once per view. */
    private var started = false

    /** The operation bought in this session that the screen writes; null when there is none. */
    fun writeOperation(): WriteOperation? = offerSession.getOperation()

    /** True for the supports inside the phone (SIM, eSE, HCE, watch), false for a card. */
    fun hasSeCard(): Boolean = supportInfo.type != SupportType.EXTERNAL_CARD

    /** The card is presented again for an operation whose first write was already tried. */
    fun isRefillMode(): Boolean = writeOperation()?.hasAFirstAttempt == true

    /** No operation is left to write: it was cancelled or already cleared. */
    fun isCancelled(): Boolean = writeOperation() == null

    /** A write was tried but the backend never gave the operation its id, so it can't go on. */
    fun isPendingAbort(): Boolean =
        writeOperation()?.let { it.hasAFirstAttempt && it.operationId.isNullOrEmpty() } ?: false

    fun setStarted(started: Boolean) {
        this.started = started
    }

    /**
     * Writes the operation once: the first call writes it, a later attempt of the same operation
     * asks for the card's pending operation instead of writing it twice.
     */
    fun startWriting() {
        if (started) return
        started = true
        val operation = writeOperation() ?: return
        if (operation.hasAFirstAttempt) {
            retrievePending(true)
            return
        }
        operation.hasAFirstAttempt = true
        operation.operationId?.takeIf { it.isNotEmpty() }?.let { writeOffer(it) }
    }

    /** Nothing is pending on the card any more: the operation is written again. */
    fun clearPendingOperation() {
        writeOperation()?.operationId?.takeIf { it.isNotEmpty() }?.let { writeOffer(it) }
    }

    /** The step of the flow that opened the pending-operation screen, null outside a flow. */
    private val progressStep: ProgressStep?
        get() = savedStateHandle[PROGRESS_STEP_KEY]

    /** A flow's step shows "operation in progress" instead of "pending operation". */
    fun hasAlternateTitle(): Boolean = progressStep != null

    /** A card must be presented again to resume its pending operation; phone supports resume here. */
    fun shouldRetryPendingAttempt(): Boolean = supportInfo.type == SupportType.EXTERNAL_CARD

    /** The operation ends the flow: no step was handed in, or it is the flow's last one. */
    fun isFinal(): Boolean = progressStep?.let { it.stepIndex + 1 >= it.totalSteps } ?: true

    /** Resumes a pending sale or reload: the operation is loaded onto the support. */
    fun resumeOperation(operationId: String) = resume(operationId, OperationType.LOAD)

    /** Resumes a pending inhibition: the support's contracts are parked. */
    fun resumeInhibition(operationId: String) = resume(operationId, OperationType.PARK)

    private fun resume(operationId: String, operationType: OperationType) {
        viewModelScope.launch {
            executeRequest(
                { selreVikUseCase(supportInfo.type, operationId, supportTag, operationType) },
                { result ->
                    if (result.operationStatus == DeliveryStatus.DELIVERED) {
                        operationStatus.value = OperationStatus.DONE
                    } else {
                        failureState.value = result
                    }
                    finish()
                },
                { result -> handleError(result) },
            )
        }
    }

    /** The backend still holds the operation: it is written again with the same label. */
    private fun retryAfterPending(label: String) = writeOffer(label)

    fun writeOffer(label: String) {
        viewModelScope.launch {
            executeRequest(
                { selreVikUseCase(supportInfo.type, label, supportTag) },
                {
                    operationStatus.value = OperationStatus.DONE
                    finish()
                },
                { result ->
                    val exception = result.exception
                    // Any exception that is not a UgapException becomes null here, so
                    // toPaymentFailure also runs on a null receiver.
                    val paymentFailure = (exception as? UgapException).toPaymentFailure()
                    // An outdated or unconfirmed M-card has to be updated first
                    if (listOf(CauseCode.MCARD_OUTDATED, CauseCode.MCARD_NOT_CONFIRMED).contains(paymentFailure.cause)) {
                        updateMCardAndRetry(label)
                    } else {
                        handleError(result)
                    }
                },
            )
        }
    }

    /**
     * Runs in its own coroutine in viewModelScope, apart from the failed write, and is cancelled
     * when the ViewModel is cleared.
     */
    private fun updateMCardAndRetry(label: String) {
        viewModelScope.launch {
            executeRequest(
                { watchDelegateWrapper.loadOffers(supportInfo.type) },
                {
                    operationStatus.value = OperationStatus.DONE
                    finish()
                },
                { result ->
                    val paymentFailure = (result.exception as? UgapException).toPaymentFailure()
                    // Only a pending backend operation leads to retryAfterPending with the same
                    // label. Every other failure of the M-card update goes to handleFailure.
                    if (paymentFailure.failure == FailureCode.BACKEND_PENDING_OPERATION) {
                        retryAfterPending(label)
                    } else {
                        handleError(result)
                    }
                },
            )
        }
    }

    /**
     * The retry flag is passed through unchanged, and the third argument is always null here.
     */
    fun retrievePending(retry: Boolean) {
        viewModelScope.launch {
            executeRequest(
                { pendingOperationUseCase.getPendingOperationWithRetry(supportInfo.type, retry, null) },
                { pending ->
                    pendingLiveData.value = Event(pending)
                },
                { result ->
                    handleError(result)
                },
            )
        }
    }

    fun reloadContent() {
        viewModelScope.launch {
            executeRequest(
                { getExternalCardContractsUseCase(supportTag) },
                { content ->
                    reloadContentEvent.value = Event(content)
                    // refreshState runs on both success and failure, so the state is refreshed
                    // whether or not the contracts load.
                    refreshState()
                },
                { result ->
                    handleError(result)
                    refreshState()
                },
            )
        }
    }

    fun performRefund(label: String) {
        viewModelScope.launch {
            executeRequest(
                { supportOperationUseCase.updateSupportOperation(supportInfo.type, label) },
                {
                    // Unlike the write paths, a successful refund finishes without setting
                    // operationStatus.
                    finish()
                },
                { result ->
                    handleError(result)
                },
            )
        }
    }

    private companion object {
        /** The argument PendingOperationFragment keeps its progress step under. */
        const val PROGRESS_STEP_KEY = "intent-progress-step"
    }
}
