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
import app.tracking2.TrackingAttribute
import app.tracking2.ValueEvent
import com.`is`.android.billetique.nfc.dal.models.errors.PaymentErrorException
import app.ticketing.error.PaymentErrorType
import app.ticketing.error.PaymentException
import app.ticketing.error.ReaderException
import app.userinfo.consent.UserInfoProvider
import app.util.formatIsoUtc
import app.util.formatIsoZulu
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
import app.certificate.DownloadCertificateState
import payment.PaymentConfirmation
import payment.PaymentMethod
import payment.PaymentOffer
import payment.PaymentRequest
import ticketing.writeoffers.WriteOperation

internal class InitPaymentViewModel(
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
    private val coroutineScope = CoroutineScope(Dispatchers.IO + viewModelJob)

    val logs: MutableList<String> = ArrayList()

    private var pendingPayment: DownloadCertificateState? = null

    val helpUrl = "https://www.transit-authority.example/aide-et-contacts"
    /**
     * Lazy because it resolves a string resource through the context, on first access only.
     */
    val notificationUrl by lazy {
        val notificationName = context.getString(sisEnvironment.notificationNameResId())
        "${notificationName}payment/notification"
    }
    val fareInfoUrl = "https://www.transit-authority.example/titres-et-tarifs"

    private val _profileLiveData = MutableLiveData<Event2<DownloadCertificateState>>()
    val profileLiveData: LiveData<Event2<DownloadCertificateState>> get() = _profileLiveData
    private val _successLiveData = MutableLiveData<Event2<Unit>>()
    val successLiveData: LiveData<Event2<Unit>> get() = _successLiveData
    private val _errorLiveData = MutableLiveData<Event2<Pair<String?, Throwable?>>>()
    val errorLiveData: LiveData<Event2<Pair<String?, Throwable?>>> get() = _errorLiveData
    private val _statusLiveData = MutableLiveData<Event2<PaymentStatus>>()
    val statusLiveData: LiveData<Event2<PaymentStatus>> get() = _statusLiveData
    private val _stateLiveData = MutableLiveData(TimeResponse.INITIALIZING)
    val stateLiveData: LiveData<TimeResponse> get() = _stateLiveData
    private var paymentResult: PaymentConfirmation? = null
    private var confirmAttempts = 0
    private var confirmInProgress = false
    var paymentStep: TransitShape = TransitShape.INIT
        private set

    fun addLog(log: String?) {
        if (log != null) {
            logs += log
        }
    }

    fun onStop() {
        // viewModelScope starts on Dispatchers.Main.immediate, so from the main thread the logs
        // are joined before the clear below empties them.
        viewModelScope.launch {
            sendLogs("PAYMENT_LOGS", logs.joinToString())
        }
        logs.clear()
    }

    /**
     * Each call returns a new LiveData that receives one event: true when user info could be
     * loaded.
     */
    fun requestProfile(): LiveData<Event2<Boolean>> = MutableLiveData<Event2<Boolean>>().also {
        coroutineScope.launch {
            it.postValue(Event2(fetchUserProfile.getUserInfo().getOrNull() != null))
        }
    }

    fun resetState2() {
        paymentStep = TransitShape.INIT
        // Resetting the count gives the next confirmation the full set of retries.
        confirmAttempts = 0
        _stateLiveData.value = TimeResponse.INITIALIZING
        confirmInProgress = false
    }

    fun setPendingPayment(pendingPayment: DownloadCertificateState?) {
        this.pendingPayment = pendingPayment
    }

    fun setPaymentResult(paymentResult: PaymentConfirmation?) {
        this.paymentResult = paymentResult
    }

    fun markReady() {
        // Only moves forward from INITIALIZING, so a late call cannot overwrite CONFIRMING or
        // FAILED.
        if (_stateLiveData.value == TimeResponse.INITIALIZING) {
            _stateLiveData.value = TimeResponse.READY
        }
    }

    fun markFailed() {
        _stateLiveData.value = TimeResponse.FAILED
    }

    /**
     * These statuses mean the payment has not failed, so a confirmation error carrying one of them
     * is retried.
     */
    private fun isSuccessStatus(status: String): Boolean {
        return status == "ACCEPTED" || status == "ONHOLD_PARTNER" || status == "INPROGRESS"
    }

    fun trackLastTicketPaid() {
        sdkTagManager.track { track(AnalyticsEvent.PAYMENT_OK.eventName()) }
        // The last-ticket property and collection event are sent only when offer details exist;
        // the PAYMENT_OK event is always sent.
        operation?.offer?.offerDetail?.let { offer ->
            sdkTagManager.updateUserProperties(
                mapOf(TrackingAttribute.LAST_TICKET_PAID.key() to offer),
                CollectionEventType.SET_ATTRIBUTE,
                action = { reset() })
            sdkTagManager.track { track(AnalyticsEvent.PAYMENT_SUCCESS_COLLECTION.eventName(), offer) }
        }
    }

    private fun buildPaymentRequest(
        operation: WriteOperation,
        userEmail: String,
        enableSamsungPay: Boolean,
    ): PaymentRequest? {
        // Without a total price no request is built, and initPaymentSession then starts no session
        // and tracks nothing.
        val totalPrice = operation.offer.totalPrice ?: return null
        val offerItems = PaymentOffer(
            reference = operation.offer.offer.articleCode,
            quantity = operation.offer.maxQuantity,
            zoneId = operation.offer.zone?.zoneId(),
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
            payMethodList = if (enableSamsungPay) listOf(PaymentMethod.SAMSUNG_PAY) else emptyList(),
            offerList = listOf(offerItems),
            totalPrice = totalPrice
        )
    }

    fun confirmPayment() {
        // A POST confirmation uses postUrl and waits 500 ms before the call; any other method uses
        // url with no delay.
        val (confirmationUrl, delayMs) = if (pendingPayment?.method == "POST") {
            pendingPayment?.postUrl to 500L
        } else {
            pendingPayment?.url to 0L
        }
        // Without a pending payment URL nothing happens, and a call made while a confirmation is
        // running is dropped so only one request is in flight.
        if (confirmationUrl == null || confirmInProgress) return
        confirmInProgress = true
        // Counted before the request, so the first call is attempt 1 and the retry check below
        // sees attempts 1 and 2 as retryable.
        confirmAttempts += 1
        paymentStep = TransitShape.PAYED
        _stateLiveData.value = TimeResponse.CONFIRMING
        sdkTagManager.track(ValueEvent.LOADING_AFTER_PAYMENT.value) {
            batch {}
        }

        viewModelScope.task<PaymentConfirmation> {
            requestBlock {
                confirm(confirmationUrl, delayMs)
            }
            successBlock { success ->
                paymentResult = success
                _successLiveData.postValue(Event2(Unit))
                updateOperation(success.operationId, success.externalId)
            }
            errorHandler { error ->
                val body = error.body
                // A still-pending status is retried, up to 3 attempts in total
                if (body != null && isSuccessStatus(body) && confirmAttempts < 3) {
                    // The guard must be lowered before the recursive call, or that call would
                    // return at the early check.
                    confirmInProgress = false
                    confirmPayment()
                } else {
                    _stateLiveData.value = TimeResponse.FAILED
                    // Exception types are checked before the body, so a typed failure wins over
                    // any status text the body carries.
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
                                // The body is read as a PaymentStatus constant name; any other
                                // text maps to UNKNOWN instead of throwing.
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
            track(ValueEvent.LOADING_AFTER_PAYMENT.value)
        }
    }


    fun initPaymentSession(userEmail: String, enableSamsungPay: Boolean) {
        // Clears any guard left from an earlier confirmation so the new session can be confirmed.
        confirmInProgress = false
        paymentStep = TransitShape.INIT
        _stateLiveData.value = TimeResponse.INITIALIZING
        operation?.let { operation ->
            buildPaymentRequest(operation, userEmail, enableSamsungPay)?.let { request ->
                sdkTagManager.track {
                    track(ValueEvent.LOADING_BEFORE_PAYMENT.value)
                }
                viewModelScope.task<DownloadCertificateState> {
                    requestBlock { initPayment.pay(request) }
                    successBlock {
                        // Kept so confirmPayment can pick the confirmation URL and method from it.
                        pendingPayment = it
                        _profileLiveData.postValue(Event2(it))
                    }
                    errorHandler {
                        _stateLiveData.value = TimeResponse.FAILED
                        _errorLiveData.postValue(Event2(it.type to it.exception))
                    }
                }
            }
        }
    }

    companion object {}
}
