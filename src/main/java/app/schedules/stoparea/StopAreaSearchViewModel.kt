/*
 * Keeps the state for searching stop areas and lines: results, the current query and a loading
 * flag, each exposed as a read-only StateFlow. Construction starts collecting nearby and recent
 * stop areas, and every emission is merged into the state with the current query reapplied.
 * setSearch drives the rest. A blank query clears the filtered lists and the saved query. Any
 * other query filters at once, is saved to SavedStateHandle, and starts a debounced search that
 * replaces the found stop areas and lines. restoreSearch replays a saved query after the screen is
 * recreated.
 */
package app.schedules.stoparea

import analytics.FeedbackTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.CoroutinesDispatcherProvider
import app.favorites.state.FavoriteItem
import app.favorites.state.SchedulesSearchResultData
import app.line3.Line
import app.nextdeparture.map.ObserveNearbyAndRecentsUseCase
import app.nextdeparture.map.RecentStopAreaUpdater
import app.nextdeparture.map.SaveRecentLineUseCase
import app.nextdeparture.map.SaveRecentStopAreaUseCase
import app.nextdeparture.map.SearchSchedulesUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import transit.schedule.DepartureResponse

class StopAreaSearchViewModel
internal constructor(
    private val observeNearbyAndRecentsUseCase: ObserveNearbyAndRecentsUseCase,
    private val searchSchedulesUseCase: SearchSchedulesUseCase,
    private val saveRecentStopArea: SaveRecentStopAreaUseCase,
    private val saveRecentLine: SaveRecentLineUseCase,
    private val deleteRecentSchedulesItemUseCase: RecentStopAreaUpdater,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val savedStateHandle: SavedStateHandle,
    val sdkTagManager: FeedbackTracker,
) : ViewModel() {
    // Holds the one pending search, which each new query cancels so that only the latest query's
    // result is written.
    private var searchJob: Job? = null
    private val mutableState = MutableStateFlow(SchedulesSearchResultData())
    val state: StateFlow<SchedulesSearchResultData> = mutableState.asStateFlow()

    private val mutableSearchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = mutableSearchQuery.asStateFlow()

    private val mutableLoading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = mutableLoading.asStateFlow()

    // This is null when nothing was saved or when a blank search removed the saved query.
    val savedSearchQuery: String? get() = savedStateHandle[SEARCH_QUERY]

    init {
        // Collection starts here, so nearby and recent data can arrive before any query is typed.
        fetchNearbyAndRecents()
    }

    fun addLineToHistory(line: Line) {
        viewModelScope.launch { saveRecentLine(line) }
    }

    fun addStopAreaToHistory(stopArea: DepartureResponse.StopArea) {
        viewModelScope.launch { saveRecentStopArea(stopArea) }
    }

    fun deleteFromHistory(item: FavoriteItem) {
        viewModelScope.launch { deleteRecentSchedulesItemUseCase.handleItem(item) }
    }

    fun fetchNearbyAndRecents() {
        viewModelScope.launch(dispatcherProvider.io) {
            // The flow is collected until viewModelScope is cancelled, and each emission runs the
            // update below.
            observeNearbyAndRecentsUseCase().collect { result ->
                mutableState.update {
                    // Reapplying the current query keeps the filtered lists in step with the newly
                    // emitted nearby and recent data.
                    it.copy(
                        nearbyStopAreas = result.nearbyStopAreas,
                        recents = result.recents
                    ).search(mutableSearchQuery.value)
                }
            }
        }
    }

    fun restoreSearch() {
        savedSearchQuery?.let { setSearch(it) }
    }

    fun setSearch(search: String) {
        // The query is stored first, so a nearby or recent emission that arrives meanwhile filters
        // by the new value.
        mutableSearchQuery.update { search }
        if (search.isBlank()) {
            // Cancelling here stops a late result from refilling state after the lists were
            // cleared.
            searchJob?.cancel()
            savedStateHandle.remove<String>(SEARCH_QUERY)
            mutableState.update {
                it
                    .copy(
                        filteredNearby = listOf(),
                        filteredRecents = listOf()
                    ).search(search)
            }
            // The flag is reset because a cancelled job may already have set it to true.
            mutableLoading.update { false }
        } else {
            mutableState.update {
                it.search(search)
            }
            // The query is saved so that restoreSearch can replay it after recreation.
            savedStateHandle[SEARCH_QUERY] = search
            // For example, typing "ga" then "gar" within 300 ms cancels the first job during its
            // delay, so only "gar" is searched.
            searchJob?.cancel()
            searchJob =
                viewModelScope.launch(dispatcherProvider.computation) {
                    mutableLoading.update { true }
                    // Debounce typing before searching
                    delay(300)
                    val result = searchSchedulesUseCase.search(query = search)

                    // The found stop areas and lines are replaced wholesale by the latest result,
                    // then the query is reapplied on top.
                    mutableState.update {
                        it
                            .copy(
                                allStopAreas = result.allStopAreas,
                                allLines = result.allLines
                            ).search(search)
                    }
                    // The flag is cleared only when the search completes. After a cancellation,
                    // the next job or the blank branch resets it.
                    mutableLoading.update { false }
                }
        }
    }

    companion object {
        private const val SEARCH_QUERY = "SEARCH_QUERY"
    }
}
