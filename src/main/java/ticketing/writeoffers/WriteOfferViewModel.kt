package ticketing.writeoffers

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.`is`.android.billetique.nfc.ugapdomain.models.errors.UgapException
import errorcodes.CauseCode
import com.`is`.android.billetique.nfc.models.status.FailureCode
import event.Event
import failures.toPaymentFailure
import kotlinx.coroutines.launch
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

    fun writeOffer(label: String) {
        viewModelScope.launch {
            executeRequest(
                { selreVikUseCase.fetchTicketOperation(supportInfo.type, label, supportTag) },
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
                        handleFailure(result)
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
                        handleFailure(result)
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
                    handleFailure(result)
                },
            )
        }
    }

    fun reloadContent() {
        viewModelScope.launch {
            executeRequest(
                { getExternalCardContractsUseCase.getContracts(supportTag) },
                { content ->
                    reloadContentEvent.value = Event(content)
                    // refreshState runs on both success and failure, so the state is refreshed
                    // whether or not the contracts load.
                    refreshState()
                },
                { result ->
                    handleFailure(result)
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
                    handleFailure(result)
                },
            )
        }
    }
}
