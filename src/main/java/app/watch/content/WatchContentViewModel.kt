/*
 * Loads watch content once, when the view model is created, and publishes it through a read-only
 * state flow that starts as Initial. The status and config fetches come from the delegated data
 * source. The fetch runs on the computation dispatcher: the status sets an alert flag, then the
 * config result becomes either a Loaded state or an Error state.
 */
package app.watch.content

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import calypso.Contract
import app.calypso.SupportContent
import com.calberio.core.utilities.result.Result
import app.companion.CompanionDataSource
import app.companion.WatchCompanionSession
import contentstate.ContentState
import contentstate.WatchContentState
import app.core.result.CoroutinesDispatcherProvider
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import app.pending.PendingOperation
import tickets.filterToItem

internal class WatchContentViewModel(
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    watchDelegate: CompanionDataSource,
    initDelegate: WatchCompanionSession,
) : ViewModel(),
    CompanionDataSource by watchDelegate,
    WatchCompanionSession by initDelegate {

    private val mutableState: MutableStateFlow<ContentState> =
        MutableStateFlow(WatchContentState.Initial)

    private val state = mutableState.asStateFlow()

    /**
     * Callers get the read-only view, so only this class can change the state.
     */
    fun getUiState(): StateFlow<ContentState> = state

    // Reads the watch status first, then the contracts stored on the support.
    private fun fetchContracts() {
        viewModelScope.launch(dispatcherProvider.computation) {
            var isInAlert = false

            // The alert is true only when the status call succeeds with a Pending operation. An
            // error or any other value leaves it false.
            when (val watchResult = fetchWatchStatus()) {
                is Result.Success -> {
                    when (watchResult.data) {
                        is PendingOperation.Pending -> {
                            isInAlert = true
                        }
                        else -> {
                            isInAlert = false
                        }
                    }
                }
                is Result.Error -> {
                    isInAlert = false
                }
            }

            // This runs only after the status call returns, so the alert flag is settled before
            // any Loaded state is built.
            when (val apiContent = fetchWatchConfig()) {
                is Result.Success -> {
                    mutableState.update {
                        // Each selected contract that fails to convert is logged and dropped by
                        // mapNotNull. For example, three contracts with one failure give two
                        // materials.
                        WatchContentState.Loaded(
                            alert = isInAlert,
                            materials = SupportContent("", apiContent.data).getSelectedContracts().mapNotNull {
                                try {
                                    val ticket = it.filterToItem()
                                    ticket
                                } catch (e: Exception) {
                                    Logger.logException(
                                        name = Contract::class.simpleName ?: "Unknown",
                                        data = it,
                                        exception = Exception(e),
                                    )
                                    null
                                }
                            }.toImmutableList(),
                        )
                    }
                }
                is Result.Error -> {
                    // A config failure replaces the state with Error, whatever the alert flag was.
                    mutableState.update { WatchContentState.Error }
                }
            }
        }
    }

    /**
     * The fetch is launched, not awaited, so init returns while loading continues in
     * viewModelScope.
     */
    init {
        resetState()

        fetchContracts()
    }
}
