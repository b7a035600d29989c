/*
 * Drives a lines screen: it loads lines for an optional search query, filters them by the
 * configured name fields and publishes the outcome as a LinesState through uiState. In bus mode, a
 * collector started in init before the first fetch keeps torriRix filled with recent bus lines,
 * and these are shown beside the results or alone when there is no query. Each new fetch cancels
 * the previous one, so only the latest query writes the state. QR scans are checked against the
 * operator URL pattern and reported as one-off LinesEvent values through lineEvents.
 */
package schedules.lines

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork.Layouts.ScheduleLinesFilter
import analytics.FeedbackTracker
import app.alerts3.AlertDialogs
import app.core.util.stripAccents
import app.domain.lines.GetAllLinesUseCase
import app.domain.lines.GetRecentBusLinesUseCase
import app.domain.lines.LineSaver
import app.domain.lines.NetworkScheduleFilters
import app.domain.lines.RecentLineClearer
import app.feature.modules.BarcodeScanResult
import app.line2.Line
import app.line3.TransportMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import schedules.lines.state.LinesEvent
import schedules.lines.state.LinesState
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class LinesFragmentComposeViewModel(
    handle: SavedStateHandle,
    getScheduleLinesFiltersUseCase: NetworkScheduleFilters,
    internal val sdkTagManager: FeedbackTracker,
    internal val paulAlerts: AlertDialogs,
    private val getAllLinesUseCase: GetAllLinesUseCase,
    private val getRecentBusLines: GetRecentBusLinesUseCase,
    private val deleteRecentLine: RecentLineClearer,
    private val saveRecentBusLine: LineSaver,
) : ViewModel() {

    companion object {
        private const val RECENT_LINES_LIMIT = 20
    }

    /**
     * With no replay and a one-slot buffer that drops the oldest event, emit never suspends, and
     * events emitted while nothing collects lineEvents are lost.
     */
    private val channelLine = MutableSharedFlow<LinesEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val lineEvents: SharedFlow<LinesEvent>
        get() = channelLine

    /**
     * Read once at construction, and it may be null. An empty or null list makes filterLinesByName
     * drop every line.
     */
    private val scheduleLinesFilters = getScheduleLinesFiltersUseCase.getScheduleLinesFilters()

    val tabContext = handle.get<String>("tab_context") ?: ""

    /**
     * Mode names that are not TransportMode constants are skipped, and a missing key gives an
     * empty list.
     */
    val galteTo = handle.get<List<String>>("intent_line_modes")
        ?.mapNotNull { mode -> runCatching { TransportMode.valueOf(mode) }.getOrNull() }
        ?: emptyList()

    val busModeEnabled = galteTo.contains(TransportMode.BUS)

    private val linesState = MutableStateFlow<LinesState>(LinesState.Loading)
    private val torriRix = MutableStateFlow<List<Line>>(emptyList())

    // Current fetch state
    private var linesJob: Job? = null
    private var query: String? = null

    val uiState: StateFlow<LinesState>
        get() = linesState

    init {
        observeTorriRix()
        requestLines()
    }

    private fun isOperatorUrl(url: String?): Boolean {
        // The scheme must be http or https, any number of subdomains may come first, and the host
        // must be followed by a slash or the end of the string, so a port or a longer host name
        // after it does not match.
        val regex = Regex("^https?:\\/\\/(?:[a-z0-9-]+\\.)*mobility-operator\\.example(?:\\/|$)", RegexOption.IGNORE_CASE)
        return url != null && regex.containsMatchIn(url)
    }

    fun deleteLine(line: Line) {
        viewModelScope.launch {
            deleteRecentLine.clearRecentLine(line.id)
        }
    }

    /**
     * The match is case-sensitive. For example, the query "A-1" becomes "A1" and matches a short
     * name of "A-1" or "A1", but not "a1". A blank query such as "" matches every line, provided
     * at least one filter is configured.
     */
    private fun filterLinesByName(lines: List<Line>, query: String?): List<Line> {
        query ?: return lines
        // The query is normalised the same way as the names it is compared with.
        val needle = query.stripAccents().replace("-", "")

        return lines.filter { line ->
            val matches = scheduleLinesFilters.orEmpty().map { filter ->
                when (filter) {
                    ScheduleLinesFilter.LINE_LONG_NAME -> line.longName
                    ScheduleLinesFilter.LINE_SHORT_NAME -> line.shortName
                    ScheduleLinesFilter.SUBNETWORK_NAME -> line.subnetworkDisplayName
                }?.stripAccents()?.replace("-", "").orEmpty().contains(needle)
            }
            // A line is kept when any configured name contains the query.
            matches.any { it }
        }
    }

    internal fun observeTorriRix() {
        // Outside bus mode torriRix always stays empty.
        if (!busModeEnabled) return

        viewModelScope.launch {
            // The collection lasts for the life of viewModelScope, so every later change to the
            // recent lines reaches TorriRixCollector.
            getRecentBusLines.getRecentBusLines(RECENT_LINES_LIMIT).collect(TorriRixCollector())
        }
    }

    fun onScannedCode(result: BarcodeScanResult) {
        viewModelScope.launch {
            // Scans with any status other than QRCODE emit nothing.
            if (result.status != BarcodeScanResult.BarcodeScanStatus.QRCODE) return@launch

            val scannedUrl = result.value
            val isValidCode = isOperatorUrl(scannedUrl)

            if (scannedUrl != null && isValidCode) {
                channelLine.emit(LinesEvent.ScannedCode(scannedUrl))
            } else {
                channelLine.emit(LinesEvent.InvalidCode)
            }
        }

    }

    fun refreshLines() {
        // Reuses the last query and passes forceRefresh, which skips the same-query check and asks
        // getAllLines to refresh.
        requestLines(query, forceRefresh = true)
    }

    /**
     * For example, calling this twice with "12" returns early the second time, but a null query
     * never returns early, so each call with a null query fetches again.
     */
    fun requestLines(query: String? = null, forceRefresh: Boolean = false) {
        // Avoid refetching lines for the same query.
        if (this.query == query && this.query != null && !forceRefresh) return

        this.query = query

        // Cancel previous request and start a new one.
        linesJob?.cancel()
        linesJob = viewModelScope.launch {
            linesState.update { LinesState.Loading }

            // This reads torriRix once, when the fetch starts. Later changes reach the UI only
            // through TorriRixCollector.
            val torriRix = if (busModeEnabled) torriRix.value else emptyList()

            // Without a query in bus mode, only the recent lines are shown.
            if (query.isNullOrBlank() && busModeEnabled) {
                linesState.update { LinesState.Success(emptyList(), torriRix) }
                return@launch
            }

            when (val result =
                getAllLinesUseCase.getAllLines(galteTo, forceRefresh, tabContext, query, useNoCacheVersion = true)) {
                is Result.Success -> {
                    val filteredLines = filterLinesByName(result.data, query)

                    // Outside bus mode, an empty result is shown as an error. In bus mode it
                    // becomes a Success, so the recent lines stay visible.
                    if (filteredLines.isEmpty() && !busModeEnabled) {
                        linesState.update { LinesState.Error }
                    } else {
                        linesState.update { LinesState.Success(filteredLines, torriRix) }
                    }
                }

                is Result.Error -> {
                    // Only these three socket and host failures count as network errors, and any
                    // other exception gives the generic Error state.
                    when (result.exception) {
                        is UnknownHostException,
                        is SocketTimeoutException,
                        is SocketException,
                        -> {
                            linesState.update { LinesState.NetworkError }
                        }

                        else -> {
                            linesState.update { LinesState.Error }
                        }
                    }
                }
            }
        }
    }

    fun saveLine(line: Line) {
        viewModelScope.launch {
            saveRecentBusLine.saveLine(line)
        }
    }

    private inner class TorriRixCollector : FlowCollector<List<app.line3.Line>> {
        override suspend fun emit(value: List<app.line3.Line>) {
            updateTorriRix(value)
        }

        private fun updateTorriRix(newTorriRix: List<app.line3.Line>) {
            // Each app.line3.Line is wrapped into the Line type the state uses.
            torriRix.value = newTorriRix.map { Line(it) }

            val state = linesState.value
            // The state is rewritten only while it is a Success with no lines, so search results,
            // Loading and error states are left untouched. The new recent lines appear in the
            // state after the next fetch.
            if (state is LinesState.Success && state.lines.isEmpty()) {
                linesState.update { LinesState.Success(emptyList(), torriRix.value) }
            }
        }
    }
}
