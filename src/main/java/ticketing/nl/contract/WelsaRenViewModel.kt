/*
 * Loads the user's contracts through a flow-based use case and exposes the first one, together
 * with loading and error states, as LiveData. getContract sets loading synchronously and then
 * collects the flow. Each success posts the first contract and builds contract alerts on the IO
 * dispatcher, and each error posts the exception. It also starts a contract download and returns
 * injected configuration values.
 */
package ticketing.nl.contract

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.content.Context
import app.alerts.model.AlertItem
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event
import app.welsaren.GetWelsaRenUseCase
import app.util.onEachData
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.ticketing.nl.confirm.WelsaRenDownloadUseCase
import contract.nl.WelsaRen
import analytics.FeedbackTracker
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * isMM12Web and personalInfosUrl are only handed back through their getters.
 */
class WelsaRenViewModel(
    private val getWelsaRen: GetWelsaRenUseCase,
    private val downloadContractUseCase: WelsaRenDownloadUseCase,
    private val contractAlertDelegate: ContractAlertUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val sdkTagManager: FeedbackTracker,
    private val isMM12Web: Boolean,
    private val personalInfosUrl: String
) : ViewModel() {

    private val _isLoading = MutableLiveData<Boolean>()
    /**
     * Delegating to the mutable backing property exposes it as read-only LiveData.
     */
    val isLoading: LiveData<Boolean> by this::_isLoading

    private val _error = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> by this::_error

    private val _contract = MutableLiveData<WelsaRen>()
    val contract: LiveData<WelsaRen> by this::_contract

    private val _contractsResult = MutableLiveData<Event<List<AlertItem.ContractAlert>>>()
    val contractsResult: LiveData<Event<List<AlertItem.ContractAlert>>> by this::_contractsResult

    fun getPersonalInfosUrl() = personalInfosUrl

    fun getSdkTagManager() = sdkTagManager

    fun isMM12Web() = isMM12Web

    private fun checkForAlert(contract: WelsaRen, fullContractList: List<WelsaRen>) {
        // This runs on the IO dispatcher, so results must use postValue, because setValue off the
        // main thread throws.
        viewModelScope.launch(dispatcherProvider.io) {
            _contractsResult.postValue(
                Event(contractAlertDelegate.buildContractAlerts(contract, fullContractList))
            )
        }
    }

    fun downloadContract(context: Context) {
        viewModelScope.launch(dispatcherProvider.io) {
            downloadContractUseCase(context, true)
        }
    }

    fun getContract(refresh: Boolean = false) {
        // Set synchronously with value, so getContract must be called on the main thread.
        _isLoading.value = true
        viewModelScope.launch {
            // launchIn(this) runs the collection inside viewModelScope, so it is cancelled when
            // the ViewModel is cleared.
            getWelsaRen(refresh).onEachData {
                when (it) {
                    is Result.Success -> {
                        // For a list [A, B], A is posted and alerts are built from A and [A, B].
                        // An empty list posts nothing and skips alerts, but loading is still
                        // cleared.
                        it.data.firstOrNull()?.let { contract ->
                            _contract.postValue(contract)
                            checkForAlert(contract, it.data)
                        }
                        _isLoading.postValue(false)
                    }

                    is Result.Error -> {
                        // On error the previously posted contract stays as it was.
                        _error.postValue(it.exception)
                        _isLoading.postValue(false)
                    }
                }
            }.launchIn(this)
        }
    }
}
