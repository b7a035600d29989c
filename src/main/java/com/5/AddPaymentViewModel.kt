package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

import analytics.FeedbackTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.CoroutinesDispatcherProvider
import app.payment.SepaSignData
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class AddPaymentViewModel(
    val signSoldeNix: SignSoldeNixUseCase,
    val sdkTagManager: FeedbackTracker,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ViewModel() {

    /**
     * No replay or buffer: an effect emitted while nothing collects is dropped, and with a
     * collector emit waits until it is delivered.
     */
    private val effectsChannel = MutableSharedFlow<SignPaymentEffect>()
    val effects: SharedFlow<SignPaymentEffect> = effectsChannel.asSharedFlow()

    private val stateSource = MutableStateFlow(SoldeNixState())
    val state: StateFlow<SoldeNixState> = stateSource.asStateFlow()

    fun updateIban(newValue: String) {
        stateSource.update {
            // Builds a fresh state instead of copying, so every field but iban, loading included,
            // returns to its default.
            SoldeNixState(iban = newValue)
        }
    }

    fun signPayment() {
        // Both updates copy this snapshot, so an iban edit made during the request is overwritten
        // when loading is cleared.
        val action = stateSource.value
        stateSource.update { action.copy(loading = true) }

        viewModelScope.launch(dispatcherProvider.io) {
            when (val result = signSoldeNix.sign(action.iban, null)) {
                is Result.Success -> effectsChannel.emit(SignPaymentEffect.InitSigning(result.data))
                is Result.Error -> effectsChannel.emit(SignPaymentEffect.ErrorAdd)
            }

            stateSource.update { action.copy(loading = false) }
        }
    }


    sealed interface SignPaymentEffect {
        data object ErrorAdd : SignPaymentEffect
        data class InitSigning(val signeSepa: SepaSignData) : SignPaymentEffect
    }

}
