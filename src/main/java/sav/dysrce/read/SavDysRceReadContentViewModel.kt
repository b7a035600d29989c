package sav.dysrce.read

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.CompanionSession
import app.core.result.Event
import app.nfc.sdk.OrchestratorWrapper
import app.nfc.support.SdkErrorHandler
import app.pending.PendingOperation
import coroutine.multiresult.CoroutineResultBuilder
import coroutine.multiresult.buildMultipleResult
import nfc.ugapdomain.usecases.PendingOperationUseCase

class SavDysRceReadContentViewModel(
    private val delegate: CompanionSession,
    private val getPending: PendingOperationUseCase,
    private val sdkTagManager: OrchestratorWrapper,
    private val errorDelegate: SdkErrorHandler
) : ViewModel(), SdkErrorHandler by errorDelegate,
    CompanionSession by delegate {

    private val pendingResult = MutableLiveData<Event<PendingOperation>>()
    val pendingResultLiveData: LiveData<Event<PendingOperation>>
        get() = pendingResult

    private fun CoroutineResultBuilder.retrievePendingTask() {
        request {
            // pendingRequest and tag are not declared here. They resolve through the
            // CompanionSession delegation.
            getPending.getPendingOperationWithRetry(pendingRequest.type, tag = tag)
        }
        success {
            // Wrapped in Event so the fragment's observer sees each result as a one-off.
            pendingResult.value = Event(it)
        }
        error {
            // Handled by the SdkErrorHandler delegate.
            handleError(it)
        }
    }

    fun retrievePending() {
        viewModelScope.buildMultipleResult {
            retrievePendingTask()
        }
    }

    /**
     * A retry re-runs the whole pending-operation request from the start.
     */
    override fun retry() {
        retrievePending()
    }

}
