/*
 * Tracks whether the ticketing SDK is ready and turns UI actions into events that screens observe.
 * initState stores INITIALIZING, runs the setup use case in the view model's coroutine scope, then
 * stores either the state it returns or UNAVAILABLE; a failure also goes out on failedToInit. The
 * other public methods each post a fresh Event onto ticketingEvent, apart from one payment case
 * that goes to forceRefillEvent.
 */
package com.`is`.android.billetique.nfc.common.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.billetique.nfc.domain.GetConfigurationUseCase
import com.`is`.android.billetique.nfc.domain.SetUpSdkUseCase
import com.`is`.android.billetique.nfc.models.errors.TicketingFailure
import com.`is`.android.billetique.nfc.models.errors.toTicketingException
import com.`is`.android.billetique.nfc.models.events.DenyAccessEvent
import com.`is`.android.billetique.nfc.models.events.InitializationEvent
import com.`is`.android.billetique.nfc.models.events.LoadContractEvent
import com.`is`.android.billetique.nfc.models.events.OperationType
import com.`is`.android.billetique.nfc.models.events.PaymentEvent
import com.`is`.android.billetique.nfc.models.events.PaymentEventType
import com.`is`.android.billetique.nfc.models.events.PendingOperationFailed
import com.`is`.android.billetique.nfc.models.events.TicketingEvent
import com.`is`.android.billetique.nfc.models.events.TicketingOperationEvent
import com.`is`.android.billetique.nfc.models.events.UpdateDone
import com.`is`.android.billetique.nfc.models.routes.TicketingRoute

/**
 * Members of InitStatusDelegate are forwarded to the injected delegate. getConfiguration and
 * sdkTagManager are exposed for callers and are not used inside this class.
 */
class SdkViewModel(
    private val setUp: SetUpSdkUseCase,
    private val delegate: InitStatusDelegate,
    val getConfiguration: GetConfigurationUseCase,
    val sdkTagManager: SDKTagManager
) : ViewModel(), InitStatusDelegate by delegate {

    //region Events
    private val _ticketingEvent = MutableLiveData<Event<TicketingEvent>>()
    /**
     * Read-only view of the mutable source, so only this class can post. Each post wraps a new
     * instance, so repeating the same event still counts as a new value.
     */
    val ticketingEvent: LiveData<Event<TicketingEvent>> get() = _ticketingEvent

    private val _forceRefillEvent = MutableLiveData<Event<Unit>>()
    val forceRefillEvent: LiveData<Event<Unit>> get() = _forceRefillEvent

    // region _failedToInit
    private val _failedToInit = MediatorLiveData<Event<TicketingFailure>>()
    val failedToInit: LiveData<Event<TicketingFailure>> get() = _failedToInit
    //endregion

    // endregion

    //region temps vars
    var isWaitingForCompletion = false
    var isWaitingForLogin = false
    //endregion

    //region init
    fun initState(context: Context) {
        // A null state, meaning none has been stored yet, does not count as ready, so setup still
        // runs.
        if (sdkState.value?.ready == true) return
        // Stored before the coroutine starts, so observers see the initializing state before the
        // setup result arrives.
        retainState(SDKState.INITIALIZING)
        viewModelScope.task {
            request { setUp(context) }
            success {
                retainState(it)
            }
            error {
                retainState(SDKState.UNAVAILABLE)
                // An exception of any other type reaches toTicketingException as null.
                _failedToInit.value =
                    Event((it.exception as? UgapException).toTicketingException())
            }
        }
    }
    //endregion

    //region events
    // reemit event
    fun purchaseSuccessfulAction(type: OperationType) {
        _ticketingEvent.value = Event(TicketingOperationEvent(type))
    }

    // re emit status
    fun supportStatusEvent() {
        _ticketingEvent.value = Event(InitializationEvent)
    }

    fun viewOfferEvent() {
        // The route is set before the event is posted, so observers that react to
        // LoadContractEvent already see the recharge route.
        setRoute(TicketingRoute.DEMAT_RECHARGE_SE)
        _ticketingEvent.value = Event(LoadContractEvent)
    }

    fun registerPaymentStatus(type: PaymentEventType) {
        // CANCEL_TEMP goes to forceRefillEvent only. Every other type is wrapped in a PaymentEvent
        // on ticketingEvent.
        if (type == PaymentEventType.CANCEL_TEMP)
            _forceRefillEvent.value = Event(Unit)
        else
            _ticketingEvent.value = Event(PaymentEvent(type))
    }

    fun accessDenied(error: TicketingFailure) {
        _ticketingEvent.value = Event(DenyAccessEvent(error))
    }

    fun registerPendingFailed() {
        _ticketingEvent.value = Event(PendingOperationFailed)
    }

    fun updateDone() {
        _ticketingEvent.value = Event(UpdateDone)
    }
    //endregion
}
