/*
 * Loads the user's wallet from the payment repository on an IO coroutine and reports the result
 * through LiveData events: the Wallet on success, or an ErrorType on failure. Each attempt is
 * logged as an ISLoggerEvent that createEvent starts and saveLogs fills in and sends. The
 * observable state is reset to INITIALIZING by retrieveWallet and moves to READY only when the
 * view calls setViewReady. All launched work shares one Job, which onCleared cancels.
 */
package com.`is`.android.billetique.nfc.ticketing.payment.wallet

import android.content.Context
import android.content.SharedPreferences

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.calberio.core.utilities.result.Result
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.dal.api.getSisEnvironmentUrl
import com.`is`.android.billetique.nfc.dal.loggers.GsonHelper
import com.`is`.android.billetique.nfc.dal.loggers.SdkLogger
import com.`is`.android.billetique.nfc.dal.repositories.PaymentRepository
import com.`is`.android.billetique.nfc.models.payment.Wallet
import com.`is`.android.logger.models.ISLoggerEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WalletViewModel(
    private val logger: SdkLogger,
    private val repository: PaymentRepository,
    private val context: Context,
    val sdkTagManager: SDKTagManager,
    val preferences: SharedPreferences
) : ViewModel() {

    /**
     * Bound state for the view; retrieveWallet never sets READY itself, so the view stays in
     * INITIALIZING until it calls setViewReady.
     */
    val state = ObservableField(WalletState.INITIALIZING)

    private val viewModelJob = Job()
    /**
     * Runs network and logging calls on the IO dispatcher; tying it to viewModelJob lets one
     * cancel stop all pending work.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + viewModelJob)

    /**
     * Built once, on first access, by appending the path to the environment base URL, so that base
     * must end with a slash for the path to join correctly.
     */
    val postReturnUrl: String by lazy {
        "${context.getSisEnvironmentUrl()}payment/notification"
    }

    private val _walletReadyEvent: MutableLiveData<Event<Wallet>> = MutableLiveData()
    val walletReadyEvent: LiveData<Event<Wallet>> = _walletReadyEvent

    private val _errorEvent: MutableLiveData<Event<ErrorType>> = MutableLiveData()
    val errorEvent: LiveData<Event<ErrorType>> = _errorEvent

    fun retrieveWallet() {
        state.set(WalletState.INITIALIZING)
        ioScope.launch {
            val event = createEvent("WALLET_INIT")

            when (val retrieveWalletResponse = repository.retrieveWallet()) {
                is Result.Success -> {
                    // postValue is needed because this coroutine runs on an IO thread rather than
                    // the main thread.
                    _walletReadyEvent.postValue(Event(retrieveWalletResponse.data))
                    saveLogs(event, "Retrieve Wallet", retrieveWalletResponse.data, "INFO")
                }
                is Result.Error -> {
                    // A null error body is logged as an empty string.
                    val body = retrieveWalletResponse.body ?: ""
                    saveLogs(event, "Retrieve Wallet", body, "ERROR")
                    // These error codes are reported as the user not being logged in
                    val type = if (listOf(
                                "SIS-04002",
                                "SIS-04003"
                            ).contains(retrieveWalletResponse.type)
                    ) ErrorType.NOT_LOGGED else ErrorType.FAILURE
                    // For example, type SIS-04003 yields NOT_LOGGED, while any other type, or a
                    // null one, yields FAILURE.
                    _errorEvent.postValue(Event(type))
                }
            }
        }
    }

    fun setViewReady() {
        state.set(WalletState.READY)
    }

    private fun createEvent(name: String): ISLoggerEvent {
        val event =
            ISLoggerEvent()
        event.setServiceName(name)
        event.setTimestamp(System.currentTimeMillis())
        event.setLoggerName("FRONT_INTERFACE_LOGS")
        event.setLogger("WalletViewModel")
        return event
    }

    private suspend fun saveLogs(
        event: ISLoggerEvent,
        message: String,
        response: Any?,
        level: String
    ) {
        event.setMessage(message)
        // The response is serialized to JSON, so either a Wallet or an error body is stored as
        // text under the response key.
        event.addData("response", GsonHelper.toJson(response))
        event.setLevel(level)

        logger.log(event)
    }

    override fun onCleared() {
        // Cancels any retrieval still running so that it cannot post results after the model is
        // cleared.
        viewModelJob.cancel()
        super.onCleared()
    }

}
