/*
 * Holds the IBAN typed for a new payment means and runs one signing request. Progress is exposed
 * as a state flow and the outcome as one-shot effects. updateIban feeds the state. signPayment
 * sets loading, calls the use case on the io dispatcher, emits InitSigning with the returned data
 * or ErrorAdd, then clears loading.
 */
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
     * With no replay, an effect emitted while nothing collects is lost rather than kept for later
     * collectors.
     */
    private val effectsChannel = MutableSharedFlow<SignPaymentEffect>()
    val effects: SharedFlow<SignPaymentEffect> = effectsChannel.asSharedFlow()

    private val stateSource = MutableStateFlow(SoldeNixState())
    val state: StateFlow<SoldeNixState> = stateSource.asStateFlow()

    fun updateIban(newValue: String) {
        stateSource.update {
            // Copies the current state, so only iban changes and loading is kept.
            it.copy(iban = newValue)
        }
    }

    fun signPayment() {
        // The request uses the iban from this snapshot; the loading updates copy the current state.
        val action = stateSource.value
        // Set before the coroutine starts, so observers see loading before the request begins.
        stateSource.update { it.copy(loading = true) }

        viewModelScope.launch(dispatcherProvider.io) {
            when (val result = signSoldeNix.sign(action.iban, null)) {
                is Result.Success -> effectsChannel.emit(SignPaymentEffect.InitSigning(result.data))
                is Result.Error -> effectsChannel.emit(SignPaymentEffect.ErrorAdd)
            }

            // Runs after either branch has emitted its effect, so loading ends only once the
            // outcome is sent.
            stateSource.update { it.copy(loading = false) }
        }
    }


    /**
     * ErrorAdd carries no detail, while InitSigning carries the data from a successful sign call.
     */
    sealed interface SignPaymentEffect {
        data object ErrorAdd : SignPaymentEffect
        data class InitSigning(val signeSepa: SepaSignData) : SignPaymentEffect
    }

}
