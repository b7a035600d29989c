/*
 * Looks up pending operations for the read screen and publishes the outcome. retrievePending
 * launches a multi-result coroutine in viewModelScope. Its request asks the use case for the
 * pending operation with retries, passing the request type and tag from the delegated
 * WatchCompanionSession. A success posts the result wrapped in an Event, and an error goes to the
 * delegated SdkErrorHandler.
 */
package sav.dysrce.read

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.FeedbackTracker
import app.companion.WatchCompanionSession
import app.core.result.Event
import app.nfc.support.SdkErrorHandler
import app.pending.PendingOperation
import coroutine.multiresult.CoroutineResultBuilder
import coroutine.multiresult.buildMultipleResult
import nfc.ugapdomain.usecases.PendingOperationUseCase

class SavDysRceReadContentViewModel(
    private val delegate: WatchCompanionSession,
    private val getPending: PendingOperationUseCase,
    private val sdkTagManager: FeedbackTracker,
    private val errorDelegate: SdkErrorHandler
) : ViewModel(), SdkErrorHandler by errorDelegate,
    WatchCompanionSession by delegate {

    /**
     * Kept private and exposed read-only below, so only this class can post results.
     */
    private val pendingResult = MutableLiveData<Event<PendingOperation>>()
    val pendingResultLiveData: LiveData<Event<PendingOperation>>
        get() = pendingResult

    private fun CoroutineResultBuilder<PendingOperation>.retrievePendingTask() {
        setRequestBlock {
            // pendingRequest and tag are not declared here. They resolve through the
            // WatchCompanionSession delegation.
            getPending.getPendingOperationWithRetry(pendingRequest.type, tag = tag)
        }
        setSuccessBlock {
            pendingResult.value = Event(it)
        }
        setErrorHandler {
            // handleError comes from errorDelegate through the SdkErrorHandler delegation.
            handleError(it)
        }
    }

    fun retrievePending() {
        // Tied to viewModelScope, so the request is cancelled when the view model is cleared.
        viewModelScope.buildMultipleResult {
            retrievePendingTask()
        }
    }

    /**
     * A retry re-runs the whole lookup, and the fresh result is posted to the same LiveData the
     * fragment already observes.
     */
    override fun retry() {
        retrievePending()
    }

}
