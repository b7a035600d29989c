/*
 * Loads the user's contracts once when the ViewModel is created and exposes two flags derived from
 * them for the payment home screen. Collection runs inside viewModelScope, so it stops when the
 * ViewModel is cleared. A non-success Result and a flow error both reset the two flags to false.
 */
package app.payment.home

import analytics.FeedbackTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.CoroutinesDispatcherProvider
import app.welsaren.GetWelsaRenUseCase
import app.payment.isUnusable
import app.util.onEachData
import app.util.onError
import com.calberio.core.utilities.result.Result
import contract.nl.WelsaRen
import contract.nl.isActiveOrValidated
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

class StifUserPaymentHomeViewModel(
    private val getWelsaRenUseCase: GetWelsaRenUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    val sdkTagManager: FeedbackTracker
) : ViewModel() {

    private val mutableHasContract = MutableStateFlow(false)
    val hasContract: StateFlow<Boolean> = mutableHasContract.asStateFlow()

    /**
     * Stays null until the first emission, which lets observers tell an unknown state apart from
     * false.
     */
    private val mutableHasPendingTicket = MutableStateFlow<Boolean?>(null)

    init {
        viewModelScope.launch(dispatcherProvider.computation) {
            getWelsaRenUseCase(false)
                .onEachData { result: Result<List<WelsaRen>> ->
                    if (result is Result.Success) {
                        val contracts = result.data
                        // Only the first contract's status is checked; an empty list yields a null
                        // status.
                        val status = contracts.firstOrNull()?.soldeNix?.status
                        mutableHasContract.value = status.isUnusable
                        // True when at least one contract is active or validated.
                        mutableHasPendingTicket.value = contracts.isNotEmpty() && contracts.any { it.isActiveOrValidated() }
                    } else {
                        mutableHasContract.value = false
                        mutableHasPendingTicket.value = false
                    }
                }
                .onError {
                    mutableHasContract.value = false
                    mutableHasPendingTicket.value = false
                }
                .flowOn(dispatcherProvider.computation) // Contexte de travail
                .launchIn(this)
        }
    }

    val hasPendingTicket = mutableHasPendingTicket.asStateFlow()
}
