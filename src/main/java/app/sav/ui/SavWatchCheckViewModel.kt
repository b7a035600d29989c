/*
 * Drives a watch-check screen through one state flow that starts at Loading. On creation it
 * fetches the watch status and maps it to Pending, Content or Empty. A click refetches and, if an
 * operation is pending, fetches that operation's status with type LOAD, ending in Content or
 * Empty. Each public call launches its own coroutine on the computation dispatcher, so fetches can
 * overlap and the last to finish sets the state.
 */
package app.sav.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.CompanionDataSource
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import app.core.result.CoroutinesDispatcherProvider
import app.pending.PendingOperation
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SavWatchCheckViewModel(
    private val watchDelegate: CompanionDataSource,
    private val dispatchers: CoroutinesDispatcherProvider,
) : ViewModel(), CompanionDataSource by watchDelegate {

    private val mutableState = MutableStateFlow<SavWatchState>(SavWatchState.Loading)
    val state: StateFlow<SavWatchState> = mutableState

    init {
        checkPending()
    }

    fun checkPending() {
        // Unlike onClickPending, the state is not reset to Loading here, so a recheck keeps
        // showing the previous state until the result arrives.
        viewModelScope.launch(dispatchers.computation) {
            when (val result = fetchWatchStatus()) {
                is Result.Success -> {
                    when (val operation = result.data) {
                        is PendingOperation.Pending -> {
                            mutableState.update { SavWatchState.Pending }
                        }
                        PendingOperation.NoPending -> mutableState.update { SavWatchState.Content }
                    }
                }
                is Result.Error -> mutableState.update { SavWatchState.Empty }
            }
        }
    }

    fun recheckPending() {
        checkPending()
    }

    fun onClickPending() {
        viewModelScope.launch(dispatchers.computation) {
            // Set before the fetch so progress shows for the whole click flow; when an operation
            // is pending the state stays Loading until the coroutine started by startLoading
            // finishes.
            mutableState.update { SavWatchState.Loading }
            when (val result = fetchWatchStatus()) {
                is Result.Success -> {
                    when (val operation = result.data) {
                        is PendingOperation.Pending -> {
                            startLoading(operation.operationId, OperationType.LOAD)
                        }
                        PendingOperation.NoPending -> mutableState.update { SavWatchState.Content }
                    }
                }
                is Result.Error -> mutableState.update { SavWatchState.Empty }
            }
        }
    }

    fun startLoading(operationId: String, operationType: OperationType) {
        viewModelScope.launch(dispatchers.computation) {
            // Only whether the result is a success or an error matters; its data is ignored, so
            // any success becomes Content.
            when (fetchOperationStatus(operationId, operationType)) {
                is Result.Success -> mutableState.update { SavWatchState.Content }
                is Result.Error -> mutableState.update { SavWatchState.Empty }
            }
        }
    }
}
