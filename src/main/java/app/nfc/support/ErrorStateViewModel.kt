/*
 * Sends each payment failure to two observers at once: a LiveData stream of Event2 wrappers and a
 * StateFlow that keeps the latest failure.
 */
package app.nfc.support

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.result.Event2
import app.ticketing.error.PaymentFailure
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class ErrorStateViewModel : SdkErrorHandler {
    private val errorLiveData = MutableLiveData<Event2<PaymentFailure>>()

    val errorState = MutableStateFlow<PaymentFailure?>(null)

    override fun retry() {}

    override val errorEvents: LiveData<Event2<PaymentFailure>>
        get() = errorLiveData

    override fun handleError(failure: Result.Error) {
        super.handleError(failure)
    }

    /**
     * postValue can be called off the main thread and delivers later, while the StateFlow changes
     * at once.
     */
    override fun postError(error: PaymentFailure) {
        errorLiveData.postValue(Event2(error))
        errorState.update { error }
    }
}
