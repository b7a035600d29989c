/*
 * Drives writing a bought offer onto the selected support, and also fetches offers, reads external
 * card contracts, looks up pending backend operations and performs refunds. Each command runs its
 * use case through `task` on `viewModelScope` and reports the outcome as a one-shot `Event` on its
 * own LiveData. `lasCommand` and `lastOperationId` record the latest command so that `retry()` can
 * run it again. The `getOfferDone` flag, set by `getOffer`, sends later pending-lookup and refund
 * results to the get-offer events instead of the regular ones.
 */
package com.`is`.android.billetique.nfc.sav.ui.load

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.common.viewmodel.BaseViewModel
import com.`is`.android.billetique.nfc.common.viewmodel.BuyingOfferDelegate
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.billetique.nfc.domain.GetExternalCardContractsUseCase
import com.`is`.android.billetique.nfc.domain.GetOffersUseCase
import com.`is`.android.billetique.nfc.domain.GetPendingOperationUseCase
import com.`is`.android.billetique.nfc.domain.PerformRefundUseCase
import com.`is`.android.billetique.nfc.domain.WriteOffersUseCase
import com.`is`.android.billetique.nfc.models.contracts.SupportContent
import com.`is`.android.billetique.nfc.models.errors.toTicketingException
import com.`is`.android.billetique.nfc.models.operations.PendingOperation
import com.`is`.android.billetique.nfc.models.status.CommandType
import com.`is`.android.billetique.nfc.models.status.FailureCode

/**
 * Helpers not defined here, such as `getSelectedSupport`, `getLastTag`, `getPendingOperation`,
 * `resetTag`, `isEC` and `processError`, come from `BaseViewModel` or the two interface delegates.
 */
