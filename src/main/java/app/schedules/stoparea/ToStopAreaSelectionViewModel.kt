/*
 * Exposes the stop areas reachable on a line from a saved start stop, filtered by a free-text
 * search. Arguments are read once from the SavedStateHandle. The init block collects the use
 * case's stream on the computation dispatcher and stores each emission in allStops. Both new
 * emissions and setSearchQuery rerun applyFilter, which publishes the result to filteredStops, so
 * observers see updates from either source.
 */
package app.schedules.stoparea

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.CoroutinesDispatcherProvider
import app.nextdeparture.map.ObserveStopAreasUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale
import transit.schedule.DepartureResponse.StopArea

class ToStopAreaSelectionViewModel(
  handle: SavedStateHandle,
  private val getStops: ObserveStopAreasUseCase,
  private val dispatcher: CoroutinesDispatcherProvider
) : ViewModel() {

  private var searchQuery: String? = null

  private val savedStateHandle: SavedStateHandle = handle

  /**
   * A missing line id is passed on as an empty string rather than null.
   */
  private val lineId: String = handle.get<String>("ARG_LINE_ID") ?: ""
  private val fromStopAreaId: String? = handle.get<String>("ARG_FROM_STOP_AREA")
  private val toStopAreaId: String? = handle.get<String>("ARG_TO_STOP_AREA_ID")
  private val toStopAreaName: String? = handle.get<String>("ARG_TO_STOP_AREA_NAME")

  private var allStops: List<StopArea> = emptyList()
  private val filteredStops: MutableStateFlow<List<StopArea>> = MutableStateFlow(emptyList())

  init {
    viewModelScope.launch(dispatcher.computation) {
      getStops.observeStopAreas(lineId, fromStopAreaId).onEach { value ->
        allStops = value
        applyFilter()
      }.launchIn(this)
    }
  }

  fun getToStopAreaId(): String? = toStopAreaId

  fun setSearchQuery(newSearch: String?) {
    searchQuery = newSearch
    applyFilter()
  }

  fun getFilteredStops(): StateFlow<List<StopArea>> = filteredStops

  // Keeps the stops whose name contains the search text, ignoring case
  @Synchronized
  private fun applyFilter() {
    // Serialized because it runs both on the computation dispatcher and from setSearchQuery's
    // caller. The query is copied into a local so a concurrent change cannot alter it mid-filter.
    val query = searchQuery
    var newFiltered: List<StopArea> = allStops
    if (!query.isNullOrBlank()) {
      newFiltered = newFiltered.filter {
        it.name.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))
      }
    }
    filteredStops.update { newFiltered }
  }
}
