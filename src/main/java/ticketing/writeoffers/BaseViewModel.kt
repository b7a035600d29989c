package ticketing.writeoffers

import android.nfc.Tag
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.FeedbackTracker
import app.calypso.SupportContent
import app.companion.WatchCompanionSession
import app.core.result.Event
import app.mobility.support.AbstractCardSupport
import app.nfc.support.SdkErrorHandler
import app.pending.PendingOperation
import app.ticketing.error.PaymentFailure
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Where the operation on the card stands; DONE once the card holds what was asked. */
enum class OperationStatus {
    WRITING,
    DONE,
}

/**
 * Base of the view models that run an operation on the card: each request runs against the
 * support the NFC session holds and the tag read last, its failure goes to the ticketing screen
 * (SdkErrorHandler), and finish tells the screen whether the operation was done.
 */
abstract class BaseViewModel(
    protected val savedStateHandle: SavedStateHandle,
) : ViewModel(), KoinComponent, SdkErrorHandler {

    private val session: WatchCompanionSession by inject()
    val tracker: FeedbackTracker by inject()

    /** The support the operation runs on. */
    val supportInfo: AbstractCardSupport
        get() = session.pendingRequest

    /** The card's tag that the card reader read last, null for the phone's own supports. */
    val supportTag: Tag?
        get() = session.tag

    val operationStatus = MutableLiveData(OperationStatus.WRITING)
    val pendingLiveData = MutableLiveData<Event<PendingOperation>>()
    val reloadContentEvent = MutableLiveData<Event<SupportContent>>()

    /** Posted by finish once the operation is done. */
    val navigateSuccess = MutableLiveData<Event<Unit>>()

    /** Posted by finish when the operation ended without being done (cancelled, refunded). */
    val navigateCompletion = MutableLiveData<Event<Unit>>()

    private val errors = MutableLiveData<Event<PaymentFailure>>()
    override val errorEvents: LiveData<Event<PaymentFailure>>
        get() = errors

    override fun postError(error: PaymentFailure) {
        errors.postValue(Event(error))
    }

    /** The request that ran last, with its handlers: retry runs it again. */
    private var lastRequest: (suspend () -> Unit)? = null

    suspend fun <T> executeRequest(
        request: suspend () -> Result<T>,
        onSuccess: (T) -> Unit,
        onFailure: (Result.Error) -> Unit,
    ) {
        lastRequest = { executeRequest(request, onSuccess, onFailure) }
        when (val result = request()) {
            is Result.Success -> onSuccess(result.data)
            is Result.Error -> onFailure(result)
        }
    }

    override fun retry() {
        val request = lastRequest ?: return
        viewModelScope.launch { request() }
    }

    fun finish() {
        if (operationStatus.value == OperationStatus.DONE) {
            navigateSuccess.value = Event(Unit)
        } else {
            navigateCompletion.value = Event(Unit)
        }
    }

    /** Forgets the tag once the card has been read, so the next request reads the card again. */
    fun refreshState() {
        session.requestUpdate()
    }
}
