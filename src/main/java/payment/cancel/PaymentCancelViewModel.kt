/*
 * Starts the external order cancellation at most once per view model and publishes its outcome as
 * an Event in LiveData for the fragment. In viewModelScope, the request block calls fetchOrder;
 * success posts SUCCEED and the error handler posts FAILED.
 */
package payment.cancel

import analytics.FeedbackTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.Event
import coroutine.multiresult.buildMultipleResult
import nfc.ugapdomain.usecases.ExternalOrderUseCase

class PaymentCancelViewModel(
    private val cancel: ExternalOrderUseCase,
    val sdkTagManager: FeedbackTracker
) : ViewModel() {
    /**
     * This is writable only here; the fragment sees it through the read-only result.
     */
    private val _result = MutableLiveData<Event<CancelOutcome>>()
    val result: LiveData<Event<CancelOutcome>>
        get() = _result

    private var cancelAsked = false

    fun cancelPayment(extOrderId: String) {
        // Asked once: a recreated view (the view model kept) doesn't send a second cancel.
        if (cancelAsked) return
        // The flag is set before the request starts, so a second call made while the first is
        // still running also returns early.
        cancelAsked = true
        viewModelScope.buildMultipleResult {
            setRequestBlock {
                cancel.fetchOrder(extOrderId)
            }

            setSuccessBlock {
                _result.value = Event(CancelOutcome.SUCCEED)
            }

            setErrorHandler {
                _result.value = Event(CancelOutcome.FAILED)
            }
        }
    }
}
