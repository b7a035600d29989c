package app.nfc.support

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.result.Event
import app.ticketing.error.PaymentFailure
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class ErrorStateViewModel : SdkErrorHandler {
    private val errorLiveData = MutableLiveData<Event<PaymentFailure>>()

    val errorState = MutableStateFlow<PaymentFailure?>(null)

    override fun retry() {}

    override fun getErrorEvents(): LiveData<Event<PaymentFailure>> {
        return errorLiveData
    }

    override fun handleError(failure: Result.Error) {
        super.handleError(failure)
    }

    /**
     * Sends a one-shot Event to LiveData observers and keeps the latest failure in errorState for
     * flow collectors.
     */
    override fun postError(error: PaymentFailure) {
        errorLiveData.postValue(Event(error))
        errorState.update { error }
    }
}