class SavWriteOfferViewModel(
    delegate: InitStatusDelegate,
    buyingDelegate: BuyingOfferDelegate,
    val doWrite: WriteOffersUseCase,
    val getContract: GetExternalCardContractsUseCase,
    val getOfferUseCase: GetOffersUseCase,
    val getPending: GetPendingOperationUseCase,
    val doRefund: PerformRefundUseCase,
    val sdkTagManager: SDKTagManager
) : BaseViewModel(),
    InitStatusDelegate by delegate,
    BuyingOfferDelegate by buyingDelegate {

    /**
     * Starts as WRITING, becomes READING while contracts are re-read, and becomes DONE only after
     * a successful write.
     */
    enum class WritingState { WRITING, READING, DONE }

    // ---- LiveData ----

    var state = ObservableField(WritingState.WRITING)

    /**
     * Each emission is a new `Event` wrapper, and only a read-only `LiveData` view is exposed to
     * observers.
     */
    private val _offerWrittenEvent = MediatorLiveData<Event<Unit>>()
    val offerWrittenEvent: LiveData<Event<Unit>> = _offerWrittenEvent

    private val _offerWrittenFailedEvent = MediatorLiveData<Event<Unit>>()
    val offerWrittenFailedEvent: LiveData<Event<Unit>> = _offerWrittenFailedEvent

    private val _offerRefundEvent = MediatorLiveData<Event<Unit>>()
    val offerRefundEvent: LiveData<Event<Unit>> = _offerRefundEvent

    private val _cardReadEvent = MediatorLiveData<Event<SupportContent>>()
    val cardReadEvent: LiveData<Event<SupportContent>> = _cardReadEvent

    private val _pendingOperationEvent = MediatorLiveData<Event<PendingOperation>>()
    val pendingOperationEvent: LiveData<Event<PendingOperation>> = _pendingOperationEvent

    private val _getOfferDoneEvent = MediatorLiveData<Event<PendingOperation>>()
    val getOfferDoneEvent: LiveData<Event<PendingOperation>> = _getOfferDoneEvent

    /**
     * Defaults to WRITE_OFFER, so a `retry()` before any command calls `writeOffer(false)`.
     */
    private var lasCommand: CommandType = CommandType.WRITE_OFFER
    /**
     * Set by `writeOffer` and `performRefund`, and read back only by `retry()` for a REFUND.
     */
    private var lastOperationId: String = ""

    /**
     * Nothing in this class resets it to false, so after `getOffer` every later pending lookup and
     * refund follows the get-offer routing.
     */
    private var getOfferDone = false


    // ---- Command ----

    fun getOffer() {
        // Set before launching the task so that a pending-operation error's `retrievePending()`
        // already sees it as true.
        getOfferDone = true
        task(viewModelScope) {
            request {
                getOfferUseCase(getSelectedSupport().type)
            }
            success {
                _offerWrittenEvent.postValue(Event(Unit))

            }
            error {
                // Exceptions that are not a `UgapException` become null before conversion.
                val exception = (it.exception as? UgapException).toTicketingException()
                // When the backend already holds a pending operation, that operation is fetched
                // instead of reporting failure.
                if (exception.failure == FailureCode.BACKEND_PENDING_OPERATION) {
                    retrievePending()
                } else {
                    _offerWrittenFailedEvent.postValue(Event(Unit))
                }
            }
        }

    }

    /**
     * Returns silently when there is no pending operation. The first call marks the attempt and
     * writes. For example, a retry after a failed write passes force=false and finds
     * hasAFirstAttempt true, so it queries the pending state instead of writing again. If
     * `operationId` is null, the attempt is still marked but nothing is written.
     */
    fun writeOffer(force: Boolean) {
        val operationId = getPendingOperation() ?: return
        if (operationId.hasAFirstAttempt && !force) {
            retrievePending()
        } else {
            operationId.hasAFirstAttempt = true
            operationId.operationId?.let { writeOffer(it) }
        }
    }

    fun writeOffer(operationId: String) {
        // Recorded before launching so that `retry()` targets this command even if the write
        // fails.
        lastOperationId = operationId
        lasCommand = CommandType.WRITE_OFFER
        task(viewModelScope) {
            request {
                doWrite(getSelectedSupport().type, operationId, getLastTag())
            }
            success {
                state.set(WritingState.DONE)
                _offerWrittenEvent.postValue(Event(Unit))
            }
            error {
                _offerWrittenFailedEvent.postValue(Event(Unit))
            }
        }
    }

    private fun reloadContent() {
        // For other supports it returns without changing `lasCommand` or `state`.
        if (!isEC()) return
        lasCommand = CommandType.READ_EXTERNAL_CARD
        state.set(WritingState.READING)
        task(viewModelScope) {
            request {
                getContract(getLastTag())
            }
            success {
                _cardReadEvent.value = Event(it)
                // The tag is reset on both success and error, so a later card operation needs a
                // new tag.
                resetTag()
            }
            error {
                processError(it)
                resetTag()
            }
        }
    }

    fun retrievePending() {
        lasCommand = CommandType.PENDING
        task(viewModelScope) {
            request {
                getPending(getSelectedSupport().type)
            }
            success {
                // After `getOffer`, a found operation goes to `getOfferDoneEvent` rather than
                // `pendingOperationEvent`.
                if (getOfferDone) {
                    _getOfferDoneEvent.postValue(Event(it))
                } else {
                    _pendingOperationEvent.postValue(Event(it))
                }
            }
            error {
                if (getOfferDone) {
                    _offerWrittenFailedEvent.postValue(Event(Unit))
                } else {
                    processError(it)
                }
            }
        }
    }

    fun performRefund(operationId: String) {
        lastOperationId = operationId
        lasCommand = CommandType.REFUND
        task(viewModelScope) {
            request {
                doRefund.invoke(getSelectedSupport().type, operationId)
            }
            success {
                _offerRefundEvent.postValue(Event(Unit))
            }
            error {
                // After `getOffer`, a refund error is reported as a write failure instead of going
                // through `processError`.
                if (getOfferDone) {
                    _offerWrittenFailedEvent.postValue(Event(Unit))
                } else {
                    processError(it)
                }
            }
        }
    }

    override fun retry() {
        // Command types other than these four make `retry()` do nothing.
        when (lasCommand) {
            CommandType.WRITE_OFFER -> writeOffer(false)
            CommandType.REFUND -> performRefund(lastOperationId)
            CommandType.READ_EXTERNAL_CARD -> reloadContent()
            CommandType.PENDING -> retrievePending()
            else -> {

            }
        }
    }

}
