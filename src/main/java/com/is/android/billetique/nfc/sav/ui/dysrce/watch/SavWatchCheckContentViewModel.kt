/*
 * Drives a screen that checks for pending watch operations and loads them, with the watch queries
 * supplied through WatchDelegate delegation. Creation and onRetry fetch the pending watch and map
 * an empty operation list to NoPending, a non-empty one to Pending, and failure to Error.
 * onClickPending sets Loading, fetches the pending watch again for its operation id, then hands
 * that id to startLoading. startLoading runs the load in its own coroutine and ends in NoPending
 * or Error.
 */
package com.`is`.android.billetique.nfc.sav.ui.dysrce.watch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.branch
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.billetique.nfc.sav.ui.dysrce.watch.SavWatchState.Error
import com.`is`.android.billetique.nfc.sav.ui.dysrce.watch.SavWatchState.Loading
import com.`is`.android.billetique.nfc.sav.ui.dysrce.watch.SavWatchState.NoPending
import com.`is`.android.billetique.nfc.sav.ui.dysrce.watch.SavWatchState.Pending
import com.`is`.android.billetique.nfc.watch.util.WatchDelegate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SavWatchCheckContentViewModel(
    watchDelegate: WatchDelegate,
    private val dispatchers: CoroutinesDispatcherProvider,
) : ViewModel(), WatchDelegate by watchDelegate {

    /**
     * Starts as Loading, so the UI shows progress until the first check launched from init
     * completes.
     */
    private val _state: MutableStateFlow<SavWatchState> = MutableStateFlow(Loading)

    val state: StateFlow<SavWatchState> = _state

    init {
        checkPending()
    }

    private fun checkPending() {
        viewModelScope.launch(dispatchers.computation) {
            branch(
                getPendingWatch(),
                success = {
                    if (it.pendingOperationTypeList.isEmpty()) {
                        _state.update { NoPending }
                    } else {
                        _state.update { Pending }
                    }
                },
                error = { _state.update { Error } }
            )
        }
    }

    fun onRetry() {
        checkPending()
    }

    fun onClickPending() {
        viewModelScope.launch(dispatchers.computation) {
            _state.update { Loading }

            // No id is stored from the earlier check, so this fetch is what provides operationId.
            branch(
                getPendingWatch(),
                success = { startLoading(it.operationId) },
                error = { _state.update { Error } }
            )
        }
    }

    /**
     * A successful load goes straight to NoPending without fetching the pending list again.
     */
    private fun startLoading(operationId: String) {
        viewModelScope.launch(dispatchers.computation) {
            branch(
                startLoadOperationWatch(operationId),
                success = {
                    _state.update { NoPending }
                },
                error = {
                    _state.update { Error }
                }
            )
        }
    }
}
