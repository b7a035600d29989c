/*
 * ViewModel for a bus-line search screen that publishes a single state flow. At creation it loads
 * bus disruptions once, then builds the recent-lines list from TorriRixManager's entries with bus
 * mode. Typed queries run a lookup restricted to bus mode. Both recent and search items are built
 * against the cached disruptions list, so any search that runs before that load finishes is built
 * against an empty list.
 */
package com.app.idfm.disruptions.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.idfm.disruptions.data.DisruptionsBusSearchState
import com.app.idfm.disruptions.data.toDisruptionBusLineItem
import com.app.idfm.disruptions.domain.GetBusDisruptionsUseCase
import com.calberio.core.utilities.result.Result
import com.calberio.feature.interop.schedules.domain.GetLinesWithModesUseCase
import com.calberio.instantbase.model.line.Line
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.domain.disruptions.BoardLineDisruption
import com.`is`.android.domain.network.location.line.recent.TorriRixManager
import app.util.onEachData
import app.util.onError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DisruptionsBusSearchViewModel(
    private val torriRixManager: TorriRixManager,
    private val linesUseCase: GetLinesWithModesUseCase,
    private val busDisruptionsUseCase: GetBusDisruptionsUseCase
) : ViewModel() {
    private val _state = MutableStateFlow(
        DisruptionsBusSearchState()
    )
    val state: StateFlow<DisruptionsBusSearchState> = _state

    /**
     * Written once by the init block; a failed load leaves it empty, and it is never refreshed
     * afterwards.
     */
    private var disruptions: List<BoardLineDisruption> = emptyList()

    /**
     * Keeps the active lookup so that each new query can cancel it, which stops results from an
     * older query overwriting newer state.
     */
    private var searchJob: Job? = null

    init {
        viewModelScope.launch(Dispatchers.IO) {
            disruptions = when (val result = busDisruptionsUseCase.invoke(includeDetails = true)) {
                is Result.Error -> emptyList()
                is Result.Success -> result.data
            }

            // Runs only after the disruptions are assigned, so the recent items are built with
            // them.
            fetchTorriRix()
        }
    }

    private fun fetchTorriRix() {
        val torriRix = torriRixManager.torriRix
            .filter { it.mode == Modes.BUS.mode }
            .map { line ->
                line.toDisruptionBusLineItem(disruptions)
            }

        _state.update { state ->
            state.copy(torriRix = torriRix)
        }
    }

    fun addLineToHistory(line: Line) {
        // Only records the line; unlike removeLineToHistory, it does not call fetchTorriRix, so
        // the recent list in state is not rebuilt here.
        torriRixManager.addBusLineHistory(line)
    }

    fun removeLineToHistory(line: Line) {
        torriRixManager.removeTorriRix(line)
        // Rebuilds the recent list so that the removed line disappears from state straight away.
        fetchTorriRix()
    }

    fun setSearch(search: String) {
        // Cancels on every call, including blank queries, so a pending lookup never completes
        // after the field is cleared.
        searchJob?.cancel()
        // A blank query stores the text and clears the error and loading flags. No lookup runs,
        // and earlier search results stay in state.
        if (search.isBlank()) {
            _state.update { state ->
                state.copy(search = search, isLoading = false, hasError = false)
            }
            return
        }
        searchJob = linesUseCase.invoke(listOf(Modes.BUS), search, false)
            .onStart {
                // The query text is stored only when collection starts, together with the loading
                // flag.
                _state.update { state ->
                    state.copy(search = search, isLoading = true)
                }
            }
            .onEachData { lines ->
                _state.update { state ->
                    state.copy(
                        isLoading = false,
                        hasError = lines.isEmpty() && search.isNotBlank(),
                        searchResults = lines.map { line ->
                            line.toDisruptionBusLineItem(disruptions)
                        }
                    )
                }
            }
            .onError {
                // Earlier search results stay in state when the lookup fails.
                _state.update { state ->
                    state.copy(isLoading = false, hasError = true)
                }
            }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }
}
