/*
 * Runs one payment for the current write operation and reports its progress to the UI through
 * LiveData. initPaymentSession turns the operation into a PaymentRequest, starts it through
 * CartPaymentUseCase and keeps the returned InitPaymentRequest as pendingPayment. confirmPayment
 * then uses that pending request to fetch the result, retrying while the backend reports a
 * still-pending status, and maps failures to a PaymentStatus. initPaymentSession or
 * setPendingPayment must run before confirmPayment, which does nothing without a pending request.
 * Free-text logs collected through addLog are sent in one batch by onStop.
 */
package com.`8is`.android.billetique.nfc.ticketing.payment.pay

import analytics.CollectionEventType
import analytics.FeedbackTracker
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.WatchCompanionSession
import app.core.result.Event2
import app.nfc.support.OfferSession
import app.tracking2.AnalyticsEvent
import com.calberio.sdktagmanager.events.BatchUserProperties
import app.tracking2.ValueEvent
import app.ticketing.error.TicketingException as PaymentErrorException
import app.ticketing.error.PaymentErrorType
import app.ticketing.error.PaymentException
import app.ticketing.error.ReaderException
import app.userinfo.consent.UserInfoProvider
import app.util.formatIsoUtc
import app.util.formatIsoZulu
import app.params.StringParam
import com.calberio.core.utilities.result.getOrNull
import coroutine.multiresult.task
import environment.Env
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nfc.ugapdomain.usecases.CartPaymentUseCase
import nfc.ugapdomain.usecases.ConfirmPaymentUseCase
import nfc.ugapdomain.usecases.SendLogsUseCase
import app.payment.domain.InitPaymentRequest
import com.`is`.android.billetique.nfc.dal.models.payment.PaymentMeans
import com.`is`.android.billetique.nfc.models.payment.ConfirmPayment
import com.`is`.android.billetique.nfc.ticketing.payment.pay.PaymentState
import com.`is`.android.billetique.nfc.ticketing.payment.pay.PaymentStep
import payment.PaymentOffer
import payment.PaymentRequest
import ticketing.writeoffers.WriteOperation

