/*
 * Drives the NFC ticketing flow that writes a bought offer onto the selected support, and also
 * handles refunds, pending-operation lookups and re-reading an external card. The actions launch a
 * task in viewModelScope that calls a use case with the selected support's type. On success they
 * route to onOperationSuccess, on failure to processError or a follow-up call such as
 * retrievePending or an M-card refresh. Results reach the UI through Event LiveData streams and
 * the observable state field. lasCommand and lastOperationId record the latest command so that
 * retry can replay it.
 */
package com.`is`.android.billetique.nfc.ticketing.writeoffers

import androidx.annotation.VisibleForTesting
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events.LOADING_SUPPORT
import com.`is`.android.billetique.nfc.common.viewmodel.BaseViewModel
import com.`is`.android.billetique.nfc.common.viewmodel.BuyingOfferDelegate
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails
import com.`is`.android.billetique.nfc.domain.GetExternalCardContractsUseCase
import com.`is`.android.billetique.nfc.domain.GetOffersUseCase
import com.`is`.android.billetique.nfc.domain.GetPendingOperationUseCase
import com.`is`.android.billetique.nfc.domain.PerformRefundUseCase
import com.`is`.android.billetique.nfc.domain.WriteOffersUseCase
import com.`is`.android.billetique.nfc.models.contracts.SupportContent
import com.`is`.android.billetique.nfc.models.errors.toTicketingException
import com.`is`.android.billetique.nfc.models.offers.StifTicketingOffer
import com.`is`.android.billetique.nfc.models.operations.PendingOperation
import com.`is`.android.billetique.nfc.models.status.CauseCode.MCARD_NOT_CONFIRMED
import com.`is`.android.billetique.nfc.models.status.CauseCode.MCARD_OUTDATED
import com.`is`.android.billetique.nfc.models.status.CommandType
import com.`is`.android.billetique.nfc.models.status.CommandType.PENDING
import com.`is`.android.billetique.nfc.models.status.CommandType.READ_EXTERNAL_CARD
import com.`is`.android.billetique.nfc.models.status.CommandType.REFUND
import com.`is`.android.billetique.nfc.models.status.CommandType.WRITE_OFFER
import com.`is`.android.billetique.nfc.models.status.FailureCode.BACKEND_PENDING_OPERATION
import com.`is`.android.billetique.nfc.models.supports.DematSupport
import com.`is`.android.billetique.nfc.models.supports.ExternalSupport
import com.`is`.android.billetique.nfc.models.supports.RemoteEseSupport
import com.`is`.android.billetique.nfc.ticketing.writeoffers.WriteOfferViewModel.WritingState.DONE
import com.`is`.android.billetique.nfc.ticketing.writeoffers.WriteOfferViewModel.WritingState.READING
import com.`is`.android.billetique.nfc.ticketing.writeoffers.WriteOfferViewModel.WritingState.WRITING

/**
 * getSelectedSupport, getLastTag, getPendingOperation, isEC, isDemat, resetTag and processError
 * are not defined in this body, so they come through the two delegates or BaseViewModel.
 */
