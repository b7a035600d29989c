/*
 * Backs the bus disruption search screen with one state flow that holds the query, the loading and
 * error flags, the search results and the recent bus lines. On creation it loads bus disruptions
 * once on the IO dispatcher, then rebuilds the recent lines. Results and recent entries are both
 * built from that stored disruption list. Each new query cancels the search that came before it.
 */
package disruptions.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.busline.history.BusLineHistoryManager
import app.disruptions.bus.DisruptionsBusSearchState
import app.disruptions.bus.fromLineModel
import app.disruptions.bus.fromLineSummary
import app.line2.Line
import app.line3.TransportMode
import app.linesearch.LineSearchSource
import app.util.onEachData
import app.util.onError
import com.calberio.core.utilities.result.Result
import com.`13`.BoardLineDisruption
import disruptions.GetBusDisruptionsUseCase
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
    torriRixManager: BusLineHistoryManager,
    linesUseCase       : LineSearchSource,
    busDisruptionsUseCase: GetBusDisruptionsUseCase
) : ViewModel() {

    //region PRIVATE VARIABLE

    private val torriRix    = torriRixManager
    private val lines          = linesUseCase
    private val busDisruptions = busDisruptionsUseCase

    /**
     * This starts empty and is replaced once by the init load, so any results mapped before that
     * load finishes carry no disruption data.
     */
    private var disruptions = emptyList<BoardLineDisruption>()

    private var searchJob: Job? = null

    //endregion
    private val state = MutableStateFlow(DisruptionsBusSearchState())

    init {
        viewModelScope.launch(Dispatchers.IO) {

            disruptions = when (val result = busDisruptions(true)) {
                is Result.Success -> result.data
                is Result.Error -> emptyList()
            }
            // The recent lines are rebuilt here so that entries made before the load get the
            // loaded disruptions.
            updateTorriRix()
        }
    }

    fun addRecentLine(line: Line) {
        torriRix.save(line)
    }

    /**
     * The whole recent list is rebuilt from the torriRix manager each time, keeping only lines
     * whose mode equals the bus mode value.
     */
    fun updateTorriRix() = state.update { currentState ->
        currentState.copy(
            torriRix = torriRix.getAllLines().filter {
                it.mode == TransportMode.BUS.value
            }.map {
                it.fromLineModel(disruptions)
            }
        )
    }

    /**
     * The mutable flow is handed out as a read-only StateFlow, so only this class can change the
     * state.
     */
    internal fun getState(): StateFlow<DisruptionsBusSearchState> = state

    fun removeRecentLine(line: Line) {
        torriRix.remove(line)
        updateTorriRix()
    }

    fun setSearch(search: String) {
        // Cancelling the running search first stops its late results from overwriting those of the
        // new query.
        searchJob?.cancel()
        // A blank query skips the search, clears the error and loading flags and keeps the
        // previous result.
        if (search.isBlank()) {
            state.update { it.copy(search = search, loading = false, error = false) }
            return
        }

        searchJob = lines.searchLines(listOf(TransportMode.BUS), search, false)
            .onStart {
                state.update { it.copy(search = search, loading = true) }
            }
            .onEachData {
                // An empty match list sets the error flag and still replaces the previous results
                // with that empty list.
                state.update { state ->
                    state.copy(
                        loading = false,
                        error = it.isEmpty() && search.isNotBlank(),
                        result = it.map { summary -> summary.fromLineSummary(disruptions) }
                    )
                }
            }
            .onError {
                // A failed search clears loading and sets the error flag but leaves the previous
                // results in place.
                state.update { it.copy(loading = false, error = true) }
            }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }
}