class InitPaymentViewModel(
    private val fetchUserProfile: UserInfoProvider,
    private val initPayment: CartPaymentUseCase,
    private val confirm: ConfirmPaymentUseCase,
    private val sendLogs: SendLogsUseCase,
    buyingDelegate: OfferSession,
    delegate: WatchCompanionSession,
    val sdkTagManager: FeedbackTracker,
    private val preferences: SharedPreferences,
    sisEnvironment: Env,
    context: Context,
) : ViewModel(), WatchCompanionSession by delegate, OfferSession by buyingDelegate {
    private val viewModelJob = Job()
    /**
     * Only requestProfile uses this IO-backed scope; the payment calls use viewModelScope instead,
     * and onCleared cancels this one through viewModelJob.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + viewModelJob)

    val logs: MutableList<String> = ArrayList()

    private var pendingPayment: InitPaymentRequest? = null

    val helpUrl = "https://www.transit-authority.example/aide-et-contacts"
    /**
     * Lazy because it reads an Android string resource; the environment's label is used as a
     * prefix, with the path appended directly and no separator added.
     */
    val notificationUrl by lazy {
        val notificationName = context.getString(sisEnvironment.labelResource)
        "${notificationName}payment/notification"
    }
    val fareInfoUrl = "https://www.transit-authority.example/titres-et-tarifs"

    private val _profileLiveData = MutableLiveData<Event2<InitPaymentRequest>>()
    val profileLiveData: LiveData<Event2<InitPaymentRequest>> get() = _profileLiveData
    private val _successLiveData = MutableLiveData<Event2<Unit>>()
    val successLiveData: LiveData<Event2<Unit>> get() = _successLiveData
    private val _errorLiveData = MutableLiveData<Event2<Pair<String?, Throwable?>>>()
    val errorLiveData: LiveData<Event2<Pair<String?, Throwable?>>> get() = _errorLiveData
    private val _statusLiveData = MutableLiveData<Event2<PaymentStatus>>()
    val statusLiveData: LiveData<Event2<PaymentStatus>> get() = _statusLiveData
    /**
     * Starts at INITIALIZING; moves to READY, CONFIRMING or FAILED through the methods below and
     * goes back through resetState2 or initPaymentSession.
     */
    private val _stateLiveData = MutableLiveData(PaymentState.INITIALIZING)
    val stateLiveData: LiveData<PaymentState> get() = _stateLiveData
    private var paymentResult: ConfirmPayment? = null
    /**
     * Counts confirmation calls in the current session, and is capped by the retry check in
     * confirmPayment.
     */
    private var confirmAttempts = 0
    /**
     * Blocks re-entry into confirmPayment; it stays true after a success or a final failure until
     * resetState2 or initPaymentSession clears it.
     */
    private var confirmInProgress = false
    var paymentStep: PaymentStep = PaymentStep.INIT
        private set

    fun addLog(log: String?) {
        if (log != null) {
            logs += log
        }
    }

    /**
     * Sends every collected log as one comma-separated string tagged PAYMENT_LOGS, then empties
     * the list for the next session.
     */
    fun onStop() {
        viewModelScope.launch {
            sendLogs("PAYMENT_LOGS", logs.joinToString())
        }
        logs.clear()
    }

    /**
     * Returns a fresh LiveData on each call, which later receives true if the user profile could
     * be loaded and false otherwise.
     */
    fun requestProfile(): LiveData<Event2<Boolean>> = MutableLiveData<Event2<Boolean>>().also {
        coroutineScope.launch {
            it.postValue(Event2(fetchUserProfile.getUserInfo().getOrNull() != null))
        }
    }

    /**
     * Resets the flow without touching pendingPayment or paymentResult, so a later confirmPayment
     * can reuse the same pending request.
     */
    fun resetState2() {
        paymentStep = PaymentStep.INIT
        confirmAttempts = 0
        _stateLiveData.value = PaymentState.INITIALIZING
        confirmInProgress = false
    }

    fun setPendingPayment(pendingPayment: InitPaymentRequest?) {
        this.pendingPayment = pendingPayment
    }

    fun setPaymentResult(paymentResult: ConfirmPayment?) {
        this.paymentResult = paymentResult
    }

    /**
     * Moves only from INITIALIZING, so a late call cannot undo CONFIRMING or FAILED.
     */
    fun markReady() {
        if (_stateLiveData.value == PaymentState.INITIALIZING) {
            _stateLiveData.value = PaymentState.READY
        }
    }

    fun markFailed() {
        _stateLiveData.value = PaymentState.FAILED
    }

    /**
     * These statuses mean the payment may still complete; confirmPayment retries on them,
     * including ACCEPTED, when they arrive as an error body.
     */
    private fun isSuccessStatus(status: String): Boolean {
        return status == "ACCEPTED" || status == "ONHOLD_PARTNER" || status == "INPROGRESS"
    }

    fun trackLastTicketPaid() {
        sdkTagManager.track { trackBatchNamed(AnalyticsEvent.PAYMENT_OK) }
        // The offer-detail attribute and collection event are sent only when the current operation
        // has an offer detail; PAYMENT_OK is sent regardless.
        getOperation()?.offer?.getOfferDetail()?.let { offer ->
            sdkTagManager.trackAction(
                mapOf(BatchUserProperties.LAST_TICKET_PAID.value to offer),
                CollectionEventType.SET_ATTRIBUTE,
            ) { clearUserProperties() }
            sdkTagManager.track { trackBatchNamed(AnalyticsEvent.PAYMENT_SUCCESS_COLLECTION) { tags = tags + StringParam("offer", offer) } }
        }
    }

    private fun buildPaymentRequest(
        operation: WriteOperation,
        userEmail: String,
        enableSamsungPay: Boolean,
    ): PaymentRequest? {
        // With no total price there is no request, and initPaymentSession then ends without
        // calling the backend or changing state beyond the reset.
        val totalPrice = operation.offer.totalPrice ?: return null
        val offerItems = PaymentOffer(
            reference = operation.offer.offer.articleCode,
            quantity = operation.offer.maxQuantity,
            zoneId = operation.offer.zone?.id,
            priceLevelId = operation.offer.offerLevel,
            validityStart = operation.offer.startDate?.formatIsoZulu() ?: Date().formatIsoUtc(),
            numberOfPax = operation.offer.quantity,
            validityEnd = operation.offer.endDate?.formatIsoZulu() ?: Date().formatIsoUtc(),
            name = operation.offer.offerTitle,
            labels = operation.offer.offerLabels
        )
        return PaymentRequest(
            operationId = operation.calypsoId,
            emailAddress = userEmail,
            backUrl = fareInfoUrl,
            forwardUrl = helpUrl,
            payMethodList = if (enableSamsungPay) listOf(PaymentMeans.SAMSUNG_PAY) else emptyList(),
            offerList = listOf(offerItems),
            totalPrice = totalPrice
        )
    }

    fun confirmPayment() {
        // A POST confirmation asks the status by transactionId and waits 500 ms before the call;
        // any other method asks it by paymentToken with no delay.
        val (confirmationUrl, delayMs) = if (pendingPayment?.httpMethod == "POST") {
            pendingPayment?.transactionId to 500L
        } else {
            pendingPayment?.paymentToken to 0L
        }
        // Returns silently with no pending identifier or while a confirmation is running, which
        // keeps two confirmation calls from overlapping.
        if (confirmationUrl == null || confirmInProgress) return
        confirmInProgress = true
        confirmAttempts += 1
        paymentStep = PaymentStep.PAYED
        _stateLiveData.value = PaymentState.CONFIRMING
        sdkTagManager.track(ValueEvent.LOADING_AFTER_PAYMENT.value) {
            batch {}
        }

        viewModelScope.task<ConfirmPayment> {
            request {
                confirm.confirmPayment(confirmationUrl, delayMs)
            }
            // On success the result is stored for later reads and the operation is updated with
            // the returned operation and order ids.
            success { success ->
                paymentResult = success
                _successLiveData.postValue(Event2(Unit))
                updateOperation(success.operationId, success.extOrderId)
            }
            error { error ->
                val body = error.body
                // A still-pending status is retried, up to 3 attempts in total
                if (body != null && isSuccessStatus(body) && confirmAttempts < 3) {
                    confirmInProgress = false
                    confirmPayment()
                } else {
                    _stateLiveData.value = PaymentState.FAILED
                    // The exception type decides the status first; only when none matches is the
                    // body read as a PaymentStatus name.
                    val status = when {
                        error.exception is ReaderException -> PaymentStatus.IN_PROGRESS
                        error.exception is PaymentException -> PaymentStatus.CANCELLED
                        error.exception is PaymentErrorException -> when ((error.exception as PaymentErrorException).errorType) {
                            PaymentErrorType.BackendPaymentError -> PaymentStatus.TICKETING_BACKEND_ERROR
                            PaymentErrorType.BankPaymentError -> PaymentStatus.REFUSED
                            PaymentErrorType.OtherPaymentError -> PaymentStatus.ERROR
                        }

                        body != null -> {
                            try {
                                // A body naming no PaymentStatus constant, or differing only in
                                // case, throws here and becomes UNKNOWN.
                                PaymentStatus.valueOf(body)
                            } catch (_: Exception) {
                                PaymentStatus.UNKNOWN
                            }
                        }

                        else -> PaymentStatus.UNKNOWN
                    }
                    _statusLiveData.postValue(Event2(status))
                }
            }
        }
        sdkTagManager.track {
            trackBatchValue(ValueEvent.LOADING_AFTER_PAYMENT)
        }
    }


    /**
     * Clears the retry counter, the re-entry flag and the step so that a new session starts from
     * INITIALIZING even after a failed one.
     */
    fun initPaymentSession(userEmail: String, enableSamsungPay: Boolean) {
        confirmInProgress = false
        confirmAttempts = 0
        paymentStep = PaymentStep.INIT
        _stateLiveData.value = PaymentState.INITIALIZING
        getOperation()?.let { operation ->
            buildPaymentRequest(operation, userEmail, enableSamsungPay)?.let { request ->
                sdkTagManager.track {
                    trackBatchValue(ValueEvent.LOADING_BEFORE_PAYMENT)
                }
                viewModelScope.task<InitPaymentRequest> {
                    request { initPayment.pay(request) }
                    success {
                        // The pending request is kept before it is published, so confirmPayment
                        // can use it as soon as observers react to profileLiveData.
                        pendingPayment = it
                        _profileLiveData.postValue(Event2(it))
                    }
                    error {
                        _stateLiveData.value = PaymentState.FAILED
                        // Publishes the error type with its exception; the state is set to FAILED
                        // first, so observers of both see a consistent result.
                        _errorLiveData.postValue(Event2(it.type to it.exception))
                    }
                }
            }
        }
    }

    /**
     * Cancels the IO scope's job; viewModelScope work is cancelled by the ViewModel base class.
     */
    override fun onCleared() {
        viewModelJob.cancel()
        super.onCleared()
    }

    companion object {}
}