class WriteOfferViewModel(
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
     * WRITING is the starting value, READING is set while an external card is re-read, and DONE is
     * set after a write or an M-card refresh succeeds.
     */
    enum class WritingState {
        WRITING,
        READING,
        DONE
    }

    /**
     * Set when getOffer starts and never cleared here, so every later retrievePending result goes
     * to getOfferDoneEvent instead of pendingOperationEvent.
     */
    @VisibleForTesting
    internal var getOfferDone = false

    var state: ObservableField<WritingState> = ObservableField(WRITING)

    private val _offerWrittenEvent = MediatorLiveData<Event<Unit>>()
    val offerWrittenEvent: LiveData<Event<Unit>>
        get() = _offerWrittenEvent

    private val _offerWrittenFailedEvent = MediatorLiveData<Event<Unit>>()
    val offerWrittenFailedEvent: LiveData<Event<Unit>>
        get() = _offerWrittenFailedEvent

    private val _offerRefundEvent = MediatorLiveData<Event<Unit>>()
    val offerRefundEvent: LiveData<Event<Unit>>
        get() = _offerRefundEvent

    @VisibleForTesting
    internal val _cardContentReloadedEvent = MediatorLiveData<Event<SupportContent>>()
    val cardContentReloadedEvent: LiveData<Event<SupportContent>>
        get() = _cardContentReloadedEvent

    private val _dematOperationSuccessEvent = MediatorLiveData<Event<Unit>>()
    val dematOperationSuccessEvent: LiveData<Event<Unit>>
        get() = _dematOperationSuccessEvent

    @VisibleForTesting
    internal val _pendingOperationEvent = MediatorLiveData<Event<PendingOperation>>()
    val pendingOperationEvent: LiveData<Event<PendingOperation>>
        get() = _pendingOperationEvent

    @VisibleForTesting
    internal val _getOfferDoneEvent = MediatorLiveData<Event<PendingOperation>>()
    val getOfferDoneEvent: LiveData<Event<PendingOperation>>
        get() = _getOfferDoneEvent

    /**
     * Command that retry replays. It starts as WRITE_OFFER and is set by writeOffer(operationId),
     * reloadContent, retrievePending and performRefund, but not by getOffer or
     * updateMCardAndRetry.
     */
    private var lasCommand: CommandType = WRITE_OFFER

    /**
     * Id reused by retry for a write or refund; a successful write resets it to empty.
     */
    @VisibleForTesting
    internal var lastOperationId: String = ""

    /**
     * A BACKEND_PENDING_OPERATION failure means the backend already holds an operation for this
     * support, so that operation is fetched instead of reporting an error.
     */
    fun getOffer() {
        getOfferDone = true
        task<List<StifTicketingOffer>>(viewModelScope) {
            request {
                getOfferUseCase(getSelectedSupport().type)
            }
            success {
                onOperationSuccess()
            }
            error { e ->
                when ((e.exception as? UgapException).toTicketingException().failure) {
                    BACKEND_PENDING_OPERATION -> retrievePending()
                    else -> processError(e)
                }
            }
        }
    }

    /**
     * Returns without doing anything when there is no pending operation. The first call sets
     * hasAFirstAttempt and writes. A later call with force false fetches the backend's pending
     * state instead of writing again, while force true repeats the write. A null operationId
     * writes nothing, although the flag is still set.
     */
    fun writeOffer(force: Boolean) {
        val operation = getPendingOperation() ?: return
        if (operation.hasAFirstAttempt && !force) {
            retrievePending()
            return
        }
        operation.hasAFirstAttempt = true
        operation.operationId?.let {
            writeOffer(it)
        }
    }

    /**
     * Id and command are stored before the task starts, so retry can replay this exact write if it
     * fails.
     */
    fun writeOffer(operationId: String) {
        lastOperationId = operationId
        lasCommand = WRITE_OFFER
        task<StifOperationDetails>(viewModelScope) {
            request {
                doWrite(getSelectedSupport().type, operationId, getLastTag())
            }
            success {
                state.set(DONE)
                // Cleared only on success, so a failed write keeps its id for retry.
                lastOperationId = ""
                onOperationSuccess()
            }
            error { e ->
                val failure = (e.exception as? UgapException).toTicketingException()
                // An outdated or unconfirmed M-card is refreshed before retrying the write
                if (failure.cause == MCARD_OUTDATED || failure.cause == MCARD_NOT_CONFIRMED) {
                    updateMCardAndRetry(operationId)
                } else {
                    processError(e)
                }
            }
        }
    }

    /**
     * Refreshes the M-card by reloading offers. Success counts as a finished operation, a
     * BACKEND_PENDING_OPERATION error writes the same operationId again (which may return here),
     * and any other error goes to processError.
     */
    @VisibleForTesting
    internal fun updateMCardAndRetry(operationId: String) {
        task<List<StifTicketingOffer>>(viewModelScope) {
            request { getOfferUseCase(getSelectedSupport().type) }
            success {
                state.set(DONE)
                onOperationSuccess()
            }
            error { e ->
                when ((e.exception as? UgapException).toTicketingException().failure) {
                    BACKEND_PENDING_OPERATION -> writeOffer(operationId)
                    else -> processError(e)
                }
            }
        }
    }

    /**
     * Runs only when isEC is true. It reads the contracts from the last tag and publishes them,
     * and the tag is reset whether the read succeeds or fails.
     */
    private fun reloadContent() {
        if (!isEC()) {
            return
        }
        lasCommand = READ_EXTERNAL_CARD
        state.set(READING)
        task<SupportContent>(viewModelScope) {
            request {
                getContract(getLastTag())
            }
            success { content ->
                _cardContentReloadedEvent.value = Event(content)
                resetTag()
            }
            error { e ->
                processError(e)
                resetTag()
            }
        }
    }

    /**
     * The PendingOperation goes to one of two streams depending on getOfferDone; postValue
     * delivers it on the main thread.
     */
    fun retrievePending() {
        lasCommand = PENDING
        task<PendingOperation>(viewModelScope) {
            request { getPending(getSelectedSupport().type) }
            success {
                if (getOfferDone) {
                    _getOfferDoneEvent.postValue(Event(it))
                } else {
                    _pendingOperationEvent.postValue(Event(it))
                }
            }
            error { processError(it) }
        }
    }

    fun performRefund(operationId: String) {
        lastOperationId = operationId
        lasCommand = REFUND
        task<Unit>(viewModelScope) {
            request { doRefund(getSelectedSupport().type, operationId) }
            success { onOperationSuccess() }
            error { processError(it) }
        }
    }

    /**
     * Demat and remote eSE supports only get a success event. An external support is re-read so
     * the UI can show its new contents, and any other support type does nothing.
     */
    @VisibleForTesting
    internal fun onOperationSuccess() {
        val support = getSelectedSupport()
        when (support) {
            is DematSupport,
            is RemoteEseSupport -> _dematOperationSuccessEvent.postValue(Event(Unit))
            is ExternalSupport -> reloadContent()
            else -> {}
        }
    }

    private fun writeOfferRetry() {
        writeOffer(lastOperationId)
    }

    /**
     * Replays the command in lasCommand with the stored id; command types not listed are ignored.
     */
    override fun retry() {
        when (lasCommand) {
            WRITE_OFFER -> writeOfferRetry()
            REFUND -> performRefund(lastOperationId)
            READ_EXTERNAL_CARD -> reloadContent()
            PENDING -> retrievePending()
            else -> {}
        }
    }

    /**
     * Sends a LOADING_SUPPORT tag with an empty batch, except for demat supports.
     */
    fun track() {
        if (!isDemat()) {
            sdkTagManager.track(LOADING_SUPPORT.value) {
                batch { }
            }
        }
    }
}
