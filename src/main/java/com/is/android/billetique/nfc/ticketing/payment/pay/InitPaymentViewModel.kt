/*
 * Runs a ticket purchase through the payment provider and its confirmation. initPaymentSession
 * builds a one-item basket from the delegates' pendingOperation, starts the session, keeps the
 * answer in params and emits initiatedPaymentEvent. confirmPayment then uses params to confirm,
 * retrying while the returned status says the payment is still pending. On success it stores
 * payment and hands the operation ids to setRemoteId; on failure it maps the error to a PayStatus.
 * state, step, isConfirming and confirmRetry are shared between these calls, and confirmPayment
 * does nothing until an init has succeeded.
 */
package com.`is`.android.billetique.nfc.ticketing.payment.pay

import android.content.Context
import android.content.SharedPreferences
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.BatchEvents
import com.calberio.sdktagmanager.events.BatchUserProperties
import com.calberio.sdktagmanager.events.Events
import com.`is`.android.billetique.nfc.common.viewmodel.BuyingOfferDelegate
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.dal.api.getSisEnvironmentUrl
import com.`is`.android.billetique.nfc.dal.models.errors.PaymentCancelledByUserException
import com.`is`.android.billetique.nfc.dal.models.errors.PaymentErrorException
import com.`is`.android.billetique.nfc.dal.models.errors.PaymentInProgressException
import com.`is`.android.billetique.nfc.dal.models.payment.PaymentMeans
import com.`is`.android.billetique.nfc.dal.models.payment.WordLineBasket
import com.`is`.android.billetique.nfc.dal.models.payment.WordLineItem
import com.`is`.android.billetique.nfc.dal.models.payment.WorldLinePayLoad
import com.`is`.android.billetique.nfc.domain.ConfirmPaymentUseCase
import com.`is`.android.billetique.nfc.domain.InitPaymentUseCase
import com.`is`.android.billetique.nfc.models.operations.WriteOperation
import com.`is`.android.billetique.nfc.models.payment.ConfirmPayment
import com.`is`.android.billetique.nfc.models.payment.InitPayment
import com.`is`.android.sharedextensions.toIsoString
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository
import java.util.Date
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The two delegate interfaces are forwarded to the instances passed in, so pendingOperation,
 * calypsoId and setRemoteId used below come from them.
 */
