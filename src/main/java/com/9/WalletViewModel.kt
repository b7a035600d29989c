/*
 * Loads the refund policy through the repository on an IO coroutine and hands the outcome to the
 * UI through LiveData. retrieveWallet first resets the state to INITIALIZING. It then launches the
 * request and either posts the result or maps the failure to a WalletErrorState, logging the
 * response in both cases through the ticketing logger. markReady later switches the state to
 * READY. onCleared cancels the parent job, which stops any request still in flight.
 */
package com.`is`.android.billetique.nfc.ticketing.payment.wallet

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calberio.core.utilities.result.Result
import com.`is`.android.logger.models.ISLoggerEvent
import environment.Env
import event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nfc.reader.CardContentSerializer
import nfc.reader.TicketingLogger
import app.core.result.isNetworkError
import app.services.contracts.RefundRepository
import analytics.FeedbackTracker
import wallet.WalletResult

class WalletViewModel(
    private val logger: TicketingLogger,
    private val repository: RefundRepository,
    private val sdkTagManager: FeedbackTracker,
    private val preferences: SharedPreferences,
    sisEnvironment: Env
) : ViewModel() {
    private val state: MutableLiveData<WalletState> = MutableLiveData(WalletState.INITIALIZING)
    private val parentJob = Job()
    /**
     * Every coroutine is a child of parentJob, so cancelling that single job in onCleared stops
     * all launched requests.
     */
    private val scope = CoroutineScope(Dispatchers.IO + parentJob)
    /**
     * Built on the first getNotificationUrl call, by appending "payment/notification" to the base
     * URL of the environment passed at construction.
     */
    private val notificationUrl: String by lazy { buildNotificationUrl(sisEnvironment) }
    private val walletResult = MutableLiveData<Event<WalletResult>?>()
    private val errorState: MutableLiveData<Event<WalletErrorState>> = MutableLiveData()

    private fun buildNotificationUrl(env: Env) = env.baseUrl + "payment/notification"

    val errors: LiveData<Event<WalletErrorState>>
        get() = errorState

    private fun createLogEvent(tag: String): ISLoggerEvent {
        return ISLoggerEvent().apply {
            name = tag
            timestamp = System.currentTimeMillis()
            category = "FRONT_INTERFACE_LOGS"
            source = "WalletViewModel"
        }
    }

    fun getNotificationUrl(): String = notificationUrl

    fun getState(): LiveData<WalletState> = state

    fun getWalletResult(): LiveData<Event<WalletResult>?> = walletResult

    fun retrieveWallet() {
        // setValue must run on the main thread, so retrieveWallet has to be called from there; the
        // coroutine below runs on IO and therefore uses postValue.
        state.value = WalletState.INITIALIZING

        scope.launch {
            // The log event is created before the request, so its timestamp marks when the call
            // started rather than when it ended.
            val logEvent = createLogEvent("WALLET_INIT")
            when (val result = repository.getRefundPolicy()) {
                is Result.Success -> {
                    walletResult.postValue(Event(result.data))

                    logEvent(logEvent, "Retrieve Wallet", result.data, "INFO")
                }
                is Result.Error -> {
                    // A null error body is logged as an empty string so the serializer still gets
                    // a value.
                    logEvent(logEvent, "Retrieve Wallet", result.errorBody ?: "", "ERROR")

                    // Session error codes are shown as "not logged in"
                    val unauthorizedCodes = listOf("SIS-04002", "SIS-04003")
                    // The checks run in order, so a result with code "SIS-04002" becomes
                    // NOT_LOGGED even if its exception is also a network error; anything matching
                    // neither check becomes FAILURE.
                    val error = when {
                        result.code in unauthorizedCodes -> WalletErrorState.NOT_LOGGED
                        result.exception.isNetworkError() -> WalletErrorState.NO_NETWORK
                        else -> WalletErrorState.FAILURE
                    }
                    errorState.postValue(Event(error))
                }
            }
        }
    }

    /**
     * Mutates the event it is given, setting the message, the serialized data under the "response"
     * extra and the level, then suspends until the logger has saved it.
     */
    private suspend fun logEvent(logEvent: ISLoggerEvent, name: String, data: Any?, level: String) {
        logEvent.apply {
            message = name
            addExtra("response", CardContentSerializer.serialize(data))
            this.level = level
        }

        logger.saveEvent(logEvent)
    }

    fun markReady() {
        state.value = WalletState.READY
    }

    override fun onCleared() {
        // Cancelled before the base cleanup so no pending request can post into LiveData after the
        // ViewModel is cleared.
        parentJob.cancel()
        super.onCleared()
    }
}
