/*
 * Loads one bill when the view model is created and exposes it as LiveData. The bill id comes from
 * saved state, the use case's flow is collected in the view model scope, and only successful
 * results reach observers.
 */
package app.bills.regul

import analytics.FeedbackTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bills.ui.GetNlBillUseCase
import app.util.onEachData
import billing.Bill
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

class BillUnpaidViewModel(
    private val handle: SavedStateHandle,
    getBillUseCase: GetNlBillUseCase,
    val sdkTagManager: FeedbackTracker
) : ViewModel() {

    /**
     * Falls back to "-1" when no id was saved, and that value is still sent to the use case.
     */
    val billId: String by lazy {
        handle.get<String>("billId") ?: "-1"
    }

    private val _billResult = MutableLiveData<Bill>()
    val billResultLive: LiveData<Bill> = _billResult

    init {
        viewModelScope.launch {
            // onEachData sits above flowOn, so it runs on the IO dispatcher, which is why
            // postValue is used. Errors are dropped and leave the LiveData unset.
            getBillUseCase.getBill(billId, false)
                .onEachData { result ->
                    when (result) {
                        is Result.Success -> { _billResult.postValue(result.data) }
                        is Result.Error -> {}
                    }
                }
                .flowOn(Dispatchers.IO)
                .launchIn(this)
        }
    }
}
