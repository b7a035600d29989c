/*
 * Reads the contracts stored on a watch and publishes them to the UI as a state flow that starts
 * at Loading. On construction it selects the remote eSE, then launches one coroutine that first
 * checks for pending operations and then reads the watch. A successful read is converted to
 * Calypso data, and its contracts become either an Empty state or a list of UI items; a failed
 * read becomes Error. Both branches carry the pending flag except Error.
 */
package com.`is`.android.billetique.nfc.watch.ui.content

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.branch
import com.calberio.log.Timber
import app.core.result.CoroutinesDispatcherProvider
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.dal.models.ugap.contracts.toCalypsoData
import com.`is`.android.billetique.nfc.models.contracts.StifTicketingContract
import com.`is`.android.billetique.nfc.models.contracts.SupportContent
import com.`is`.android.billetique.nfc.watch.ui.content.states.WatchContentState
import com.`is`.android.billetique.nfc.watch.ui.content.states.toWatchContentUiItem
import com.`is`.android.billetique.nfc.watch.util.WatchDelegate
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WatchContentViewModel(
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    watchDelegate: WatchDelegate,
    initDelegate: InitStatusDelegate,
) : ViewModel(), WatchDelegate by watchDelegate, InitStatusDelegate by initDelegate {

    /**
     * Only this class writes the state; it leaves Loading once, when the single read in
     * fetchContracts finishes.
     */
    private val _state = MutableStateFlow<WatchContentState>(WatchContentState.Loading)
    val state = _state.asStateFlow()

    init {
        // Called before the read coroutine is launched, so selection is requested before any watch
        // access begins.
        selectRemoteEse()
        fetchContracts()
    }

    private fun fetchContracts() {
        // The pending lookup is awaited before reading starts, so hasPending is settled when the
        // state is built.
        viewModelScope.launch(dispatcherProvider.computation) {
            // A failed pending lookup is treated as "nothing pending"
            val hasPending = when (val result = getPendingWatch()) {
                is Result.Success -> result.data.pendingOperationTypeList.isNotEmpty()
                is Result.Error -> false
            }
            startReadingWatch().branch({ cardContent ->
                _state.update { _ ->
                    SupportContent("", cardContent.toCalypsoData()).contracts
                        .let { contracts ->
                            if (contracts.isEmpty()) {
                                WatchContentState.Data.Empty(hasPending)
                            } else {
                                // A contract that throws during conversion is dropped, so if every
                                // contract fails this yields Contracts with an empty list rather
                                // than Empty.
                                WatchContentState.Data.Contracts(hasPending, contracts.mapNotNull { contract ->
                                    try {
                                        contract.toWatchContentUiItem()
                                    } catch (e: Exception) {
                                        // The original exception is wrapped, and the tag falls
                                        // back to "Unknown" when the class name is unavailable.
                                        Timber.parser(StifTicketingContract::class.simpleName ?: "Unknown", contract, Exception(e))
                                        null
                                    }
                                }.toPersistentList())
                            }
                        }
                }
            }, {
                // A failed read replaces the state with Error and drops the pending flag.
                _state.update { WatchContentState.Error }
            })
        }
    }
}
