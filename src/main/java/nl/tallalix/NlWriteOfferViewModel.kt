package nl.tallalix

import androidx.lifecycle.ViewModel
import app.core.result.Event
import app.operation.OperationResult
import app.pending.PendingOperation
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.delay

/**
 * Handles logic on write card operation
 */
class NlWriteOfferViewModel : ViewModel() {

    private var retryCount = 0

    /**
     * Waits five seconds before asking again for the pending operation.
     */
    private suspend fun retrievePendingDelay(): Result<PendingOperation> {
        delay(5000L)
        return pendingOperationUseCase.getPendingOperationWithRetry(theSessionInfo.supportType)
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
            writeOfferFailed.postValue(Event(Unit))
        }
    }

    private suspend fun requestWriteOffer(offer: String): Result<OperationResult> =
        selreVikUseCase.createRequestWriteOffer(
            theSessionInfo.supportType,
            offer,
            currentTag
        )

    private fun onWriteOfferDone() {
        resetLoading()
        writeState.value = WriteState.DONE
        writeOfferDone.value = Event(Unit)
    }

    private fun onWriteOfferFailed() {
        writeOfferFailed.postValue(Event(Unit))
    }
}
