/*
 * Drives a two-field itinerary search header (origin and destination) and publishes it as a
 * StateFlow of SearchItineraryHeaderState. Launch arguments are read from the SavedStateHandle and
 * turned into the first header state. On creation the view model can load default places and then
 * runs a first search. Typing in a field clears that field's chosen place and restarts the search.
 * Picking a result resolves its details, fills the focused field and moves focus to the other
 * field until both are set. Every search goes through fetchSearch, which cancels the previous
 * search job so only the most recent query keeps running.
 */
package app.search.map

import app.alerts3.AlertDialogs
import analytics.FeedbackTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.getOrNull
import app.core.result.CoroutinesDispatcherProvider
import maps.LatLng
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.feature.modules.SearchIntentMode
import transit.schedule.Place
import app.route.navigation.RouteNavigator
import search.FocusedField
import search.SearchItineraryHeaderState
import app.search.domain.SearchActions
import app.search.domain.PlaceMenu
import places.Place.PlaceType
import places.SearchItem
import app.favorites.ui.toOrigin
import com.`is`.android.views.base.BaseActivity

/**
 * SearchActions is implemented by forwarding to searchDelegate, so search, detail and menu calls
 * made here without a receiver go to that delegate.
 */
class SearchItineraryViewModel(
    savedStateHandle: SavedStateHandle,
    searchDelegate: SearchActions,
    val sdkTagManager: FeedbackTracker,
    val getSearchMenus: PlaceMenu,
    val paulAlerts: AlertDialogs,
    val navigateToTripSearchFragmentUseCase: RouteNavigator,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val userPositionLabel: String
) : ViewModel(), SearchActions by searchDelegate {

    /**
     * Falls back to SEARCH when the key is absent or fromString yields null.
     */
    private val searchMode: SearchIntentMode = SearchIntentMode.fromString(savedStateHandle["intent-search-mode"]) ?: SearchIntentMode.SEARCH
    private val originPoi: Place? = savedStateHandle["intent-origin-poi"]
    private val searchPosition: LatLng? = savedStateHandle["intent-search-position"]
    private val destinationPoi: Place? = savedStateHandle["intent-destination-poi"]
    private val searchText: String? = savedStateHandle["intent-search-text"]
    private val poiType: PlaceType? = PlaceType.fromString(savedStateHandle["intent-poi-type"])
    /**
     * Default places are loaded unless the caller explicitly passes false.
     */
    private val searchDefaultPlaces: Boolean = savedStateHandle["intent-search-default-places"] ?: true

    /**
     * Holds the only search that should be running. fetchSearch replaces it, and onItemClick
     * cancels it.
     */
    private var searchJob: Job? = null
    /**
     * These two jobs track only the coroutines that call fetchSearch for each text field. The
     * search itself is still replaced through searchJob.
     */
    private var fromTextJob: Job? = null
    private var toTextJob: Job? = null

    private val _state = MutableStateFlow(SearchItineraryHeaderState())
    val state: StateFlow<SearchItineraryHeaderState> get() = _state

    init {
        // The order matters: the mode is set, the header is seeded, optional default places are
        // loaded, and only then does the first search run with the launch text, or "" when there
        // is none.
        viewModelScope.launch(dispatcherProvider.io) {
            setSearchMode(searchMode.toOrigin())
            applyInitialState()
            if (searchDefaultPlaces) {
                loadRecentPlaces(this)
                clearHistory(this)
            }
            fetchSearch(searchText.orEmpty())
        }
    }

    // Cancels any pending search before starting a new one.
    private fun fetchSearch(text: String) {
        // Several IO coroutines can call this at once. Locking keeps cancel-and-replace in one
        // step, so two calls cannot both leave a live search behind.
        synchronized(this) {
            searchJob?.cancel()
            searchJob = viewModelScope.launch(dispatcherProvider.io) { searchPlaces(text, poiType) }
        }
    }

    /**
     * Branches are checked in order, so a search position wins. For example, ORIGIN mode with a
     * destination and a position still takes the first branch.
     */
    suspend fun applyInitialState() {
        when {
            // The origin becomes a user-position Place labelled with userPositionLabel. fromText
            // is null and focus moves to the destination, which takes the launch text.
            searchPosition != null -> {
                _state.update {
                    it.copy(
                        focusedField = FocusedField.TO,
                        fromText = null,
                        from = Place(
                            userPositionLabel,
                            id = "MY_POSITION",
                            latLng = searchPosition,
                            type = Place.Type.USER_POSITION,
                        ),
                        toText = searchText,
                        showResults = false,
                    )
                }
            }

            (searchMode == SearchIntentMode.ORIGIN && destinationPoi != null) -> {
                // With the destination fixed, focus goes to the origin. Its text prefers the
                // launch text over the origin's name.
                _state.update {
                    it.copy(
                        focusedField = FocusedField.FROM,
                        fromText = searchText ?: originPoi?.name,
                        from = originPoi,
                        toText = destinationPoi.name,
                        to = destinationPoi,
                        showResults = false,
                    )
                }
            }

            (searchMode == SearchIntentMode.DESTINATION && originPoi != null) -> {
                _state.update {
                    it.copy(
                        focusedField = FocusedField.TO,
                        fromText = originPoi.name,
                        from = originPoi,
                        toText = searchText ?: destinationPoi?.name,
                        to = destinationPoi,
                        showResults = false,
                    )
                }
            }

            else -> {
                // Neither place is set here. Focus is on the origin and its text becomes "" when
                // no launch text was given.
                _state.update {
                    it.copy(
                        focusedField = FocusedField.FROM,
                        fromText = searchText ?: "",
                        showResults = false,
                    )
                }
            }
        }
    }

    fun onItemClick(item: SearchItem) {
        viewModelScope.launch(dispatcherProvider.io) {
            searchJob?.cancel()
            // from and to are captured before the suspending detail lookup, so the duplicate check
            // compares against the header as it was at the click.
            val isFrom = state.value.focusedField == FocusedField.FROM
            val from = state.value.from
            val to = state.value.to
            val place = fetchPlaceDetails(item).getOrNull() ?: return@launch
            // A place already chosen for the other field is not selected again.
            val hasToBeenSelectedOnOpposite = if (isFrom) to == place else from == place
            if (hasToBeenSelectedOnOpposite) return@launch
            if (isFrom) {
                _state.update {
                    // If the destination is already set, focus stays and results are shown. If it
                    // is null, focus moves to TO and results stay hidden. The else branch mirrors
                    // this.
                    val hasRouteSelected = it.to != null
                    it.copy(
                        focusedField = if (hasRouteSelected) it.focusedField else FocusedField.TO,
                        from = place,
                        showResults = hasRouteSelected,
                    )
                }
            } else {
                _state.update {
                    val hasRouteSelected = it.from != null
                    it.copy(
                        focusedField = if (hasRouteSelected) it.focusedField else FocusedField.FROM,
                        to = place,
                        showResults = hasRouteSelected,
                    )
                }
            }
            // Restarts the search with empty text once a place has been picked.
            fetchSearch("")
        }
    }

    fun onMenuItemClick(
        activity: BaseActivity,
        item: SearchItem.PlaceItem,
        interaction: PlaceMenu.Interaction
    ) {
        // No dispatcher is passed, so this runs on viewModelScope's main dispatcher together with
        // the given activity.
        viewModelScope.launch {
            handleItemInteraction(activity, item, interaction)
        }
    }

    fun swapDirection() {
        // Exchanges both texts and places and flips focus. showResults is kept, and no new search
        // is started.
        _state.update {
            val focusedFieldIsFrom = it.focusedField == FocusedField.FROM
            it.copy(
                fromText = it.toText,
                from = it.to,
                toText = it.fromText,
                to = it.from,
                focusedField = if (focusedFieldIsFrom) FocusedField.TO else FocusedField.FROM,
            )
        }
    }

    fun setFocusedField(focusedField: FocusedField) {
        _state.update { it.copy(focusedField = focusedField) }
    }

    fun setFromText(from: String) {
        // Clearing the chosen place stops an old selection from standing next to edited text.
        _state.update { it.copy(fromText = from, from = null) }
        fromTextJob?.cancel()
        fromTextJob = viewModelScope.launch(dispatcherProvider.io) { fetchSearch(from) }
    }

    fun setToText(to: String) {
        _state.update { it.copy(toText = to, to = null) }
        toTextJob?.cancel()
        toTextJob = viewModelScope.launch(dispatcherProvider.io) { fetchSearch(to) }
    }

}
