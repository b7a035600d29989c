/*
 * Backs a place-search screen: launch options are read once from saved state, search work is
 * delegated to the injected SearchActions, and a clicked item is turned into a place lookup. On
 * creation it sets the search mode, seeds the text, optionally loads recent places and clears
 * history, then runs a first search. Later text changes go through setSearchText. Each new search
 * cancels the one before it, so only the latest query keeps running.
 */
package app.search.map

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alerts3.AlertDialogs
import app.core.result.CoroutinesDispatcherProvider
import app.favorites.ui.toOrigin
import app.feature.modules.SearchIntentMode
import app.search.domain.PlaceMenu
import app.search.domain.SearchActions
import places.Place.PlaceType
import places.SearchItem
import analytics.FeedbackTracker
import com.calberio.core.utilities.result.getOrNull
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import transit.schedule.Place

class SearchPoiViewModel(
    savedStateHandle: SavedStateHandle,
    private val searchDelegate: SearchActions,
    val sdkTagManager: FeedbackTracker,
    val getSearchMenus: PlaceMenu,
    val paulAlerts: AlertDialogs,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel(),
    SearchActions by searchDelegate {

    /**
     * Falls back to SEARCH whenever fromString yields null.
     */
    private val searchMode: SearchIntentMode =
        SearchIntentMode.fromString(savedStateHandle["intent-search-mode"])
            ?: SearchIntentMode.SEARCH
    private val searchText: String? =
        savedStateHandle["intent-search-text"]
    private val poiType: PlaceType? =
        PlaceType.fromString(savedStateHandle["intent-poi-type"])
    /**
     * A missing key counts as true, so recent places load by default.
     */
    private val defaultPlaces: Boolean =
        savedStateHandle["intent-search-default-places"] ?: true

    /**
     * Starts null and gets the launch text only when one was passed.
     */
    private val searchTextState = MutableStateFlow<String?>(null)
    /**
     * The running searchPlaces coroutine; replaced on every fetchSearch.
     */
    private var searchJob: Job? = null
    private var searchTextJob: Job? = null

    val searchTextFlow: StateFlow<String?>
        get() = searchTextState

    /**
     * The last pick is replayed: a place picked on the map is emitted while this screen is detached
     * under the map screen, and the screen collects again only once it is back on top.
     */
    private val selectedPoiFlow = MutableSharedFlow<Place>(replay = 1)
    val poiSelections: SharedFlow<Place> = selectedPoiFlow

    init {
        // Both branches end with a search, using an empty string when no launch text exists.
        viewModelScope.launch(dispatcherProvider.computation) {
            setSearchMode(searchMode.toOrigin())
            searchText?.let { searchTextState.value = it }
            if (!defaultPlaces) {
                fetchSearch(searchText.orEmpty())
            } else {
                // Default places are loaded before the first search runs
                loadRecentPlaces(this)
                clearHistory(this)
                fetchSearch(searchText.orEmpty())
            }
        }
    }

    fun onItemClick(item : SearchItem) {
        viewModelScope.launch(dispatcherProvider.computation) {
            searchJob?.cancel()
            // A failed or null detail lookup ends here and emits nothing.
            val result = fetchPlaceDetails(item).getOrNull() ?: return@launch
            selectedPoiFlow.emit(result)
        }
    }

    fun onMenuItemClick(
        activity: Activity,
        item: SearchItem.PlaceItem,
        interaction: PlaceMenu.Interaction
    ) {
        viewModelScope.launch {
            handleItemInteraction(activity, item, interaction)
        }
    }

    fun setSearchText(text: String) {
        // The state is set before the search starts, so the field reflects the text at once.
        searchTextState.value = text
        searchTextJob?.cancel()
        searchTextJob = viewModelScope.launch(dispatcherProvider.computation) {
            fetchSearch(text)
        }
    }

    /**
     * Init and setSearchText can call this from parallel computation coroutines. The lock keeps
     * cancel-and-replace atomic, so two searches can't both survive.
     */
    @Synchronized
    private fun fetchSearch(text: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch(dispatcherProvider.computation) {
            searchPlaces(text, poiType)
        }
    }

}
