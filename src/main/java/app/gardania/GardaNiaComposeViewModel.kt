/*
 * Loads the disruptions of one line and turns them into UI state. It also records which time tab
 * is shown. The line id, name and tab flags come from saved state. Each fetch cancels the previous
 * one, shows Loading, then streams repository results: a success becomes Content built from the
 * mapper's current and future lists, or Empty if the line is absent, and an error becomes Empty.
 * Selecting a tab updates tabFlow and sends a tracking event, and creating the model sends one
 * event for the initial tab.
 */
package app.gardania

import analytics.FeedbackTracker
import com.calberio.sdktagmanager.events.SolrarenEvents as ScreenTag
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.LinkOpener
import app.dashboard.DisruptionModeTab as TimeTab
import app.line.remote.LinesRepository
import app.line.request.LineRequest
import app.line3.XLineInfos
import listitems.ListItem as Action
import app.gardania.state.DisruptionsUiState
import app.util.onEachData
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import guiding.mapping.CurrentsFuturesMapper
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GardaNiaComposeViewModel(
    savedStateHandle: SavedStateHandle,
    private val sdkTagManager: FeedbackTracker,
    private val lineRepository: LinesRepository,
    private val extractDisruptionsFromResponse: CurrentsFuturesMapper,
    private val openBrowser: LinkOpener
) : ViewModel() {

    /**
     * Holds the running fetch so that a new call can cancel it first, keeping at most one stream
     * collected at a time.
     */
    private var fetchJob: Job? = null

    /**
     * A missing key gives an empty id; the line lookup then matches only an id equal to "", and
     * tracking leaves the id out because it is blank.
     */
    val lineId: String = savedStateHandle["line_id"] ?: ""
    val lineName: String? = savedStateHandle["line_name"]
    val openInBrowser: LinkOpener
        get() = openBrowser

    /**
     * Defaults to true, so without this key the first tab is CURRENT; an explicit false starts on
     * FUTURE.
     */
    private val currentTimeFilter: Boolean = savedStateHandle["time_filter_current"] ?: true
    val hideTimeFilter: Boolean = savedStateHandle["hide_time_filter"] ?: false

    private val initialTab: TimeTab =
        if (currentTimeFilter) TimeTab.CURRENT else TimeTab.FUTURE

    private val tabState = MutableStateFlow(initialTab)
    val tabFlow: StateFlow<TimeTab> = tabState.asStateFlow()

    /**
     * Stays null until a success contains the matching line, and keeps its last value when a later
     * result is Empty or an error.
     */
    private val disruptionsStateMutable = MutableStateFlow<XLineInfos?>(null)
    val disruptionsFlow: StateFlow<XLineInfos?> = disruptionsStateMutable.asStateFlow()

    private val uiStateMutable = MutableStateFlow<DisruptionsUiState>(DisruptionsUiState.Loading)
    val uiState: StateFlow<DisruptionsUiState>
        get() = uiStateMutable

    /**
     * The fetch is only launched here, so the initial tab event is sent without waiting for data.
     */
    init {
        fetchDisruptions()
        trackTab(initialTab)
    }

    /**
     * Every call shows Loading first; force is passed to the request together with lineId.
     */
    fun fetchDisruptions(force: Boolean = false) {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            uiStateMutable.update { DisruptionsUiState.Loading }
            lineRepository
                .lineInfoObservableWithId()
                .stream(LineRequest.create(lineId, force))
                .onEachData { result ->
                    when (result) {
                        is Result.Success -> {
                            // Mapping runs on every success, even when the line turns out to be
                            // missing.
                            val mapperOutput = extractDisruptionsFromResponse.map(result)
                            // The response may hold several lines; only the one whose id equals
                            // lineId is used.
                            val line = result.getOrNull()?.lines?.find { it.id == lineId }
                            if (line == null) {
                                uiStateMutable.update { DisruptionsUiState.Empty }
                            } else {
                                disruptionsStateMutable.update { line.xLineInfos }
                                // An empty list is replaced by a single empty placeholder entry
                                val futureActions =
                                    mapperOutput.futures
                                        .toImmutableList()
                                        .ifEmpty { persistentListOf(Action.Type(null)) }
                                val currentsActions =
                                    mapperOutput.currents
                                        .toImmutableList()
                                        .ifEmpty { persistentListOf(Action.Type(null)) }
                                // Names come only from Action.Label entries, so the placeholder
                                // never adds a name and these lists may be empty.
                                val futureDisruptionNames =
                                    mapperOutput.futures
                                        .filterIsInstance<Action.Label>()
                                        .map { it.label }
                                        .toImmutableList()
                                val currentDisruptionNames =
                                    mapperOutput.currents
                                        .filterIsInstance<Action.Label>()
                                        .map { it.label }
                                        .toImmutableList()

                                uiStateMutable.update {
                                    DisruptionsUiState.Content(
                                        currentActions = currentsActions,
                                        futureActions = futureActions,
                                        currentDisruptionNames = currentDisruptionNames,
                                        futureDisruptionNames = futureDisruptionNames,
                                    )
                                }
                            }
                        }
                        is Result.Error -> {
                            // Errors show the same Empty state as a missing line.
                            uiStateMutable.update { DisruptionsUiState.Empty }
                        }
                    }
                }
                .launchIn(this@launch)
        }
    }

    fun selectTab(tab: TimeTab) {
        // Tracking runs even when the same tab is chosen again, so repeated taps send repeated
        // events.
        tabState.value = tab
        trackTab(tab)
    }

    private fun trackTab(tab: TimeTab) {
        // Tabs other than CURRENT and FUTURE fall back to the third tag.
        val exit = when (tab) {
            TimeTab.CURRENT -> ScreenTag.TRAFFIC_LINE_NOW.value
            TimeTab.FUTURE -> ScreenTag.TRAFFIC_LINE_SOON.value
            else -> ScreenTag.TRAFFIC_LINE_TWITTER.value
        }
        // The event name joins the non-blank id and the tag with an underscore; for example,
        // lineId "42" on CURRENT gives "42_" followed by the NOW tag value, while a blank id gives
        // the tag value alone.
        sdkTagManager.trackWithEvent(listOfNotNull(lineId.ifBlank { null }, exit).joinToString("_")) {
            configureSolraren { }
            configureMatomo { }
        }
    }

}