class InitPaymentViewModel(
    private val userRepository: AuthenticationRepository,
    private val initPayment: InitPaymentUseCase,
    private val confirm: ConfirmPaymentUseCase,
    buyingDelegate: BuyingOfferDelegate,
    delegate: InitStatusDelegate,
    val sdkTagManager: SDKTagManager,
    context: Context,
    val preferences: SharedPreferences,
) : ViewModel(),
    InitStatusDelegate by delegate,
    BuyingOfferDelegate by buyingDelegate {

    /**
     * Counts confirm requests in the current session and is incremented before each one. With
     * MAX_RETRY 3: after attempt 1 it is 1 < 3, so it retries; after attempt 2 it is 2 < 3, so it
     * retries; after attempt 3 it is 3, so the error is final.
     */
    private var confirmRetry = 0

    companion object {
        const val MAX_RETRY = 3
    }

    /**
     * Blocks a second confirm while one is running. Only reset, initPaymentSession and the retry
     * branch clear it, so after a success or a final failure later confirmPayment calls are
     * ignored.
     */
    private var isConfirming = false
    /**
     * Set only when init succeeds; confirmPayment returns early while it is null.
     */
    var params: InitPayment? = null
    var payment: ConfirmPayment? = null

    private val viewModelJob: CompletableJob = Job()
    /**
     * Separate from viewModelScope and bound to viewModelJob, which onCleared cancels.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + viewModelJob)

    val cancelUrl = "https://www.transport-network.example/aide-et-contacts"
    val returnUrl = "https://www.transport-network.example/titres-et-tarifs"
    /**
     * The environment URL is read from the context once, on first access.
     */
    val postReturnUrl: String by lazy { context.getSisEnvironmentUrl() + "payment/notification" }

    /**
     * Each result is wrapped in Event and posted with postValue, so it can be published from any
     * thread.
     */
    private val _initiatedPaymentEvent = MutableLiveData<Event<InitPayment>>()
    private val _confirmedPaymentEvent = MutableLiveData<Event<Unit>>()
    private val _initPaymentErrorEvent = MutableLiveData<Event<Pair<String, Throwable>>>()
    private val _confirmPaymentErrorEvent = MutableLiveData<Event<PayStatus>>()

    val initiatedPaymentEvent: LiveData<Event<InitPayment>>
        get() = _initiatedPaymentEvent
    val confirmedPaymentEvent: LiveData<Event<Unit>>
        get() = _confirmedPaymentEvent
    val initPaymentErrorEvent: LiveData<Event<Pair<String, Throwable>>>
        get() = _initPaymentErrorEvent
    val confirmPaymentErrorEvent: LiveData<Event<PayStatus>>
        get() = _confirmPaymentErrorEvent

    /**
     * Observable for data binding. It moves INITIALIZING to READY (setViewReady), then to
     * CONFIRMING, and to FAILED on any error or hideWebView.
     */
    val state = ObservableField(PaymentState.INITIALIZING)
    var step = PaymentStep.INIT

    fun reset() {
        step = PaymentStep.INIT
        confirmRetry = 0
        state.set(PaymentState.INITIALIZING)
        isConfirming = false
    }

    fun initPaymentSession(userEmail: String, enableSamsungPay: Boolean) {
        // Clears the confirming guard and the retry count so that a new session can be confirmed.
        isConfirming = false
        confirmRetry = 0
        step = PaymentStep.INIT
        state.set(PaymentState.INITIALIZING)
        // If there is no pending operation, or the offer has no price, no request is made and
        // state stays INITIALIZING.
        pendingOperation?.let { pendingOperation ->
            pendingOperation.toPayload(userEmail, enableSamsungPay)?.let { payload ->
                sdkTagManager.track {
                    batch(event = Events.LOADING_BEFORE_PAYMENT.value)
                }
                viewModelScope.task {
                    request { initPayment(payload) }
                    success {
                        params = it
                        _initiatedPaymentEvent.postValue(Event(it))
                    }
                    // On failure the error type and its exception are emitted together as a pair.
                    error {
                        state.set(PaymentState.FAILED)
                        _initPaymentErrorEvent.postValue(Event(it.type to it.exception))
                    }
                }
            }
        }
    }

    /**
     * Returns null when the offer price is null; otherwise it builds a basket with one item whose
     * orderAmount is that price.
     */
    private fun WriteOperation.toPayload(userEmail: String, enableSamsungPay: Boolean): WorldLinePayLoad? {
        val price = offer.price
        val offerCode = offer.offer.articleCode
        val productId = offer.productId
        val networkId = offer.networkId
        val zoneId = offer.zone?.zoneId
        val quantity = offer.quantity
        // Missing start or end dates fall back to the current time in ISO form, so both fields are
        // always filled.
        val startingDate = offer.startDate?.toIsoString() ?: Date().toIsoString()
        val endingDate = offer.endDate?.toIsoString() ?: Date().toIsoString()
        val category = offer.itemCategory
        val productCategory = offer.productCategory
        if (price != null) {
            // Samsung Pay is listed as a payment means only when enabled; otherwise the list is
            // empty.
            return WorldLinePayLoad(
                basket = WordLineBasket(
                    orderAmount = price,
                    items = listOf(
                        WordLineItem(
                            offerCode = offerCode,
                            productId = productId,
                            zoneId = zoneId,
                            networkId = networkId,
                            startingDate = startingDate,
                            quantity = quantity,
                            endingDate = endingDate,
                            category = category,
                            productCategory = productCategory,
                        )
                    ),
                ),
                contractSerialNumber = calypsoId,
                email = userEmail,
                urlRetour = returnUrl,
                cancelReturnUrl = cancelUrl,
                paymentMeans = listOfNotNull(PaymentMeans.SAMSUNG_PAY.takeIf { enableSamsungPay }),
            )
        }
        return null
    }

    fun confirmPayment() {
        // POST confirmations use the transaction id with a delay, others the payment token
        val (targetId, delay) = params?.let {
            if (it.httpMethod == "POST") {
                it.transactionId to 500L
            } else {
                it.paymentToken to 0L
            }
        } ?: return
        // A null transaction id or payment token also ends the call without touching state or
        // counters.
        if (targetId == null) return
        if (isConfirming) return
        // The guard is set and the counter raised only after a target id has been found.
        isConfirming = true
        confirmRetry += 1
        step = PaymentStep.PAYED
        state.set(PaymentState.CONFIRMING)
        sdkTagManager.track(Events.LOADING_AFTER_PAYMENT.value) {
            batch { }
        }
        viewModelScope.task {
            request { confirm(targetId, delay) }
            success {
                payment = it
                _confirmedPaymentEvent.postValue(Event(Unit))
                setRemoteId(it.operationId, it.extOrderId)
            }
            error {
                // Retry only when the body is one of the pending statuses checked by shouldRetry.
                val shouldRetry = it.body?.shouldRetry() == true
                if (shouldRetry && confirmRetry < MAX_RETRY) {
                    // Clearing the guard lets the recursive call pass the isConfirming check.
                    isConfirming = false
                    confirmPayment()
                } else {
                    state.set(PaymentState.FAILED)
                    _confirmPaymentErrorEvent.postValue(
                        Event(
                            when {
                                it.exception is PaymentInProgressException -> PayStatus.INPROGRESS
                                it.exception is PaymentCancelledByUserException -> PayStatus.CANCELLED
                                it.exception is PaymentErrorException -> PayStatus.ERROR
                                it.body != null -> try {
                                    PayStatus.valueOf(it.body!!)
                                } catch (e: Exception) {
                                    PayStatus.UNKNOWN
                                }
                                else -> PayStatus.UNKNOWN
                            }
                        )
                    )
                }
            }
        }
        sdkTagManager.track {
            batch(event = Events.LOADING_AFTER_PAYMENT.value)
        }
    }

    /**
     * Each call returns a new LiveData. It receives true only when fetchProfile returns
     * Result.Success, and the fetch runs on the IO dispatcher.
     */
    fun requestProfile(): LiveData<Event<Boolean>> = MutableLiveData<Event<Boolean>>().also { event ->
        ioScope.launch {
            event.postValue(Event(userRepository.fetchProfile() is Result.Success))
        }
    }

    fun setViewReady() {
        // Only an INITIALIZING state moves to READY, so a late call cannot overwrite CONFIRMING or
        // FAILED.
        if (state.get() == PaymentState.INITIALIZING) {
            state.set(PaymentState.READY)
        }
    }

    fun hideWebView() {
        state.set(PaymentState.FAILED)
    }

    /**
     * Statuses treated as a payment still being processed, so confirmation is attempted again.
     */
    private fun String.shouldRetry() = this == "ACCEPTED" || this == "ONHOLD_PARTNER" || this == "INPROGRESS"

    fun tagPaymentSuccess() {
        sdkTagManager.track {
            batch(BatchEvents.PAYMENT_OK.value)
        }
        // The last ticket paid user property is replaced only when the pending offer has a label.
        pendingOperation?.offer?.label?.let { ticketNameOrNull ->
            sdkTagManager.replaceUserProperties(
                mapOf(
                    BatchUserProperties.LAST_TICKET_PAID.value to ticketNameOrNull,
                )
            ) {
                batch()
            }
        }
    }

    override fun onCleared() {
        // Cancels work still running in ioScope, such as a pending profile fetch.
        viewModelJob.cancel()
        super.onCleared()
    }
}
