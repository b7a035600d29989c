/*
 * Drives the card payment of a bill. Creating the view model starts the payment and publishes
 * either the response or a classified error as one-shot events. The screen later hands the result
 * string to paymentDone, which emits a done or failed event and, on success, syncs account data on
 * the IO dispatcher. The bill id and amount come from saved state.
 */
package app.bills.regul

import android.content.Context
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import payment.PaymentInitResponse
import analytics.FeedbackTracker
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event
import app.services.contracts.ConnectRepository
import app.services.contracts.RefundRepository
import app.ticketing.error.ReaderException
import coroutine.multiresult.buildMultipleResultAsync
import kotlinx.coroutines.launch
import environment.Env

class UnpaidPaymentViewModel(
    handle: SavedStateHandle,
    private val paymentRepository: RefundRepository,
    private val mobilityAccountRepository: ConnectRepository,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    val sdkTagManager: FeedbackTracker,
    sisEnvironment: Env,
    context: Context
) : ViewModel() {

    private val f2ParcUrl = "payment/bills/confirm-card-payment"

    private val _initPaymentResult = MutableLiveData<Event<PaymentInitResponse>>()
    val initPaymentResultLive: LiveData<Event<PaymentInitResponse>> = _initPaymentResult

    private val _paymentError = MutableLiveData<Event<PaymentError>>()
    val paymentErrorLive: LiveData<Event<PaymentError>> = _paymentError

    private val _paymentDoneEvent = MutableLiveData<Event<Unit>>()
    val paymentDoneEventLive: LiveData<Event<Unit>> = _paymentDoneEvent

    private val _paymentFailedEvent = MutableLiveData<Event<Unit>>()
    val paymentFailedEventLive: LiveData<Event<Unit>> = _paymentFailedEvent

    // EXT : URL de RÔtour de validation de paiement (autrement dit url de notre back)
    val confirmCardPaymentUrl: String by lazy {
        // Resolved on first access and appended as is, with no separator added between the base
        // URL and the relative path.
        context.getString(sisEnvironment.baseUrlRes) + f2ParcUrl
    }

    /**
     * Falls back to -1 when the amount is missing, and it is still passed to the payment start.
     */
    val billAmount: Int by lazy {
        handle.get<Int>("bill_amount") ?: -1
    }

    val billId: String by lazy {
        handle.get<String>("billId") ?: "-1"
    }

    val helpUrl = "https://www.transit-authority.example/aide-et-contacts"
    val ticketPricesUrl = "https://www.transit-authority.example/titres-et-tarifs"

    fun initPayment() {
        viewModelScope.buildMultipleResultAsync {
            request { paymentRepository.startBillPayment( ticketPricesUrl, billId, billAmount) }
            onSuccess {
                _initPaymentResult.postValue(Event(it))
            }
            // A ReaderException is reported as a payment already in progress; every other failure
            // maps to the generic init error.
            onError { failure ->
                if (failure.exception is ReaderException) {
                    _paymentError.postValue(Event(PaymentError.PAYMENT_ALREADY_IN_PROGRESS))
                } else {
                    _paymentError.postValue(Event(PaymentError.ERR0R_INIT_PAYMENT))
                }
            }
        }
    }

    fun paymentDone(data: String?) {
        kotlin.runCatching {
            // EXT : paiement ok si responseCode = 00, ou si la reponse ne peut pas etre lue
            val base64EncodeString = Base64.decode(data, Base64.DEFAULT)
            val payload = String(base64EncodeString).split("|")
            // Takes the text after the first "=" of the first responseCode entry; for example,
            // "responseCode=00|x=1" gives "00". An entry with no "=" throws and counts as success,
            // while having no such entry gives null and counts as failure.
            payload.firstOrNull{ it.startsWith("responseCode") }?.split("=")?.get(1)
        }.map { responseCode ->
            responseCode == "00"
        }.getOrDefault(true).let { paymentSuccessful ->
            if (paymentSuccessful)
            {
                // Uses value rather than postValue, so paymentDone must be called on the main
                // thread.
                _paymentDoneEvent.value = Event(Unit)
                viewModelScope.launch(dispatcherProvider.io) { mobilityAccountRepository.syncData() }
            }
            else
                _paymentFailedEvent.value = Event(Unit)
        }
    }

    fun retry() {
        initPayment()
    }

    /**
     * Starts the payment as soon as the view model exists, so the screen calls initPayment only
     * through retry.
     */
    init {
        initPayment()
    }
}
