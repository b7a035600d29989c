package nl.tallalix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.core.result.Event
import app.mobility.support.SupportType
import app.operation.OperationResult
import app.pending.PendingOperation
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nfc.ugapdomain.usecases.PendingOperationUseCase
import nfc.ugapdomain.usecases.SelreVikUseCase
import nl.dortazo.LanlaLinDelegate
import nl.dortazo.OnboardingStep
import ticketing.writeoffers.BaseViewModel
import ticketing.writeoffers.OperationStatus

/**
 * Handles logic on write card operation
 */
class NlWriteOfferViewModel(
    savedStateHandle: SavedStateHandle,
    private val selreVikUseCase: SelreVikUseCase,
    private val pendingOperationUseCase: PendingOperationUseCase,
    private val lanlaLinDelegate: LanlaLinDelegate,
) : BaseViewModel(savedStateHandle) {

    /** The subscription's pending operation, once the backend has made it. */
    private val retrievePendingResult = MutableLiveData<Event<PendingOperation.Pending>>()
    val pendingOperationEvent: LiveData<Event<PendingOperation.Pending>> = retrievePendingResult

    /** The subscription is written on the support. */
    private val writeOfferDone = MutableLiveData<Event<Unit>>()
    val nextEvent: LiveData<Event<Unit>> = writeOfferDone

    /** No pending operation came, or writing it failed. */
    private val writeOfferFailed = MutableLiveData<Event<Unit>>()
    val retryEvent: LiveData<Event<Unit>> = writeOfferFailed

    val loading = MutableLiveData(false)

    /** The subscription flow's step, for the header. */
    val headerInfo: OnboardingStep
        get() = lanlaLinDelegate.step

    /** The subscription goes on a card (the card is shown), not on a support inside the phone. */
    fun hasCard(): Boolean = supportInfo.type == SupportType.EXTERNAL_CARD

    /** Asks for the support's pending operation that the subscription left. */
    fun loadPendingOperations() {
        loading.value = true
        viewModelScope.launch {
            executeRequest({ retrievePendingDelay() }, ::onRetrievePendingResult, ::onRetrievePendingFailure)
        }
    }

    /** Writes the pending operation on the support. */
    fun processOperation(operationId: String) {
        viewModelScope.launch {
            executeRequest({ requestWriteOffer(operationId) }, { onWriteOfferDone() }, { onWriteOfferFailed() })
        }
    }

    private fun resetLoading() {
        loading.value = false
    }

    private var retryCount = 0

    /**
     * Waits five seconds before asking again for the pending operation.
     */
    private suspend fun retrievePendingDelay(): Result<PendingOperation> {
        delay(5000L)
        return pendingOperationUseCase.getPendingOperationWithRetry(supportInfo.type)
    }

    private fun onRetrievePendingResult(result: PendingOperation) {
        // Clears the counter so a later failure sequence gets the full five retries.
        retryCount = 0
        when (result) {
            is PendingOperation.Pending -> {
                retrievePendingResult.value = Event(result)
            }
            // Having no pending operation is reported as a failed write.
            PendingOperation.NoPending -> {
                resetLoading()
                writeOfferFailed.postValue(Event(Unit))
            }
        }
    }

    // Retries up to 5 times before reporting the failure
    private fun onRetrievePendingFailure(failure: Result.Error) {
        if (retryCount < 5) {
            retryCount++
            retry()
        } else {
            // Reset so the next attempt starts again with five retries.
            retryCount = 0
            resetLoading()
            writeOfferFailed.postValue(Event(Unit))
        }
    }

    private suspend fun requestWriteOffer(offer: String): Result<OperationResult> =
        selreVikUseCase(
            supportInfo.type,
            offer,
            supportTag
        )

    private fun onWriteOfferDone() {
        resetLoading()
        operationStatus.value = OperationStatus.DONE
        writeOfferDone.value = Event(Unit)
    }

    private fun onWriteOfferFailed() {
        resetLoading()
        writeOfferFailed.postValue(Event(Unit))
    }
}
