/*
 * Runs mobility searches and publishes each outcome as Compose state. Values read once from the
 * SavedStateHandle choose the search mode and supply the line id and transport mode. Each text
 * change cancels the previous search job and sets a loading state. It then calls one of three use
 * cases and sets either the sorted items or the error. A present line id starts an empty-text
 * search during construction. No method in this class writes selectionState.
 */
package app.mobility.search

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import model.MobilityItem
import app.line3.TransportMode
import usecase.GetMobilityLinesUseCase
import usecase.GetMobilityPlacesLineUseCase
import usecase.GetMobilityPlacesUseCase

internal class SearchMobilityPlaceViewModel(
    handle: SavedStateHandle,
    private val getMobilityPlaces: GetMobilityPlacesUseCase,
    private val getMobilityPlacesLine: GetMobilityPlacesLineUseCase,
    private val getMobilityLines: GetMobilityLinesUseCase
) : ViewModel() {

    /**
     * These keys are read only at construction, so later changes to the handle do not reach these
     * fields.
     */
    private val lineId: String? = handle["lineId"]
    private val transportMode: TransportMode? = handle["placeTransportMode"]
    val lineLabel: String? = handle["lineLabel"]
    /**
     * A missing mode falls back to a place search.
     */
    val searchMode: SearchMode = handle["searchMode"] ?: SearchMode.PLACE

    val state: MutableState<MobilitySearchState> = mutableStateOf(MobilitySearchState())
    val selectionState: MutableState<SelectedItemState> = mutableStateOf(SelectedItemState())

    /**
     * Holds the running search so that the next text change can cancel it.
     */
    private var searchJob: Job? = null

    init {
        // A search bound to a line lists its places right away
        if (lineId != null) {
            onTextChanged("")
        }
    }

    fun onTextChanged(searchText: String) {
        // Cancelling first stops an older search that is still suspended from publishing its
        // result after a newer one.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Each search clears the old items and error before its result arrives.
            setState(MobilitySearchState(isLoading = true))
            setState(
                when (val result = getSearchResults(searchText)) {
                    is Result.Success -> MobilitySearchState(items = result.data)
                    is Result.Error -> MobilitySearchState(isError = result.error)
                }
            )
        }
    }

    internal fun setState(newState: MobilitySearchState) {
        state.value = newState
    }

    /**
     * delayBeforeRemote defaults to 600 and is passed unchanged to whichever use case runs.
     */
    private suspend fun getSearchResults(searchText: String, delayBeforeRemote: Long = 600): Result<List<MobilityItem>> {
        val lineIdValue = this.lineId
        val transportModeValue = this.transportMode

        val result = when (searchMode) {
            // A missing line id or transport mode gives an error result here and in LINE rather
            // than an exception. PLACE also accepts a null transport mode.
            SearchMode.PLACE_OF_LINE -> {
                if (lineIdValue != null) {
                    getMobilityPlacesLine.invoke(searchText, null, lineIdValue, transportModeValue, delayBeforeRemote)
                } else {
                    Result.Error(Exception("lineId is needed"))
                }
            }

            SearchMode.LINE -> {
                if (transportModeValue != null) {
                    getMobilityLines.invoke(searchText, null, transportModeValue, delayBeforeRemote)
                } else {
                    Result.Error(Exception("transportMode is needed for line search"))
                }
            }

            SearchMode.PLACE -> {
                getMobilityPlaces.invoke(searchText, null, transportModeValue, delayBeforeRemote = delayBeforeRemote)
            }
        }

        return when (result) {
            is Result.Error -> result
            is Result.Success -> {
                val allItems = result.data
                // sortedWith is stable, so items with equal keys keep the use case's order; for
                // example, keys 2, 1, 2 become 1, 2, 2.
                val sortedItems = allItems.sortedWith(ItemComparator())
                Result.Success(sortedItems)
            }
        }
    }

    companion object {}

    // Orders items by their sort key
    class ItemComparator<T : MobilityItem> : Comparator<T> {
        /**
         * Sorts in ascending order: keys 3 and 1 give a positive result, so the item with key 1
         * sorts first.
         */
        override fun compare(place1: T, place2: T): Int =
            compareValues(place1.sortKey, place2.sortKey)
    }
}
